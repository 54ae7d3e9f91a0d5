/*
 * Use case that fetches one tourism place by id, forwarding the id string to the repository and
 * returning that Observable for the base class to schedule.
 */
package me.unique.map.unique.domain.interactor;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import me.unique.map.unique.domain.interactor.base.UseCase;
import me.unique.map.unique.domain.model.TourismPlace;
import me.unique.map.unique.domain.repository.RepositoryTourism;

public class GetTourismUseCase extends UseCase<String, TourismPlace> {
    private RepositoryTourism repository;

    public GetTourismUseCase(Scheduler scheduler, RepositoryTourism repository) {
        super(scheduler);
        this.repository = repository;
    }

    @Override
    protected Observable<TourismPlace> buildObserver(String placeId) {
        // The id is passed on unchecked; a null or unknown id is left to the repository to handle.
        return repository.getPlaceDescription(placeId);
    }
}
