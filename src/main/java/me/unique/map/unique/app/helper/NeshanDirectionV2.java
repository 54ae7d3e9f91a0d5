package me.unique.map.unique.app.helper;

import android.util.Pair;

import com.google.android.gms.maps.model.LatLng;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import me.unique.map.unique.app.activity.direction.TimeDistance;
import me.unique.map.unique.app.model.IntegerBound;
import me.unique.map.unique.app.model.Line;

/**
 * NeshanDirection's parsers, except that the route line is built from each step's own polyline,
 * so getDirection also gives, for every step, the range of line segments it covers.
 */
public class NeshanDirectionV2 {

    public static String getDurationText(String directions) {
        return NeshanDirection.getDurationText(directions);
    }

    public static String getDistanceText(String directions) {
        return NeshanDirection.getDistanceText(directions);
    }

    public static ArrayList<TimeDistance> getTimeDistance(String directions) {
        return NeshanDirection.getTimeDistance(directions);
    }

    public static ArrayList<String> getInstruction(String directions) {
        return NeshanDirection.getInstruction(directions);
    }

    public static ArrayList<String> getManeuver(String directions) {
        return NeshanDirection.getManeuver(directions);
    }

    public static ArrayList<LatLng> getNodeDirection(String directions) {
        return NeshanDirection.getNodeDirection(directions);
    }

    public static ArrayList<Line> getNodeDirectionLine(String directions) {
        return NeshanDirection.getNodeDirectionLine(directions);
    }

    /**
     * The points of routes[0].legs[0], step by step, and for step k the segment indexes
     * [first, last] of its part of the line. A reply without step polylines falls back to the
     * overview line with no bounds. Any failure gives empty lists.
     */
    public static Pair<ArrayList<LatLng>, ArrayList<IntegerBound>> getDirection(String directions) {
        ArrayList<LatLng> points = new ArrayList<>();
        ArrayList<IntegerBound> bounds = new ArrayList<>();
        try {
            JSONArray steps = new JSONObject(directions).getJSONArray("routes").getJSONObject(0)
                    .getJSONArray("legs").getJSONObject(0).getJSONArray("steps");
            for (int i = 0; i < steps.length(); i++) {
                JSONObject step = steps.getJSONObject(i);
                if (!step.has("polyline")) continue;
                ArrayList<LatLng> stepPoints = decodePolyline(step.getString("polyline"));
                int first = Math.max(points.size() - 1, 0);
                for (LatLng p : stepPoints)
                    if (points.isEmpty() || !points.get(points.size() - 1).equals(p))
                        points.add(p);
                bounds.add(new IntegerBound(first, Math.max(points.size() - 2, first)));
            }
        } catch (Exception e) {
            e.printStackTrace();
            points.clear();
            bounds.clear();
        }
        if (points.size() < 2) {
            points = NeshanDirection.getDirection(directions);
            bounds.clear();
        }
        return new Pair<>(points, bounds);
    }

    public static ArrayList<Line> getDirectionLine(String directions) {
        ArrayList<LatLng> points = getDirection(directions).first;
        if (points.size() < 2) return new ArrayList<>();
        return Line.arrayFromLatlngList(points);
    }

    /** Google's encoded polyline format, 1e-5 degree units. */
    static ArrayList<LatLng> decodePolyline(String encoded) {
        ArrayList<LatLng> out = new ArrayList<>();
        int index = 0, lat = 0, lng = 0;
        while (index < encoded.length()) {
            int[] value = new int[1];
            index = next(encoded, index, value);
            lat += value[0];
            index = next(encoded, index, value);
            lng += value[0];
            out.add(new LatLng(lat / 1e5, lng / 1e5));
        }
        return out;
    }

    private static int next(String s, int index, int[] value) {
        int result = 0, shift = 0, b;
        do {
            b = s.charAt(index++) - 63;
            result |= (b & 0x1f) << shift;
            shift += 5;
        } while (b >= 0x20);
        value[0] = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
        return index;
    }
}
