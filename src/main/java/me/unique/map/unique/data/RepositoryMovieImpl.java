/*
 * Supplies the domain's movie list by asking a factory for a data store on each call and mapping
 * that store's raw movie stream into domain models.
 */
package me.unique.map.unique.data;

import io.reactivex.Observable;

import java.util.List;

import me.unique.map.unique.data.factory.DataStoreFactory;
import me.unique.map.unique.data.mapper.ObservableMovieListMapper;
import me.unique.map.unique.domain.model.MovieModel;
import me.unique.map.unique.domain.repository.RepositoryMovie;

public class RepositoryMovieImpl implements RepositoryMovie {

    private DataStoreFactory dataStoreFactory;

    public RepositoryMovieImpl(DataStoreFactory dataStoreFactory) {
        this.dataStoreFactory = dataStoreFactory;
    }

    @Override
    public Observable<List<MovieModel>> getMovies() {
        // create() runs on every getMovies call, so the factory picks the source each time; the
        // mapper then converts each emitted data list into a list of MovieModel.
        return dataStoreFactory.create().getMoviePlaceList().map(new ObservableMovieListMapper());
    }
}
