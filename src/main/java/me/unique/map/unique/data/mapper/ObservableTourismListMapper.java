/*
 * Adapts Mapper's list transfer to an RxJava Function, so a stream of tourism lists can be mapped
 * to domain lists. A null list maps to null.
 */
package me.unique.map.unique.data.mapper;

import io.reactivex.functions.Function;

import java.util.List;

import me.unique.map.unique.data.model.TourismPlaceDataModel;
import me.unique.map.unique.domain.model.TourismPlace;

public class ObservableTourismListMapper implements Function<List<TourismPlaceDataModel>, List<TourismPlace>> {

    @Override
    public List<TourismPlace> apply(List<TourismPlaceDataModel> list) throws Exception {
        return (new Mapper()).transfer(list);
    }
}
