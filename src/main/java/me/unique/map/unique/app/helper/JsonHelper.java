/*
 * Converts between the app's JSON messages and its model objects. Outgoing messages are wrapped as
 * {"type": ..., "data": {...}}, and the type checks and decoders read that same envelope. Incoming
 * JSON is first classified by its "type" value ("pub_message", "pv_message" or "crash_report") and
 * then decoded from its "data" object. Decoders turn absent or null optional fields into "" or 0,
 * and the message decoders return null when a required field is missing. readCities fills
 * caller-owned collections from a city list.
 */
package me.unique.map.unique.app.helper;

import android.content.Context;
import androidx.annotation.Nullable;

import co.ronash.pushe.Pushe;

import java.util.ArrayList;
import java.util.HashMap;

import me.unique.map.unique.app.model.Group;
import me.unique.map.unique.app.model.OfflineCity;
import me.unique.map.unique.app.model.PushModel;
import me.unique.map.unique.app.model.StructPubMessage;
import me.unique.map.unique.app.model.StructPvMessage;
import me.unique.map.unique.app.model.User;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {
    /**
     * Returns "" when the key is absent (getString throws and the catch applies), when it holds
     * the text "null", or when it is empty; otherwise returns the stored string.
     */
    public static String getNotNull(JSONObject obj, String key) {
        try {
            if ((obj.getString(key).equals("null")) || (obj.getString(key).equals("")))
                return "";
            return obj.getString(key);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The result has the shape {"type":"pub_message","data":{msgText, senderId, senderMobile,
     * senderName, senderPushId, photo}}. Any exception, such as a null user, yields "" instead.
     */
    public static String encodeMessage(String message, User u) {
        try {
            JSONObject res = new JSONObject();

            res.put("type", "pub_message");
            JSONObject msg = new JSONObject();

            msg.put("msgText", message);
            msg.put("senderId", u.id);
            msg.put("senderMobile", u.mobile);
            msg.put("senderName", u.name);
            msg.put("senderPushId", u.pushId);
            msg.put("photo", u.pic);

            res.put("data", msg);
            return res.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    /**
     * Throws JSONException when "type" is missing. data.groupId is read only for pub_message, so
     * another type returns false even without data. For example, type "pub_message" with groupId
     * "7" matches only groupId "7".
     */
    public static boolean isPubMessageType(String groupId, JSONObject jsonObject) throws JSONException {
        if (jsonObject.getString("type").equals("pub_message")) {
            return jsonObject.getJSONObject("data").getString("groupId").equals(groupId);
        }
        return false;
    }
    public static boolean isPubMessageType(JSONObject jsonObject) throws JSONException {
        return jsonObject.getString("type").equals("pub_message");
    }

    public static boolean isPvMessageType(JSONObject jsonObject) throws JSONException {
        return jsonObject.getString("type").equals("pv_message");
    }
    /**
     * Same pattern as the group check, but matches data.senderId instead.
     */
    public static boolean isPvMessageType(String senderId, JSONObject jsonObject) throws JSONException {
        if (jsonObject.getString("type").equals("pv_message")) {
            return jsonObject.getJSONObject("data").getString("senderId").equals(senderId);
        }
        return false;
    }

    public static boolean isCrashReportType(JSONObject jsonObject) throws JSONException {
        return jsonObject.getString("type").equals("crash_report");
    }

    /**
     * title, message and pushId are all required, and a missing one throws. encodeCrashError
     * writes exactly these three fields, so its output decodes here.
     */
    public static PushModel decodePusheModel(JSONObject jsonObject) throws JSONException {
        JSONObject data = jsonObject.getJSONObject("data");
        String title = data.getString("title");
        String message = data.getString("message");
        String pushId = data.getString("pushId");
        return new PushModel(title, message, pushId);
    }

    /**
     * Reads a pub_message payload into a private-message struct. Only data.msgText is required; if
     * it is missing, the method prints the error and returns null. The sender's photo is read from
     * "senderPhoto", while decodePvMessage reads "photo".
     */
    @Nullable
    public static StructPvMessage decodePubMessageToPv(JSONObject jsonObject) {
        try {
            JSONObject message = jsonObject.getJSONObject("data");
            // Each "8iu8" in the text becomes a newline before the text is stored.
            String content = message.getString("msgText").replace("8iu8", "\n");

            StructPvMessage msg = new StructPvMessage(content, false);
            msg.sender = new User();
            msg.sender.pushId = getStringOrEmpty(message, "senderPushId");
            msg.sender.name = getStringOrEmpty(message, "senderName");
            msg.sender.id = getStringOrEmpty(message, "senderId");
            msg.sender.pic = getStringOrEmpty(message, "senderPhoto");
            msg.id = "46";
            Common.log("message : " + msg);
            return msg;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Group name, group id and sender name default to "", and groupCount defaults to 0, when
     * absent or null. A non-numeric groupCount throws, and the method returns null.
     */
    public static StructPubMessage decodePubMessage(JSONObject jsonObject) {
        try {
            JSONObject message = jsonObject.getJSONObject("data");
            String content = message.getString("msgText").replace("8iu8", "\n");

            StructPubMessage msg = new StructPubMessage(content, false);
            msg.group = new Group();
            msg.group.name = getStringOrEmpty(message, "groupName");
            msg.group.count = getIntOrZero(message, "groupCount");
            msg.group.id = getStringOrEmpty(message, "groupId");

            msg.senderName = getStringOrEmpty(message, "senderName");
            msg.id = getStringOrEmpty(message, "messageId");
            Common.log("message : " + msg);
            return msg;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Unlike decodePubMessageToPv, this also fills the sender's mobile.
     */
    @Nullable
    public static StructPvMessage decodePvMessage(JSONObject jsonObject) {
        try {
            JSONObject message = jsonObject.getJSONObject("data");
            String content = message.getString("msgText").replace("8iu8", "\n");

            StructPvMessage msg = new StructPvMessage(content, false);
            msg.sender = new User();
            msg.sender.pushId = getStringOrEmpty(message, "senderPushId");
            msg.sender.mobile = getStringOrEmpty(message, "senderMobile");
            msg.sender.name = getStringOrEmpty(message, "senderName");
            msg.sender.id = getStringOrEmpty(message, "senderId");
            msg.sender.pic = getStringOrEmpty(message, "photo");
            msg.id = "46";
            Common.log("message : " + msg);
            return msg;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * isNull is true both for a missing key and for a JSON null, so either gives "".
     */
    private static String getStringOrEmpty(JSONObject obj, String key) throws JSONException {
        return obj.isNull(key) ? "" : obj.getString(key);
    }

    private static int getIntOrZero(JSONObject obj, String key) throws JSONException {
        return obj.isNull(key) ? 0 : obj.getInt(key);
    }

    /**
     * The title text is fixed, and pushId is this device's Pushe id, so each report carries the id
     * of the device that sent it.
     */
    public static String encodeCrashError(Context context, String message) throws JSONException {
        JSONObject result = new JSONObject();
        JSONObject data = new JSONObject();
        data.put("title", "یه ارور دیگه از سوی کاربران");
        data.put("message", message);

        String pusheId = Pushe.getPusheId(context);
        data.put("pushId", pusheId);

        result.put("type", "crash_report");
        result.put("data", data);
        return result.toString();
    }

    /**
     * Both collections are cleared before filling, so they are replaced, not merged. If parsing
     * fails part way, the cities read before the failure stay and the error is only printed. A
     * repeated cityName is added twice to cityNames, while the map keeps only its last array.
     */
    public static void readCities(ArrayList<String> cityNames, HashMap<String, OfflineCity[]> cityOfflineMaps, JSONObject json) {
        try {
            JSONArray root = json.getJSONArray("data");
            cityNames.clear();
            cityOfflineMaps.clear();
            for (int i = 0; i < root.length(); i++) {
                JSONObject city = root.getJSONObject(i);
                String cityName = city.getString("cityName");
                JSONArray maps = city.getJSONArray("maps");
                cityNames.add(cityName);
                OfflineCity[] offs = new OfflineCity[maps.length()];
                for (int j = 0; j < maps.length(); j++) {
                    JSONObject off = maps.getJSONObject(j);
                    OfflineCity newOff = new OfflineCity();
                    newOff.name = off.getString("name");
                    newOff.value = off.getString("path");
                    // Coordinates are kept as text joined by a comma; centerLat "35.7" and
                    // centerLong "51.4" give center "35.7,51.4". souch and north are built the
                    // same way.
                    String s0 = off.getString("centerLat");
                    String s1 = off.getString("centerLong");
                    newOff.center = s0 + "," + s1;

                    String s2 = off.getString("southLat");
                    String s3 = off.getString("southLong");
                    newOff.souch = s2 + "," + s3;

                    String s4 = off.getString("northLat");
                    String s5 = off.getString("northLong");
                    newOff.north = s4 + "," + s5;

                    newOff.setSize(off.getString("size"));
                    offs[j] = newOff;
                }
                cityOfflineMaps.put(cityName, offs);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
