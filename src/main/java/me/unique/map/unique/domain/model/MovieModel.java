/*
 * Mutable holder for one movie's details, set and read through plain getters and setters with no
 * validation, so any field may be null or empty until a caller fills it.
 */
package me.unique.map.unique.domain.model;

import java.util.List;

public class MovieModel {

    /**
     * Integer rather than int, so an id that was never set stays null instead of 0.
     */
    private Integer id;

    private String title;

    private List<String> genres;

    private String poster;

    private List<String> images;

    /**
     * Kept as text, so no numeric range or format is enforced.
     */
    private String year;

    private String imdbRating;

    private String country;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getGenres() {
        return genres;
    }

    public void setGenres(List<String> genres) {
        this.genres = genres;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    /**
     * The accessor pair uses the imdb_rating spelling while the field is imdbRating, and toString
     * prints it under the same imdb_rating label.
     */
    public String getImdb_rating() {
        return imdbRating;
    }

    public void setImdb_rating(String imdbRating) {
        this.imdbRating = imdbRating;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    @Override
    public String toString() {
        // Builds one line from every field; the lists print through their own toString and unset
        // fields appear as the word null.
        return "ClassPojo [id = " + id + ", title = " + title + ", genres = " + genres + ", poster = " + poster + ", images = " + images + ", year = " + year + ", imdb_rating = " + imdbRating + ", country = " + country + "]";
    }
}
