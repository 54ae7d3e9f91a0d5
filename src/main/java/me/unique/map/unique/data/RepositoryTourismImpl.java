/*
 * Implements the domain tourism repository over one injected data store. It turns each raw list
 * stream or single-place stream into domain models by applying mapper functions with map.
 */
package me.unique.map.unique.data;

import io.reactivex.Observable;

import java.util.List;

import me.unique.map.unique.data.factory.DataStore;
import me.unique.map.unique.data.mapper.ObservableTourismListMapper;
import me.unique.map.unique.data.mapper.ObservableTourismMapper;
import me.unique.map.unique.domain.model.TourismComment;
import me.unique.map.unique.domain.model.TourismPlace;
import me.unique.map.unique.domain.repository.RepositoryTourism;

public class RepositoryTourismImpl implements RepositoryTourism {

    private DataStore dataStore;

    public RepositoryTourismImpl(DataStore dataStore) {
        this.dataStore = dataStore;
    }

    @Override
    public Observable<List<TourismPlace>> getPlaces() {
        // Each list the store emits is converted as a whole by the list mapper; errors from the
        // store pass through map unchanged.
        return dataStore.getTourismPlaceList().map(new ObservableTourismListMapper());
    }

    @Override
    public Observable<TourismPlace> getPlaceDescription(String placeId) {
        // The place id goes to the store as given; the single-place mapper then turns each emitted
        // record into a TourismPlace.
        return dataStore.getTourismPlace(placeId).map(new ObservableTourismMapper());
    }

    @Override
    public Observable<List<TourismComment>> getComments(String placeId) {
        return null;
    }
}
