package me.unique.map.unique.app.model;

/** One chat message as the chat screens list it. */
public class StructPvMessage {
    public String id;
    public User sender;
    public String message;
    public String time;
    public boolean isMe;
    /** The group a public message was sent to; null for private messages. */
    public Group group;

    public StructPvMessage(String message, boolean isMe) {
        this.message = message;
        this.isMe = isMe;
    }
}
