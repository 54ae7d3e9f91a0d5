package me.unique.map.unique.app.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.LatLng;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import me.unique.map.unique.app.helper.FileExplorer;

/**
 * A recorded route: start and end, the points in between (steps, start and end included) and the
 * time line of stops. Saved as JSON under the routes folder by name.
 */
public class Route {
    /** Debounces the address look-ups of the route screen. */
    public static Handler handlerGetAddressPoint = new Handler(Looper.getMainLooper());

    public LatLng start;
    public LatLng end;
    public ArrayList<LatLng> steps = new ArrayList<>();
    public ArrayList<TimeLine> timeLine = new ArrayList<>();

    public Route() {
    }

    public Route(LatLng start) {
        this.start = start;
        steps.add(start);
    }

    /** The route's points in order: start, the steps between, end (each once). */
    public ArrayList<LatLng> getLatLngList() {
        ArrayList<LatLng> list = new ArrayList<>(steps);
        if (start != null && (list.isEmpty() || !list.get(0).equals(start)))
            list.add(0, start);
        if (end != null && !list.get(list.size() - 1).equals(end))
            list.add(end);
        return list;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        if (start != null) json.put("start", point(start));
        if (end != null) json.put("end", point(end));
        JSONArray stepArray = new JSONArray();
        for (LatLng l : steps) stepArray.put(point(l));
        json.put("steps", stepArray);
        JSONArray times = new JSONArray();
        for (TimeLine t : timeLine) {
            JSONObject o = point(t.getPositionLatLng());
            o.put("time", t.getTime());
            times.put(o);
        }
        json.put("timeLine", times);
        return json;
    }

    public void fromJson(JSONObject json) throws JSONException {
        start = json.has("start") ? latLng(json.getJSONObject("start")) : null;
        end = json.has("end") ? latLng(json.getJSONObject("end")) : null;
        steps.clear();
        JSONArray stepArray = json.optJSONArray("steps");
        for (int i = 0; stepArray != null && i < stepArray.length(); i++)
            steps.add(latLng(stepArray.getJSONObject(i)));
        timeLine.clear();
        JSONArray times = json.optJSONArray("timeLine");
        for (int i = 0; times != null && i < times.length(); i++) {
            JSONObject o = times.getJSONObject(i);
            timeLine.add(new TimeLine(latLng(o), o.getString("time")));
        }
    }

    public void SaveRouteAsJson(Context context, String name) {
        try {
            FileExplorer.writeObjectAsFile(context, toJson(), name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Reads the named route; a missing or broken file leaves this route empty. */
    public void readFromStorage(Context context, String name) {
        String text = FileExplorer.readRouteString(context, name);
        try {
            fromJson(new JSONObject(text));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void release() {
        start = null;
        end = null;
        steps.clear();
        timeLine.clear();
    }

    private static JSONObject point(LatLng l) throws JSONException {
        return new JSONObject().put("lat", l.latitude).put("lng", l.longitude);
    }

    private static LatLng latLng(JSONObject o) throws JSONException {
        return new LatLng(o.getDouble("lat"), o.getDouble("lng"));
    }
}
