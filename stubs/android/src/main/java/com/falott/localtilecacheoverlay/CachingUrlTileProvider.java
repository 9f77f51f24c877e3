/* Stand-in for LocalTileCacheOverlay's CachingUrlTileProvider (no published artifact). */
package com.falott.localtilecacheoverlay;

import android.content.Context;
import android.util.Log;
import android.util.LruCache;

import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileProvider;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A TileProvider that downloads the tile at the URL its subclass gives and keeps the bytes in an in-memory LRU
 * cache (about 8 MB). A tile that cannot be fetched is NO_TILE.
 */
public abstract class CachingUrlTileProvider implements TileProvider {
    private static final String TAG = "CachingUrlTileProvider";

    private final int tileWidth;
    private final int tileHeight;
    private final LruCache<String, byte[]> cache = new LruCache<String, byte[]>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, byte[] value) {
            return value.length;
        }
    };

    public CachingUrlTileProvider(Context context, int tileWidth, int tileHeight) {
        this.tileWidth = tileWidth;
        this.tileHeight = tileHeight;
    }

    public abstract String getTileUrl(int x, int y, int z);

    @Override
    public Tile getTile(int x, int y, int zoom) {
        String url = getTileUrl(x, y, zoom);
        if (url == null) return NO_TILE;
        byte[] data = cache.get(url);
        if (data == null) {
            try {
                data = download(url);
            } catch (IOException e) {
                Log.w(TAG, "tile " + url + ": " + e);
                return NO_TILE;
            }
            cache.put(url, data);
        }
        return new Tile(tileWidth, tileHeight, data);
    }

    private static byte[] download(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            }
        } finally {
            connection.disconnect();
        }
    }
}
