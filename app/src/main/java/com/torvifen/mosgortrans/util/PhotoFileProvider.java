/*
 * Subclasses the support library FileProvider without changes, so it behaves exactly like it.
 */
package com.torvifen.mosgortrans.util;

import android.support.v4.content.FileProvider;

public class PhotoFileProvider extends FileProvider {
}
