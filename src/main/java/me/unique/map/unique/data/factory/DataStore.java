/*
 * Declares the three reads the data layer offers, each as an RxJava Observable, so a caller can
 * get its data from either a cache-backed or a network-backed source.
 */
package me.unique.map.unique.data.factory;

import io.reactivex.Observable;

import java.util.List;

import me.unique.map.unique.data.model.MovieData;
import me.unique.map.unique.data.model.TourismPlaceDataModel;

/**
 * 数据仓库的接口类，所有的数据获取，需要都包含在这里
 */
public interface DataStore {

    Observable<List<TourismPlaceDataModel>> getTourismPlaceList();

    Observable<TourismPlaceDataModel> getTourismPlace(String id);

    Observable<MovieData> getMoviePlaceList();
}
