/*
 * Reactive counterpart of ApiService, with the same three reads as Observables. RestApiServiceImpl
 * implements it, and DataStoreNet consumes it.
 */
package me.unique.map.unique.data.net;

import io.reactivex.Observable;

import java.util.List;

import me.unique.map.unique.data.model.MovieData;
import me.unique.map.unique.data.model.TourismPlaceDataModel;

import retrofit2.http.Query;

/**
 * 各种api接口的定义，主要用来提供数据，并且将数据的异步操作完成
 */
public interface RestApiService {

    Observable<List<TourismPlaceDataModel>> getTourismPlaces();

    Observable<TourismPlaceDataModel> getTourismPlace(@Query("id") String id);

    Observable<MovieData> getMovieList();
}
