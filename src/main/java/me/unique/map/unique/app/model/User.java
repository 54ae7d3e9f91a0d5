/*
 * Holds a user's profile as plain public fields and builds it from a server JSON object in two
 * ways. The JSON constructor reads id, name, mobile and email in that order, and keeps whatever
 * was read before the first missing key. getUserFromJson also reads the photo key into pic, and
 * returns null instead if any key is missing. getUsername returns the mobile number, and getPicUrl
 * appends pic to the server base.
 */
package me.unique.map.unique.app.model;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class User implements Serializable {
    public String id;
    public String name;
    public String mobile;
    public String email;
    public String lastUpdate;
    public String pic;
    public String charge;
    public boolean isAdmin;
    public String pushId;
    public String acc;
    public LatLng lastLatLng;
    public boolean isOnline;

    public User(JSONObject jsonObject) {
        try {
            id = jsonObject.getString("id");
            name = jsonObject.getString("name");
            mobile = jsonObject.getString("mobile");
            email = jsonObject.getString("email");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public User() {
    }

    public static User getUserFromJson(JSONObject jsonObject) {
        User user = new User();
        try {

            user.id = jsonObject.getString("id");
            user.email = jsonObject.getString("email");
            user.name = jsonObject.getString("name");
            user.mobile = jsonObject.getString("mobile");
            user.pic = jsonObject.getString("photo");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return user;
    }

    public String getUsername() {
        return mobile;
    }


    public String getPicUrl() {
        return app.api.ServerSetting.url("http://api.example/") + pic;
    }

    public static boolean cheackContactIfExist(String mobile) {
        return true;
    }
}
