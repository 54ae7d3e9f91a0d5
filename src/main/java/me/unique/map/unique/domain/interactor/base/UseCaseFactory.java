/*
 * Creates use cases that share the one repository set at construction, each given the scheduler
 * the caller supplies. Each constructor sets only one of the two repository fields, so a factory
 * serves either the tourism use cases or the movie one, and the other field stays null.
 */
package me.unique.map.unique.domain.interactor.base;

import io.reactivex.Scheduler;

import java.util.List;

import me.unique.map.unique.domain.interactor.GetMovieListUseCase;
import me.unique.map.unique.domain.interactor.GetTourismListUseCase;
import me.unique.map.unique.domain.interactor.GetTourismUseCase;
import me.unique.map.unique.domain.model.MovieModel;
import me.unique.map.unique.domain.model.TourismPlace;
import me.unique.map.unique.domain.repository.RepositoryMovie;
import me.unique.map.unique.domain.repository.RepositoryTourism;

public class UseCaseFactory {

    private RepositoryTourism tourismRepository;
    private RepositoryMovie movieRepository;

    public UseCaseFactory(RepositoryTourism tourismRepository) {
        this.tourismRepository = tourismRepository;
    }

    public UseCaseFactory(RepositoryMovie movieRepository) {
        this.movieRepository = movieRepository;
    }


    public UseCase<Void, List<TourismPlace>> getTourismListUseCase(Scheduler scheduler) {
        return new GetTourismListUseCase(scheduler, tourismRepository);
    }

    /**
     * Returns a raw UseCase, so the compiler does not check the String id going in or the
     * TourismPlace coming out.
     */
    public UseCase getTourismUseCase(Scheduler scheduler) {
        return new GetTourismUseCase(scheduler, tourismRepository);
    }

    public UseCase<Void, List<MovieModel>> getMovieUseCase(Scheduler scheduler) {
        // Only this getter checks its repository: on a factory built with the tourism constructor
        // it throws IllegalArgumentException, while the tourism getters make no such check.
        if (movieRepository == null)
            throw new IllegalArgumentException("repository movie is null !! ");

        return new GetMovieListUseCase(scheduler, movieRepository);
    }
}
