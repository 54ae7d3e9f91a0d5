/*
 * Copies data-layer tourism models into domain TourismPlace objects field by field (id, name,
 * description, photo). The list form maps each element through the single form.
 */
package me.unique.map.unique.data.mapper;

import java.util.ArrayList;
import java.util.List;

import me.unique.map.unique.data.model.TourismPlaceDataModel;
import me.unique.map.unique.domain.model.TourismPlace;

/**
 * 映射类
 */
public class Mapper {

    public TourismPlace transfer(TourismPlaceDataModel data) {
        if (data == null) {
            return null;
        }
        TourismPlace model = new TourismPlace();
        model.setDescription(data.getDescription());
        model.setId(data.getId());
        model.setName(data.getName());
        model.setPhoto(data.getPhoto());
        return model;
    }

    /**
     * Returns null for a null list and otherwise a new list of the same size. A null element
     * becomes a null entry, because the single form returns null for it.
     */
    public List<TourismPlace> transfer(List<TourismPlaceDataModel> dataList) {
        if (dataList == null) {
            return null;
        }
        List<TourismPlace> modelList = new ArrayList<>();
        for (TourismPlaceDataModel data : dataList) {
            modelList.add(transfer(data));
        }
        return modelList;
    }
}
