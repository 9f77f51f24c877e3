/*
 * Wraps a Universal Image Loader disk cache for map tiles and adds expiry: a tile older than 24
 * hours is evicted on lookup, but only while the device is online, so offline use keeps serving
 * stale tiles. The constructor picks the backing cache once, every other DiskCache method forwards
 * to it, and cacheSize adds up the sizes of the files in its directory.
 */
package com.torvifen.mosgortrans.data.internal.map;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.utils.IoUtils;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.torvifen.mosgortrans.data.internal.IMapDiskCache;
import com.torvifen.mosgortrans.util.NetworkUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import timber.log.Timber;

public class LtrDiskCache implements DiskCache, IMapDiskCache {

    /**
     * 24 hours is 86,400,000 ms, which fits in an int; get adds it to a long timestamp.
     */
    private static final int TILE_LIFE_TIME = 1000 * 60 * 60 * 24; // 24h
    protected Context context;
    private LruDiskCache lruDiskCache = null;
    private DiskCache diskCache;

    public LtrDiskCache(Context context) {
        this.context = context;
        final FileNameGenerator diskCacheFileNameGenerator = DefaultConfigurationFactory.createFileNameGenerator();
        try {
            File cacheFolder = StorageUtils.getIndividualCacheDirectory(context);
            // The LRU cache is limited to 104857600 bytes (100 MB) and 1000000 files. If it cannot
            // be created, an unlimited cache in the general cache directory is used instead.
            diskCache = lruDiskCache = new LruDiskCache(cacheFolder, null,
                    diskCacheFileNameGenerator, 104857600, 1000000);
        } catch (IOException e) {
            Timber.e(e, e.getMessage());
            File cacheDir = StorageUtils.getCacheDirectory(context);
            diskCache = new UnlimitedDiskCache(cacheDir, null, diskCacheFileNameGenerator);
        }
    }

    @Override
    public File getDirectory() {
        return this.diskCache.getDirectory();
    }

    @Override
    public File get(String imageUri) {
        File file = diskCache.get(imageUri);
        if (file != null) {

            // Example: with the network up, a tile last modified 25 hours ago is removed and null
            // is returned, so the loader downloads it again. While offline, the same tile is
            // returned as is.
            if (NetworkUtils.isDeviceOnline(context) && file.lastModified() + TILE_LIFE_TIME <= System.currentTimeMillis()) {
                diskCache.remove(imageUri);
                return null;
            }
        }
        return file;
    }

    @Override
    public boolean save(String imageUri, InputStream imageStream, IoUtils.CopyListener listener) throws IOException {
        return this.diskCache.save(imageUri, imageStream, listener);
    }

    @Override
    public boolean save(String imageUri, Bitmap bitmap) throws IOException {
        return this.diskCache.save(imageUri, bitmap);
    }

    @Override
    public boolean remove(String imageUri) {
        return this.diskCache.remove(imageUri);
    }

    @Override
    public void close() {
        this.diskCache.close();
    }

    @Override
    public void clear() {
        this.diskCache.clear();
    }

    @Override
    public long cacheSize() {
        File[] files = this.diskCache.getDirectory().listFiles();
        long result = 0;
        // Only the direct entries of the directory are counted.
        for (File f : files) {
            result += f.length();
        }
        return result;

    }
}
