/*
 * Returns the external cache directory, or the internal one when getExternalCacheDir gives null,
 * for example when storage is unavailable.
 */
package com.norvoro.avis.utils;

import android.content.Context;

import java.io.File;

public class StorageUtils {

    /* 缓存目录：有外部存储时用外部的 */
    public static File getCacheDirectory(Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }
}
