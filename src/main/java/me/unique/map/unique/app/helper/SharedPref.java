/*
 * Persists small pieces of app state in private SharedPreferences files. The logged-in user's
 * profile goes in "user", the last coordinates in "latlng" and an open counter in "comment".
 * Per-resource help flags go in "helps", and integer settings, a track string and an error text go
 * in "setting". Values are stored as strings or ints and read back with defaults, and the string
 * "0" marks an absent user or location. Login and logout run on an instance built with a Context,
 * while all the other readers and writers are static.
 */
package me.unique.map.unique.app.helper;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.maps.model.LatLng;

import me.unique.map.unique.app.model.User;

public class SharedPref {
    public Context context;
    SharedPreferences preferences;

    public SharedPref(Context context) {
        this.context = context;
    }

    /**
     * Writes the five profile fields with apply(), which updates the file asynchronously, and then
     * sets G.profile_login to true. A null user changes nothing.
     */
    public void saveLogin(User user) {
        if (user == null)
            return;
        preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("id", user.id);
        editor.putString("name", user.name);
        editor.putString("mobile", user.mobile);
        editor.putString("email", user.email);
        editor.putString("photo", user.pic);
        editor.apply();
        G.profile_login = true;
    }

    /**
     * Overwrites the id, name, mobile and email with "0" and clears G.profile_login. getUser
     * checks only the name, so afterwards it treats the user as logged out.
     */
    public void logout() {
        preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("id", "0");
        editor.putString("name", "0");
        editor.putString("mobile", "0");
        editor.putString("email", "0");
        editor.apply();
        G.profile_login = false;
    }

    /**
     * Returns null when the name is missing or equals "0", so even a stored real name of "0" reads
     * as logged out. Otherwise it fills a new User from the stored fields, each defaulting to "0".
     */
    public static User getUser(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        String name = preferences.getString("name", "0");
        if (name.equals("0"))
            return null;
        User user = new User();
        user.id = preferences.getString("id", "0");
        user.name = preferences.getString("name", "0");
        user.mobile = preferences.getString("mobile", "0");
        user.email = preferences.getString("email", "0");
        user.pic = preferences.getString("photo", "0");

        return user;
    }

    /**
     * Gives an empty string rather than null when no user is stored.
     */
    public static String getMobile(Context context) {
        User user = getUser(context);
        if (user == null)
            return "";
        return user.mobile;
    }

    /**
     * A latitude of exactly 0 counts as no fix and is not stored. Coordinates are saved as decimal
     * strings, so 35.7 becomes "35.7". The method also recomputes G.profile_login from whether a
     * user is stored.
     */
    public static void saveLastLatLng(double lat, double lng) {
        if (lat == 0)
            return;
        SharedPreferences preferences = G.context.getSharedPreferences("latlng", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("lat", lat + "");
        editor.putString("lng", lng + "");
        editor.apply();
        G.profile_login = getUser(G.context) != null;
    }

    /**
     * Returns null until a latitude has been saved. After that it parses both strings, and a
     * missing longitude parses as 0.
     */
    public static LatLng getLastLatLng() {
        SharedPreferences preferences = G.context.getSharedPreferences("latlng", Context.MODE_PRIVATE);
        String lat = preferences.getString("lat", "0");
        if (lat.equals("0"))
            return null;
        double dLat = Double.parseDouble(preferences.getString("lat", "0"));
        double dLong = Double.parseDouble(preferences.getString("lng", "0"));

        return new LatLng(dLat, dLong);
    }

    public static int readCountOpenApp() {
        SharedPreferences preferences = G.context.getSharedPreferences("comment", Context.MODE_PRIVATE);
        return preferences.getInt("count", 0);
    }

    public static void setCount(int value) {
        SharedPreferences preferences = G.context.getSharedPreferences("comment", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("count", value);
        editor.apply();
    }

    /**
     * Reads the current count, which is 0 if never set, and stores it plus one, so a stored 4
     * becomes 5.
     */
    public static void increaseCount() {
        SharedPreferences preferences = G.context.getSharedPreferences("comment", Context.MODE_PRIVATE);
        int count = preferences.getInt("count", 0);
        setCount(++count);
    }

    /**
     * The key is the resource id as a decimal string. An id never passed to disableHelp reads the
     * default 32, so only a stored 1 makes this true.
     */
    public static boolean isShown(int id_resource) {
        SharedPreferences preferences = G.context.getSharedPreferences("helps", Context.MODE_PRIVATE);
        int bool = preferences.getInt(id_resource + "", 32);
        G.log("resource : " + id_resource + "bool " + bool);
        return bool == 1;
    }

    public static void disableHelp(int id_resource) {
        SharedPreferences preferences = G.context.getSharedPreferences("helps", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(id_resource + "", 1);
        editor.apply();
    }

    /**
     * A key that was never written reads as 0.
     */
    public static int getSettingInt(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        return preferences.getInt(key, 0);
    }

    public static void writeSetting(Context context, String key, int value) {
        SharedPreferences preferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * Returns an empty string until writeTrackStr has stored a value.
     */
    public static String readTrackStr(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        return preferences.getString("track_str", "");

    }

    public static void writeTrackStr(Context context, String value) {
        SharedPreferences preferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("track_str", value);
        editor.apply();
    }

    /**
     * Takes an Application rather than any Context, but writes to the same "setting" file that
     * readError reads. readError defaults to an empty string.
     */
    public static void writeError(Application context, String value) {
        SharedPreferences preferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("error", value);
        editor.apply();
    }

    public static String readError(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        return preferences.getString("error", "");

    }
}
