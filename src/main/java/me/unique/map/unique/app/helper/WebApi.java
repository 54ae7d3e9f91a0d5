package me.unique.map.unique.app.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;

import app.api.ServerSetting;
import me.unique.map.unique.app.model.ListenerModule;

/**
 * The older screens' small server calls. Each posts off the main thread through GoogleWebservice
 * and reports to its listener on the main thread.
 */
public class WebApi {
    private static final String BASE = "http://api.example/service/";

    /** Records that a screen (type) or an item on it (id) was used; the answer is ignored. */
    public static void trackActivity(Context context, int type) {
        trackActivity(context, type, 0);
    }

    public static void trackActivity(Context context, int type, int id) {
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("type", "" + type));
        params.add(new BasicNameValuePair("id", "" + id));
        params.add(new BasicNameValuePair("mobile", SharedPref.getMobile(context)));
        post(context, "trackActivity", params, false, null);
    }

    /** Uploads the crash log (JSON text from JsonHelper.encodeCrashError). */
    public static void sendError(Context context, String error, ListenerModule listener) {
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("error", error));
        post(context, "sendError", params, false, listener);
    }

    /** Asks the server to send the user's password again. */
    public static void missPass(Context context, ArrayList<NameValuePair> params, ListenerModule listener) {
        post(context, "missPass", params, false, listener);
    }

    /** The cities with offline maps; cached for a day. */
    public static void getCityList(Context context, ListenerModule listener) {
        post(context, "getCityList", null, true, listener);
    }

    private static void post(Context context, String path, ArrayList<NameValuePair> params, boolean cache, ListenerModule listener) {
        ListenerModule onMain = onMainThread(listener);
        new Thread(() -> new GoogleWebservice()
                .url(ServerSetting.url(BASE + path))
                .inputArguments(params)
                .enableCache(cache)
                .cacheDir(FileExplorer.getDIR_CACHE(context))
                .cacheExpireTime(24 * 3600)
                .listener(onMain)
                .read(context)).start();
    }

    private static ListenerModule onMainThread(ListenerModule listener) {
        Handler main = new Handler(Looper.getMainLooper());
        return new ListenerModule() {
            @Override
            public void onOK(JSONObject object) {
                if (listener != null) main.post(() -> listener.onOK(object));
            }

            @Override
            public void onFail(int resultCode) {
                if (listener != null) main.post(() -> listener.onFail(resultCode));
            }

            @Override
            public void onDisconnect() {
                if (listener != null) main.post(listener::onDisconnect);
            }
        };
    }
}
