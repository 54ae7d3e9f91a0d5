package me.unique.map.unique.app.helper;

import android.os.AsyncTask;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;

import app.api.ServerSetting;
import me.unique.map.unique.app.model.InternetDisconnectException;
import me.unique.map.unique.app.model.ListenerModule;

/**
 * Checks mobile and password with the server. Status "ok" hands the "data" user object to onOK;
 * any other answer is onFail, no connection is onDisconnect.
 */
public class Login {
    public static final String URL = "http://api.example/service/login";

    public void checkLogin(ArrayList<NameValuePair> params, ListenerModule listener) {
        new LoginTask(listener).execute(params);
    }

    private static class LoginTask extends AsyncTask<ArrayList<NameValuePair>, Void, String> {
        private static final String DISCONNECT = "disconnect";
        private final ListenerModule listener;

        LoginTask(ListenerModule listener) {
            this.listener = listener;
        }

        @Override
        protected String doInBackground(ArrayList<NameValuePair>... params) {
            try {
                return WebServise.readUrl(ServerSetting.url(URL), params[0]);
            } catch (InternetDisconnectException e) {
                return DISCONNECT;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String res) {
            if (DISCONNECT.equals(res)) {
                listener.onDisconnect();
                return;
            }
            try {
                JSONObject json = new JSONObject(res == null ? "" : res);
                if (json.getString("status").equals(Register.KEY_OK))
                    listener.onOK(json.getJSONObject("data"));
                else
                    listener.onFail(0);
            } catch (JSONException e) {
                listener.onFail(Register.FAIL_CONNECT);
            }
        }
    }
}
