/*
 * Wraps the Pushe push library in static helpers that start it from an Activity, read this
 * device's Pushe id, and send a custom JSON message to another user's Pushe id, initializing the
 * library first when it is not running.
 */
package me.unique.map.unique.app.helper;

import android.app.Activity;
import android.content.Context;

import co.ronash.pushe.Pushe;
import co.ronash.pushe.i.d;

public class PusheHelper {
    public static void initialize(Activity activity){
        try {
            Pushe.initialize(activity, false);
        }catch (Exception e){}
    }
    public static String getPusheId(Context context){
        // Stays as the empty string when the library call throws, so callers get "" instead of an
        // exception.
        String idPushe = "";
        try {
            idPushe = Pushe.getPusheId(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return idPushe;
    }
    public static void sendCustomJsonToUser(Context context , String message , String pusheId) throws d {
        // Initialization is tried on demand and checked again afterwards; the message is only sent
        // if the library reports itself initialized.
        if (!Pushe.isPusheInitialized(context)){
            Pushe.initialize(context , false);
        }
        Common.log("pushe initalize : " + Pushe.isPusheInitialized(context));
        if (Pushe.isPusheInitialized(context)){
            Pushe.sendCustomJsonToUser(context, message, pusheId);
        }
    }
}
