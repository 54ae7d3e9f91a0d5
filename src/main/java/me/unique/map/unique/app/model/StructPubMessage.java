package me.unique.map.unique.app.model;

/** A group (public) chat message as a push delivers it. */
public class StructPubMessage {
    public String id;
    public String message;
    public String senderName;
    public boolean isMe;
    public Group group;

    public StructPubMessage(String message, boolean isMe) {
        this.message = message;
        this.isMe = isMe;
    }
}
