/*
 * Adapts Mapper's single-item transfer to an RxJava Function, creating a new Mapper on each apply
 * call. A null input maps to null.
 */
package me.unique.map.unique.data.mapper;

import io.reactivex.functions.Function;

import me.unique.map.unique.data.model.TourismPlaceDataModel;
import me.unique.map.unique.domain.model.TourismPlace;

/**
 * Tourism Place 的映射类
 */
public class ObservableTourismMapper implements Function<TourismPlaceDataModel, TourismPlace> {

    @Override
    public TourismPlace apply(TourismPlaceDataModel dataModel) throws Exception {
        return (new Mapper()).transfer(dataModel);
    }
}
