package com.zenviro.app.data.cache;

import android.content.Context;

import com.zenviro.app.data.db.BaseDao;

/**
 * Data access object for cache entry.
 *
 */
public class CacheDao extends BaseDao<CacheEntry, String> {

    public CacheDao(Context context) {
        super(context, CacheEntry.class);
    }

    @Override
    public int create(CacheEntry entry) {
        entry.setTime(System.currentTimeMillis());
        return super.create(entry);
    }

    @Override
    public void createOrUpdate(CacheEntry entry) {
        entry.setTime(System.currentTimeMillis());
        super.createOrUpdate(entry);
    }

    /**
     * Check whether a cache entry has expired.
     * @param entry The cache entry to check
     * @return true if the entry has expired
     */
    public boolean isExpired(CacheEntry entry) {
        return entry != null && System.currentTimeMillis() > entry.getTime() + entry.getExpire() * 1000L;
    }

}
