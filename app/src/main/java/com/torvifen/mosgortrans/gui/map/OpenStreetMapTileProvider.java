/*
 * Feeds 512-pixel tiles to the parent CachingUrlTileProvider, building each tile URL from a format
 * filled with zoom, x and y, in that order.
 */
package com.torvifen.mosgortrans.gui.map;

import android.content.Context;

import com.falott.localtilecacheoverlay.CachingUrlTileProvider;
import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.data.model.MapSource;

import timber.log.Timber;

public class OpenStreetMapTileProvider extends CachingUrlTileProvider {
    private static final int tileSize256 = 256;

    private static final int tileSize512 = 512;
    private final String FORMAT;
    public OpenStreetMapTileProvider(MapSource mapSource, Context context, String urlForTiles) {
        super(context, tileSize512, tileSize512);
        // An empty urlForTiles picks a string resource by map source. Otherwise the base gets
        // '%d/%d/%d.png?tag=retina' appended, so base 'tiles/' with z 10, x 3, y 5 gives
        // 'tiles/10/3/5.png?tag=retina'.
        FORMAT = urlForTiles.isEmpty() ? mapSource == MapSource.Custom ? context.getString(R.string.custom_map_link) : context.getString(R.string.osm_map_link) : urlForTiles + "%d/%d/%d.png?tag=retina";
    }

    @Override
    public String getTileUrl(int x, int y, int z) {
        String urlString = String.format(FORMAT, z, x, y);
        Timber.v(urlString);
        return urlString;
    }
}
