package me.unique.map.unique.app.helper;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.google.android.gms.maps.model.LatLng;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.api.ServerSetting;

/**
 * Asks the Neshan direction service for a route (car, or walking for "walking") and hands the
 * JSON text to the handler as msg.obj; a failed request hands null.
 */
public class NeshanDirectionAsyncTask extends AsyncTask<Void, Void, String> {
    public static final String URL = "https://api.neshan.org/v4/direction";
    public static final String API_KEY = "YOUR_NESHAN_API_KEY";

    private final Handler handler;
    private final LatLng origin, destination;
    private final String mode;

    public NeshanDirectionAsyncTask(Handler handler, LatLng origin, LatLng destination, String mode) {
        this.handler = handler;
        this.origin = origin;
        this.destination = destination;
        this.mode = mode;
    }

    static String request(LatLng origin, LatLng destination, String mode) {
        String type = "walking".equals(mode) ? "motorcycle" : "car";
        String address = ServerSetting.url(URL) + "?type=" + type
                + "&origin=" + origin.latitude + "," + origin.longitude
                + "&destination=" + destination.latitude + "," + destination.longitude;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Api-Key", API_KEY);
            if (connection.getResponseCode() != 200) return null;
            StringBuilder body = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) body.append(line);
            }
            return body.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    @Override
    protected String doInBackground(Void... voids) {
        return request(origin, destination, mode);
    }

    @Override
    protected void onPostExecute(String result) {
        Message message = new Message();
        message.obj = result;
        handler.dispatchMessage(message);
    }
}
