package me.unique.map.unique.app.model;

import org.apache.http.NameValuePair;
import org.apache.http.entity.mime.MultipartEntity;

import java.util.ArrayList;

/** One queued request: its parameters, address, listener and an optional multipart body. */
public class RequestItems {
    public ArrayList<NameValuePair> pairs;
    public String url;
    public ListenerModule listener;
    public MultipartEntity entity;

    public RequestItems(ArrayList<NameValuePair> pairs, String url, ListenerModule listener) {
        this.pairs = pairs;
        this.url = url;
        this.listener = listener;
    }
}
