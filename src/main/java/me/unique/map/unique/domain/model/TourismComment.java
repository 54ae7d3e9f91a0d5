/*
 * Mutable holder for one comment on a place, with every field stored as a String. Each setter
 * returns this, so a comment can be built in one chained expression.
 */
package me.unique.map.unique.domain.model;

public class TourismComment {

    private String id;
    private String text;
    private String senderName;
    /**
     * Kept as text; no date parsing or format check happens here.
     */
    private String date;

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getDate() {
        return date;
    }

    public TourismComment setId(String id) {
        this.id = id;
        return this;
    }

    public TourismComment setText(String text) {
        this.text = text;
        return this;
    }

    public TourismComment setSenderName(String senderName) {
        this.senderName = senderName;
        return this;
    }

    public TourismComment setDate(String date) {
        this.date = date;
        return this;
    }
}
