/*
 * Keeps running byte totals and HTML resource caching counters in plain public fields without
 * synchronization; the two add methods accumulate, the flag and counts are set directly by
 * callers, and toString lists all five.
 */
package com.applovin.impl.sdk.stats;

public final class CacheStatsTracker {
    public long totalDownloadedBytes;
    public long totalCachedBytes;
    public boolean isHTMLCachingCancelled;
    public long htmlResourceCacheSuccessCount;
    public long htmlResourceCacheFailureCount;

    /**
     * A negative argument lowers the total; there is no overflow check.
     */
    public void addDownloadedBytes(final long bytes) {
        this.totalDownloadedBytes += bytes;
    }

    public void addCachedBytes(final long bytes) {
        this.totalCachedBytes += bytes;
    }

    @Override
    public String toString() {
        return "CacheStatsTracker{" +
                "totalDownloadedBytes=" + totalDownloadedBytes +
                ", totalCachedBytes=" + totalCachedBytes +
                ", isHTMLCachingCancelled=" + isHTMLCachingCancelled +
                ", htmlResourceCacheSuccessCount=" + htmlResourceCacheSuccessCount +
                ", htmlResourceCacheFailureCount=" + htmlResourceCacheFailureCount +
                '}';
    }
}
