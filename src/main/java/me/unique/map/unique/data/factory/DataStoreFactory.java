/*
 * Picks the DataStore for one request. It returns the cache-backed store when a ModelCache exists
 * and its key-0 entry is cached and not expired. Otherwise it returns the network store, which
 * gets the same cache so it can refill it.
 */
package me.unique.map.unique.data.factory;

import me.unique.map.unique.data.Common;
import me.unique.map.unique.data.cache.ModelCache;
import me.unique.map.unique.data.net.RestApiService;

/**
 * 将数据仓库封装成一个工厂，根据缓存的状态决定从缓存还是网络获取数据
 */
public class DataStoreFactory {
    RestApiService restApiService;
    ModelCache modelCache;

    public DataStoreFactory(RestApiService restApiService, ModelCache modelCache) {
        this.restApiService = restApiService;
        this.modelCache = modelCache;
    }

    public DataStore create() {
        // The null check runs first, so without a cache the factory goes straight to the network.
        // The check is repeated on every create call.
        if (modelCache != null && modelCache.isCached(0) && !modelCache.isTimeFinished(0)) {
            Common.log("read from cache");
            return new DataStoreCache(modelCache);
        } else {
            Common.log("read from net");
            return new DataStoreNet(restApiService, modelCache);
        }
    }
}
