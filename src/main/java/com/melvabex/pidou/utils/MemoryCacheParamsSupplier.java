/*
 * Supplies Fresco with bitmap memory-cache limits sized from the device's per-app memory class.
 * From Lollipop on it uses a 50-entry cap and an eviction queue equal to the budget; below
 * Lollipop it uses 256 entries and no eviction-queue cap.
 */
package com.melvabex.pidou.utils;

import android.app.ActivityManager;
import android.os.Build;

import com.facebook.common.internal.Supplier;
import com.facebook.common.util.ByteConstants;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

public class MemoryCacheParamsSupplier implements Supplier<MemoryCacheParams> {

    private static final int MAX_COUNT = Integer.MAX_VALUE;
    private static final int MAX_ENTRIES = 256;
    private static final int MAX_EVICTION_ENTRIES = Integer.MAX_VALUE;
    private static final int MAX_EVICTION_BYTES = Integer.MAX_VALUE;

    private final ActivityManager activityManager;

    public MemoryCacheParamsSupplier(ActivityManager activityManager) {
        this.activityManager = activityManager;
    }

    public MemoryCacheParams getCacheParams() {
        // computeCacheBudget runs twice here, once for the total size and once for the eviction
        // queue, and both calls give the same value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return new MemoryCacheParams(
                    computeCacheBudget(),
                    50, /*max cache entries*/
                    computeCacheBudget(), /*same as cache budget*/
                    MAX_EVICTION_ENTRIES,
                    MAX_EVICTION_BYTES);
        } else {
            return new MemoryCacheParams(
                    computeCacheBudget(),
                    MAX_ENTRIES,
                    MAX_COUNT, /* no eviction cap */
                    MAX_EVICTION_ENTRIES,
                    MAX_EVICTION_BYTES);
        }
    }

    private int computeCacheBudget() {
        int memoryClassBytes = Math.min(
                activityManager.getMemoryClass() * ByteConstants.MB,
                MAX_COUNT);
        // Budget tiers are 4 MB below 32 MB, 6 MB below 64 MB, and a fifth otherwise; e.g. a 128
        // MB class is 134217728 bytes, which gives 26843545 bytes.
        if (memoryClassBytes < 32 * ByteConstants.MB) {
            // 4MB for memory classes below 32MB
            return 4 * ByteConstants.MB;
        } else if (memoryClassBytes < 64 * ByteConstants.MB) {
            // 6MB for memory classes below 64MB
            return 6 * ByteConstants.MB;
        } else {
            // 1/5th of the rest
            return memoryClassBytes / 5;
        }
    }

    @Override
    public MemoryCacheParams get() {
        // Each call builds fresh params, so the budget is recomputed from the memory class every
        // time.
        return getCacheParams();
    }
}
