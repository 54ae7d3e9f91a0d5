package me.unique.map.unique.app.model;

import org.apache.http.entity.mime.MultipartEntity;

/** What a multipart upload (new group, edited group, profile photo) carries to its request. */
public class StructSendChannel {
    public String groupName;
    public String mobileAdmin;
    public ListenerModule listener;
    public MultipartEntity entity;

    public StructSendChannel(String groupName, String mobileAdmin, ListenerModule listener) {
        this.groupName = groupName;
        this.mobileAdmin = mobileAdmin;
        this.listener = listener;
    }
}
