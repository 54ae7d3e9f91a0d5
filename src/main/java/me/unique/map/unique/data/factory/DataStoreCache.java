/*
 * Serves every read from the ModelCache entry at key 0 and casts whatever get(0) returns to the
 * Observable type each method promises. DataStoreFactory builds it only when that entry is cached
 * and not expired.
 */
package me.unique.map.unique.data.factory;

import io.reactivex.Observable;

import java.util.List;

import me.unique.map.unique.data.cache.ModelCache;
import me.unique.map.unique.data.model.MovieData;
import me.unique.map.unique.data.model.TourismPlaceDataModel;

public class DataStoreCache implements DataStore {
    private ModelCache modelCache;

    /**
     * Package-private, so only code in this package, such as DataStoreFactory.create, can build
     * it.
     */
    DataStoreCache(ModelCache modelCache) {
        this.modelCache = modelCache;
    }

    @Override
    public Observable<List<TourismPlaceDataModel>> getTourismPlaceList() {
        // 所有数据都从缓存的同一个位置读取
        return ((Observable<List<TourismPlaceDataModel>>) modelCache.get(0));
    }

    @Override
    public Observable<TourismPlaceDataModel> getTourismPlace(String id) {
        return (Observable<TourismPlaceDataModel>) modelCache.get(0);
    }

    @Override
    public Observable<MovieData> getMoviePlaceList() {
        return ((Observable<MovieData>) modelCache.get(0));
    }
}
