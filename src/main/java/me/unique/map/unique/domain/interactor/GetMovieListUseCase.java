/*
 * Use case that loads the full movie list. It ignores its input and returns the repository's
 * Observable unchanged, so the base class handles threading and disposal.
 */
package me.unique.map.unique.domain.interactor;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import java.util.List;

import me.unique.map.unique.domain.interactor.base.UseCase;
import me.unique.map.unique.domain.model.MovieModel;
import me.unique.map.unique.domain.repository.RepositoryMovie;

public class GetMovieListUseCase extends UseCase<Void, List<MovieModel>> {
    private final RepositoryMovie repository;

    public GetMovieListUseCase(Scheduler scheduler, RepositoryMovie repository) {
        super(scheduler);
        this.repository = repository;
    }

    @Override
    protected Observable<List<MovieModel>> buildObserver(Void unused) {
        // Void admits only null, so callers pass null to execute; the list comes straight from
        // getMovies with no filtering.
        return repository.getMovies();
    }
}
