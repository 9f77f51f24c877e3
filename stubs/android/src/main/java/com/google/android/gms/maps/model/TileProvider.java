/* Stand-in for Google Play services maps' TileProvider (needs Play services on a device): gives the tile at x/y/zoom. */
package com.google.android.gms.maps.model;

public interface TileProvider {
    Tile NO_TILE = new Tile(-1, -1, null);

    Tile getTile(int x, int y, int zoom);
}
