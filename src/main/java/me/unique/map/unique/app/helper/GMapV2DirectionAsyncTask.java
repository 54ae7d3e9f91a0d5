package me.unique.map.unique.app.helper;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.google.android.gms.maps.model.LatLng;

import org.w3c.dom.Document;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import app.api.ServerSetting;

/**
 * Fetches directions as XML from the Google Directions API in the given mode and hands the parsed
 * document to the handler as msg.obj (null when the request failed).
 */
public class GMapV2DirectionAsyncTask extends AsyncTask<Void, Void, Document> {
    public static final String URL = "https://maps.googleapis.com/maps/api/directions/xml";

    private final Handler handler;
    private final LatLng origin, destination;
    private final String mode;

    public GMapV2DirectionAsyncTask(Handler handler, LatLng origin, LatLng destination, String mode) {
        this.handler = handler;
        this.origin = origin;
        this.destination = destination;
        this.mode = mode;
    }

    @Override
    protected Document doInBackground(Void... voids) {
        String url = ServerSetting.url(URL) + "?origin=" + origin.latitude + "," + origin.longitude
                + "&destination=" + destination.latitude + "," + destination.longitude
                + "&sensor=false&units=metric&mode=" + mode;
        G.log(url);
        url += "&key=YOUR_GOOGLE_API_KEY";
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (InputStream in = connection.getInputStream()) {
                return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    @Override
    protected void onPostExecute(Document doc) {
        Message message = new Message();
        message.obj = doc;
        handler.dispatchMessage(message);
    }
}
