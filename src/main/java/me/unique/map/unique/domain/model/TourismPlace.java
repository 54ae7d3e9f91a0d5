/*
 * Mutable holder for one tourism place, the item type returned by the tourism repository and its
 * use cases. Each setter returns this, so a place can be filled in one chain such as new
 * TourismPlace().setId(id).setName(name).
 */
package me.unique.map.unique.domain.model;

public class TourismPlace {
    private String id;
    private String name;
    private String description;
    /**
     * Stored as a plain String; nothing here checks its form.
     */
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

    public TourismPlace setId(String id) {
        this.id = id;
        return this;
    }

    public TourismPlace setName(String name) {
        this.name = name;
        return this;
    }

    public TourismPlace setDescription(String description) {
        this.description = description;
        return this;
    }

    public TourismPlace setPhoto(String photo) {
        this.photo = photo;
        return this;
    }
}
