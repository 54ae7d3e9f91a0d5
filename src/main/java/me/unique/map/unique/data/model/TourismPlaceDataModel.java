/*
 * Plain holder for one tourism place as the network layer receives it: id, name, description and
 * photo, all strings.
 */
package me.unique.map.unique.data.model;

/**
 * 数据层的model
 */
public class TourismPlaceDataModel {
    private String id;
    private String name;
    private String description;
    private String photo;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getPhoto() {
        return photo;
    }

    /**
     * The setters return this so a model can be built in one chain, e.g. new
     * TourismPlaceDataModel().setId("1").setName("A"). Mapper copies these four fields into
     * TourismPlace.
     */
    public TourismPlaceDataModel setId(String id) {
        this.id = id;
        return this;
    }

    public TourismPlaceDataModel setName(String name) {
        this.name = name;
        return this;
    }

    public TourismPlaceDataModel setDescription(String description) {
        this.description = description;
        return this;
    }

    public TourismPlaceDataModel setPhoto(String photo) {
        this.photo = photo;
        return this;
    }
}
