package me.unique.map.unique.app.model;

/** A notice push: title, text and the push id it was sent under. */
public class PushModel {
    private final String title;
    private final String content;
    private final String pushId;

    public PushModel(String title, String content, String pushId) {
        this.title = title;
        this.content = content;
        this.pushId = pushId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPushId() {
        return pushId;
    }
}
