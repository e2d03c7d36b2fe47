// Stand-in for OkGo 3 (com.lzy.okgo): how a request uses the local response cache.
package com.lzy.okgo.cache;

/**
 * This stub has only two modes. OkGo also has DEFAULT, REQUEST_FAILED_READ_CACHE and
 * IF_NONE_CACHE_REQUEST.
 */
public enum CacheMode {
    /** Neither reads nor writes the cache. */
    NO_CACHE,
    /** Delivers the last stored body through onCacheSuccess (when there is one), then requests and stores the new body. */
    FIRST_CACHE_THEN_REQUEST
}
