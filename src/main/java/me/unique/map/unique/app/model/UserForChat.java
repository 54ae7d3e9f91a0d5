/*
 * A smaller Serializable copy of a User for chat screens: the copying constructor takes name, id,
 * online flag, mobile, pic and pushId, and getUsername and getPicUrl build their results the same
 * way as in User.
 */
package me.unique.map.unique.app.model;

import java.io.Serializable;

public class UserForChat implements Serializable {
    private boolean isOnline;
    public String id;
    public String mobile;
    public String pic;
    public String name;
    public String pushId;

    public UserForChat(User user) {
        name = user.name;
        id = user.id;
        isOnline = user.isOnline;
        mobile = user.mobile;
        pic = user.pic;
        pushId = user.pushId;
    }

    public UserForChat() {
    }

    public String getUsername() {
        return mobile;
    }

    public String getPicUrl() {
        return app.api.ServerSetting.url("http://api.example/") + pic;
    }

    public String getName() {
        return name;
    }
}
