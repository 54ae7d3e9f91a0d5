package me.unique.map.unique.app.model;

import org.json.JSONObject;

/** Result of a server call: the JSON body on success, a code on failure, or no connection. */
public interface ListenerModule {
    void onOK(JSONObject object);

    void onFail(int resultCode);

    void onDisconnect();
}
