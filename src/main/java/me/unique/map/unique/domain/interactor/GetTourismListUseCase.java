/*
 * Use case that loads every tourism place. It takes no input and hands back the repository's
 * Observable, which the base class subscribes on io and disposes with the rest.
 */
package me.unique.map.unique.domain.interactor;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import java.util.List;

import me.unique.map.unique.domain.interactor.base.UseCase;
import me.unique.map.unique.domain.model.TourismPlace;
import me.unique.map.unique.domain.repository.RepositoryTourism;

public class GetTourismListUseCase extends UseCase<Void, List<TourismPlace>> {
    private RepositoryTourism repository;

    public GetTourismListUseCase(Scheduler scheduler, RepositoryTourism repository) {
        super(scheduler);
        this.repository = repository;
    }

    @Override
    protected Observable<List<TourismPlace>> buildObserver(Void unused) {
        // The Void argument is never read, so null is the only value callers can pass.
        return repository.getPlaces();
    }
}
