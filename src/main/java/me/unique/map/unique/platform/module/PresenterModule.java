/*
 * Provider methods that wire the movie stack from the bottom up. A Context and FileManager build
 * the movie cache, the REST service and cache build the DataStoreFactory, that builds the movie
 * repository, the repository builds a UseCaseFactory, and that builds the presenter. Each call
 * makes a new instance and no method keeps state, so the caller must pass the pieces in that
 * order.
 */
package me.unique.map.unique.platform.module;

import android.content.Context;

import me.unique.map.unique.app.activity.tourism.base.PresenterGetMovieList;
import me.unique.map.unique.data.RepositoryMovieImpl;
import me.unique.map.unique.data.cache.FileManager;
import me.unique.map.unique.data.cache.ModelCache;
import me.unique.map.unique.data.cache.MovieCacheImpl;
import me.unique.map.unique.data.factory.DataStoreFactory;
import me.unique.map.unique.data.model.MovieData;
import me.unique.map.unique.data.net.RestApiService;
import me.unique.map.unique.data.net.RestApiServiceImpl;
import me.unique.map.unique.domain.interactor.base.UseCaseFactory;
import me.unique.map.unique.domain.repository.RepositoryMovie;

public class PresenterModule {


    public PresenterGetMovieList getPresenterGetMovieList(UseCaseFactory useCase) {
        return new PresenterGetMovieList(useCase);
    }

    /**
     * Uses the RepositoryMovie constructor, so the tourism repository inside the returned factory
     * stays null.
     */
    public UseCaseFactory getUseCaseFactory(RepositoryMovie repository) {
        return new UseCaseFactory(repository);
    }

    public RepositoryMovie getRepositoryMovie(DataStoreFactory dataStore) {
        return new RepositoryMovieImpl(dataStore);
    }

    /**
     * Takes a raw ModelCache, so the ModelCache<MovieData> from getModelCache can be passed in
     * without a cast.
     */
    public DataStoreFactory getDataStore(RestApiService restApiService, ModelCache cache) {
        return new DataStoreFactory(restApiService, cache);
    }

    public RestApiService getRestApiService() {
        return new RestApiServiceImpl();
    }

    public ModelCache<MovieData> getModelCache(Context context, FileManager fileManager) {
        return new MovieCacheImpl(context, fileManager);
    }

    public FileManager getFileManager() {
        return new FileManager();
    }


}
