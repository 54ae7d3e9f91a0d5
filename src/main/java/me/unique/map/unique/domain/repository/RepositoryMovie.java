/*
 * Source of the movie list as an Observable; the movie list use case returns it unchanged.
 */
package me.unique.map.unique.domain.repository;

import io.reactivex.Observable;

import java.util.List;

import me.unique.map.unique.domain.model.MovieModel;

public interface RepositoryMovie {
    Observable<List<MovieModel>> getMovies();
}
