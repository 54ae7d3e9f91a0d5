/*
 * Turns one MovieData response into a list of domain MovieModel objects. As an RxJava Function it
 * can be passed to map on a movie Observable.
 */
package me.unique.map.unique.data.mapper;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import me.unique.map.unique.data.model.Data;
import me.unique.map.unique.data.model.MovieData;
import me.unique.map.unique.domain.model.MovieModel;

/**
 * 电影列表的映射
 */
public class ObservableMovieListMapper implements Function<MovieData, List<MovieModel>> {

    /**
     * Builds one MovieModel per Data entry, in order, copying country, genres, id, images, poster,
     * title and year; metadata is not carried over. There are no null checks, so a null MovieData
     * or data list throws a NullPointerException out of apply.
     */
    private List<MovieModel> mapMovies(MovieData movieData) {
        List<MovieModel> movies = new ArrayList<>();
        List<Data> movieDataList = movieData.getData();
        for (Data data : movieDataList) {
            MovieModel movieEntity = new MovieModel();
            movieEntity.setCountry(data.getCountry());
            movieEntity.setGenres(data.getGenres());
            movieEntity.setId(data.getId());
            movieEntity.setImages(data.getImages());
            movieEntity.setPoster(data.getPoster());
            movieEntity.setTitle(data.getTitle());
            movieEntity.setYear(data.getYear());
            movies.add(movieEntity);
        }
        return movies;
    }

    @Override
    public List<MovieModel> apply(MovieData movieData) throws Exception {
        return mapMovies(movieData);
    }
}
