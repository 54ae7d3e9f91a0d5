/*
 * Stand-in for the Pushe push SDK (co.ronash.pushe:base), which no reachable registry serves.
 * Only the calls the app makes: initialize, isPusheInitialized, getPusheId, sendCustomJsonToUser.
 * There is no push service here: the id is made once per install and kept in the app's
 * preferences, and messages sent to another user are kept in memory (sentMessages) instead of
 * being delivered.
 */
package co.ronash.pushe;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import co.ronash.pushe.i.d;

public class Pushe {
    private static final String PREFS = "pushe_stand_in";
    private static final String KEY_ID = "pushe_id";
    private static boolean initialized;

    /** Messages handed to sendCustomJsonToUser, as {pusheId, json}. */
    public static final List<String[]> sentMessages = Collections.synchronizedList(new ArrayList<>());

    public static void initialize(Context context, boolean showDialog) {
        getOrCreateId(context);
        initialized = true;
    }

    public static boolean isPusheInitialized(Context context) {
        return initialized;
    }

    /** The install's push id, or null before initialize. */
    public static String getPusheId(Context context) {
        if (!initialized) return null;
        return getOrCreateId(context);
    }

    public static void sendCustomJsonToUser(Context context, String json, String pusheId) throws d {
        if (!initialized) throw new d("Pushe is not initialized");
        if (pusheId == null || pusheId.isEmpty()) throw new d("No receiver push id");
        sentMessages.add(new String[]{pusheId, json});
    }

    private static String getOrCreateId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_ID, null);
        if (id == null) {
            id = "pid_" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
            prefs.edit().putString(KEY_ID, id).apply();
        }
        return id;
    }
}
