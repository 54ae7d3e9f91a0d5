package me.unique.map.unique.app.helper;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import app.api.ServerSetting;
import me.unique.map.unique.app.model.ListenerModule;

/**
 * Place searches of the older screens. Each runs on its own thread and reports to the listener
 * from that thread: the parsed JSON reply to onOK, a non-JSON or failed reply to onFail, no
 * connection to onDisconnect.
 */
public class GoogleApiServices {
    public static final String NEARBY_URL = "https://maps.googleapis.com/maps/api/place/nearbysearch/json";
    public static final String GOOGLE_KEY = "YOUR_GOOGLE_API_KEY";
    public static final String SEARCH_URL = "https://api.neshan.org/v1/search";
    public static final String NESHAN_KEY = "YOUR_NESHAN_API_KEY";
    public static final String NEAR_PLACES_URL = "http://api.example/service/searchNearPlaces";
    public static final String NEAR_AREA_URL = "http://api.example/service/searchNearByArea";
    /** The places the save job collects are around Tehran's centre. */
    private static final String SAVE_LOCATION = "35.6892,51.3890";
    private static final int SAVE_RADIUS = 50000;

    /** The app's own places of a category key near a point ("data" array, status "ok"). */
    public static void searchNearByStringKey(String key, double lat, double lng, ListenerModule listener) {
        get(ServerSetting.url(NEAR_PLACES_URL) + "?key=" + enc(key) + "&lat=" + lat + "&lng=" + lng, null, listener);
    }

    /** The app's own places of a key around a point ("count" and "results"). */
    public static void searchNearByArea(String key, double lat, double lng, ListenerModule listener) {
        get(ServerSetting.url(NEAR_AREA_URL) + "?key=" + enc(key) + "&lat=" + lat + "&lng=" + lng, null, listener);
    }

    /** First page of Google nearby places for a keyword, for the offline places files. */
    public static void searchNearByAreaForSave(Context context, String key, ListenerModule listener) {
        get(ServerSetting.url(NEARBY_URL) + "?location=" + SAVE_LOCATION + "&radius=" + SAVE_RADIUS
                + "&keyword=" + enc(key) + "&language=fa&key=" + GOOGLE_KEY, null, listener);
    }

    /** The next page of a nearby search, by its next_page_token. */
    public static void searchNearByAreaForSavePageToken(Context context, String pageToken, ListenerModule listener) {
        get(ServerSetting.url(NEARBY_URL) + "?pagetoken=" + enc(pageToken) + "&key=" + GOOGLE_KEY, null, listener);
    }

    /** Text search around a point, or with no point when near is null ("items" with title, address, location x/y). */
    public static void searchCustomize(Context context, String query, LatLng near, ListenerModule listener) {
        if (!Connectivity.isConnected(context)) {
            listener.onDisconnect();
            return;
        }
        get(ServerSetting.url(SEARCH_URL) + "?term=" + enc(query) + (near == null ? "" : "&lat=" + near.latitude + "&lng=" + near.longitude), NESHAN_KEY, listener);
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return s;
        }
    }

    private static void get(String address, String apiKey, ListenerModule listener) {
        if (G.context != null && !Connectivity.isConnected(G.context)) {
            listener.onDisconnect();
            return;
        }
        new Thread(() -> {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(address).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                if (apiKey != null) connection.setRequestProperty("Api-Key", apiKey);
                int code = connection.getResponseCode();
                if (code != 200) {
                    listener.onFail(code);
                    return;
                }
                StringBuilder body = new StringBuilder();
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                    String line;
                    while ((line = reader.readLine()) != null) body.append(line);
                }
                JSONObject json;
                try {
                    json = new JSONObject(body.toString());
                } catch (JSONException e) {
                    listener.onFail(0);
                    return;
                }
                listener.onOK(json);
            } catch (java.io.IOException e) {
                listener.onFail(GoogleWebservice.IO_EXCEPTION);
            } finally {
                if (connection != null) connection.disconnect();
            }
        }).start();
    }
}
