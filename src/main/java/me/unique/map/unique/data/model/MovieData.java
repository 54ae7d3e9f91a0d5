/*
 * Models the movies response body: a metadata paging block and a data list of Data entries. Gson
 * fills it, and ObservableMovieListMapper reads it.
 */
package me.unique.map.unique.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MovieData {

    @SerializedName("metadata")
    @Expose
    private Metadata metadata;
    @SerializedName("data")
    @Expose
    private java.util.List<Data> data = null;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public MovieData withData(List<Data> data) {
        this.data = data;
        return this;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    public void setMetadata(Metadata metadata) {
        this.metadata = metadata;
    }

    public MovieData withMetadata(Metadata metadata) {
        this.metadata = metadata;
        return this;
    }

    @Override
    public String toString() {
        // Printed by the debug log in RestApiServiceImpl.getMovieList; the list and metadata
        // appear through their own toString.
        return "data: " + data + " , metaData : " + metadata;
    }

}
