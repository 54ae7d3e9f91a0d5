package me.unique.map.unique.app.model;

import java.io.Serializable;

/** A publisher at the book fair (row of the publishers table); latlng is "lat,lng" text. */
public class Nasher implements Serializable {
    public String name;
    public String stand;
    public String corridor;
    public String part;
    public String salon;
    public String latlng;
}
