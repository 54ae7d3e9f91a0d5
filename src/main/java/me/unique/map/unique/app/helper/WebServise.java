/*
 * Sends HTTP POST requests with the Apache HttpClient and returns the response body as one string.
 * Both request methods check connectivity first and throw InternetDisconnectException before any
 * connection opens. Each call builds a fresh client and shuts down its connection manager
 * afterwards, and both pass the response stream to readStream. readUrl sends form-encoded pairs
 * and lets network errors propagate, while readUrlByEntity sends a multipart body and turns such
 * errors into a null result.
 */
package me.unique.map.unique.app.helper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import me.unique.map.unique.app.model.InternetDisconnectException;
import org.apache.http.entity.mime.MultipartEntity;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class WebServise {

    public static final String DISCONNECT = "disconnect";

    public static String readUrl(String url, ArrayList<NameValuePair> params) throws InternetDisconnectException, ClientProtocolException, IOException {
        if (!Connectivity.isConnected(G.context)) {
            throw new InternetDisconnectException();
        }

        HttpClient client = new DefaultHttpClient();
        try {
            HttpPost post = new HttpPost(url);
            // A null list sends a POST with no body.
            if (params != null)
                post.setEntity(new UrlEncodedFormEntity(params));
            HttpResponse response = client.execute(post);
            InputStream input = response.getEntity().getContent();
            try {
                // The inner finally closes the stream before the outer one shuts down the client,
                // even when reading throws.
                return readStream(input);
            } finally {
                input.close();
            }
        } finally {
            client.getConnectionManager().shutdown();
        }
    }

    /**
     * Protocol and I/O failures are printed and give null, so callers must handle a null body as
     * well as the disconnect exception.
     */
    public static String readUrlByEntity(String url, MultipartEntity entity) throws InternetDisconnectException {
        try {
            if (!Connectivity.isConnected(G.context)) {
                throw new InternetDisconnectException();
            }
            HttpClient client = new DefaultHttpClient();
            try {
                HttpPost post = new HttpPost(url);
                if (entity != null)
                    post.setEntity(entity);
                HttpResponse response = client.execute(post);
                InputStream input = response.getEntity().getContent();
                try {
                    return readStream(input);
                } finally {
                    input.close();
                }
            } finally {
                client.getConnectionManager().shutdown();
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Decodes with the platform default charset and joins lines without separators, so a body of
     * "a\nb" comes back as "ab".
     */
    private static String readStream(InputStream is) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder builder = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null)
            builder.append(line);
        return builder.toString();
    }
}
