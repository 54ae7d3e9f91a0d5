/*
 * Retrofit endpoint declarations, with paths relative to the Retrofit base URL. Each returns a
 * Call that RestApiServiceImpl runs synchronously with execute.
 */
package me.unique.map.unique.data.net;

import java.util.List;

import me.unique.map.unique.data.model.MovieData;
import me.unique.map.unique.data.model.TourismPlaceDataModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 数据接口API
 */
public interface ApiService {

    @GET("service/getTourismList")
    Call<List<TourismPlaceDataModel>> getTourismPlaces();

    /**
     * Sends the id as the query parameter id, e.g. service/getTourismData?id=5.
     */
    @GET("service/getTourismData")
    Call<TourismPlaceDataModel> getTourismPlace(@Query("id") String id);

    @GET("movies")
    Call<MovieData> getMovieList();
}
