/*
 * Data source for tourism places, with each query returned as an Observable; the use cases call
 * getPlaces and getPlaceDescription.
 */
package me.unique.map.unique.domain.repository;

import io.reactivex.Observable;

import java.util.List;

import me.unique.map.unique.domain.model.TourismComment;
import me.unique.map.unique.domain.model.TourismPlace;

public interface RepositoryTourism {

    Observable<List<TourismPlace>> getPlaces();

    Observable<TourismPlace> getPlaceDescription(String placeId);

    Observable<List<TourismComment>> getComments(String placeId);
}
