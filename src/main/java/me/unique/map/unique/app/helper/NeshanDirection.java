/*
 * Parses a directions JSON response into text, per-step values, coordinates and maneuver names,
 * reading only routes[0] and its legs[0]. getInstruction, getManeuver and getNodeDirection skip
 * step 0, so their indexes line up with each other; getTimeDistance and getNodeDirectionLine
 * include it. JSON failures are caught and yield "" or whatever list was built before the failing
 * step. The full route shape comes from decoding overview_polyline.points.
 */
package me.unique.map.unique.app.helper;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

import me.unique.map.unique.app.activity.direction.TimeDistance;
import me.unique.map.unique.app.model.Line;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NeshanDirection {

    /**
     * Maneuver names written by getManeuver; they match strings the V2 speech helper switches on.
     */
    private static String turnSlightRight = "turn-slight-right";
    private static String uturnRight = "uturn-right";
    static String merge = "merge";
    private static String roundaboutLeft = "roundabout-left";
    private static String turnSlightLeft = "turn-slight-left";
    private static String uturnLeft = "uturn-left";
    private static String turnLeft = "turn-left";
    static String rampRight = "ramp-right";
    static String forkRight = "fork-right";
    static String straight = "straight";
    static String forkLeft = "fork-left";
    static String turnSharpRight = "turn-sharp-right";
    static String rampLeft = "ramp-left";
    private static String turnRight = "turn-right";
    static String turnSharpLeft = "turn-sharp-left";
    private static String end = "end";
    private static String keepGoing = "keep-going";
    static String roundaboutRight = "roundabout-right";
    static String start = "start";


    /**
     * Returns legs[0].duration.text unchanged, or "" if a key is missing or the input is not JSON.
     */
    public static String getDurationText(String directions) {
        try {
            JSONObject firstLeg = getFirstLeg(directions);
            String durationText = firstLeg.getJSONObject("duration").getString("text");
            Common.log("durationText : " + durationText);
            return durationText;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * getJSONArray and getJSONObject throw JSONException for a missing key or an empty array, so
     * each caller's catch covers both.
     */
    private static JSONObject getFirstLeg(String directions) throws JSONException {
        return getFirstRoute(directions).getJSONArray("legs").getJSONObject(0);
    }

    private static JSONObject getFirstRoute(String directions) throws JSONException {
        return new JSONObject(directions).getJSONArray("routes").getJSONObject(0);
    }

    public static String getDistanceText(String directions) {

        try {
            JSONObject firstLeg = getFirstLeg(directions);
            String distanceText = firstLeg.getJSONObject("distance").getString("text");
            Common.log("distance Text : " + distanceText);
            return distanceText;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * One TimeDistance per step, step 0 included, built from duration.value and distance.value. A
     * bad step ends the loop, and the earlier steps are returned.
     */
    public static ArrayList<TimeDistance> getTimeDistance(String directions) {
        ArrayList<TimeDistance> timeDistances = new ArrayList<>();
        try {
            JSONObject firstLeg = getFirstLeg(directions);
            JSONArray steps = firstLeg.getJSONArray("steps");
            for (int i = 0; i < steps.length(); i++) {
                JSONObject step = steps.getJSONObject(i);
                int time = step.getJSONObject("duration").getInt("value");
                int dis = step.getJSONObject("distance").getInt("value");
                TimeDistance timeDistance = new TimeDistance(time, dis);
                timeDistances.add(timeDistance);
            }
            return timeDistances;
        } catch (JSONException e) {
            e.printStackTrace();
            return timeDistances;
        }

    }

    public static ArrayList<String> getInstruction(String directions) {
        ArrayList<String> instructions = new ArrayList<>();
        try {
            JSONObject firstLeg = getFirstLeg(directions);
            JSONArray steps = firstLeg.getJSONArray("steps");

            // Starts at 1, so step 0's instruction is dropped and element k describes steps[k+1].
            for (int i = 1; i < steps.length(); i++) {
                JSONObject step = steps.getJSONObject(i);
                String instruction = step.getString("instruction");
                instructions.add(instruction);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return instructions;
    }

    // derives a maneuver name from the Persian text of each instruction
    public static ArrayList<String> getManeuver(String directions) {
        // Yields one entry per instruction, in order. Phrases are checked top to bottom and the
        // first match wins, so unrecognised text adds "" rather than being skipped, which keeps
        // indexes aligned with getNodeDirection. Every roundabout is labelled roundabout-left.
        ArrayList<String> instructions = getInstruction(directions);
        ArrayList<String> maneuvers = new ArrayList<>();
        for (String instruction : instructions) {
            if (instruction.contains("قرار بگیرید"))
                maneuvers.add(start);
            else if (instruction.contains("در میدان"))
                maneuvers.add(roundaboutLeft);
            else if (instruction.contains("به مسیر خود ادامه دهید"))
                maneuvers.add(keepGoing);
            else if (instruction.contains("بپیچید")) {
                if (instruction.contains("چپ"))
                    maneuvers.add(turnLeft);
                else if (instruction.contains("راست"))
                    maneuvers.add(turnRight);
                else
                    maneuvers.add("");
            } else if (instruction.contains("برانید")) {
                if (instruction.contains("چپ"))
                    maneuvers.add(turnSlightLeft);
                else if (instruction.contains("راست"))
                    maneuvers.add(turnSlightRight);
                else
                    maneuvers.add("");
            } else if (instruction.contains("دور بزنید")) {
                // A U-turn with no side word defaults to uturn-left, whereas a turn or slight turn
                // without one gives "".
                if (instruction.contains("چپ"))
                    maneuvers.add(uturnLeft);
                else if (instruction.contains("راست"))
                    maneuvers.add(uturnRight);
                else
                    maneuvers.add(uturnLeft);
            } else if (instruction.contains("مقصد"))
                maneuvers.add(end);
            else
                maneuvers.add("");
        }
        return maneuvers;
    }

    public static ArrayList<LatLng> getNodeDirection(String directions) {
        ArrayList<LatLng> node_direction = new ArrayList<>();

        try {
            JSONObject firstLeg = getFirstLeg(directions);
            JSONArray steps = firstLeg.getJSONArray("steps");

            for (int i = 1; i < steps.length(); i++) {
                JSONObject step = steps.getJSONObject(i);
                // start_location is read as [lng, lat]: index 1 is latitude and index 0 is
                // longitude.
                JSONArray startLocation = step.getJSONArray("start_location");
                Double lat = startLocation.getDouble(1);
                Double lng = startLocation.getDouble(0);
                node_direction.add(new LatLng(lat, lng));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return node_direction;
    }

    public static ArrayList<Line> getNodeDirectionLine(String directions) {
        ArrayList<LatLng> node_direction = new ArrayList<>();
        try {
            JSONObject firstLeg = getFirstLeg(directions);
            JSONArray steps = firstLeg.getJSONArray("steps");

            // Starts at 0, so the line begins at the route's first step point.
            for (int i = 0; i < steps.length(); i++) {
                JSONObject step = steps.getJSONObject(i);
                JSONArray startLocation = step.getJSONArray("start_location");

                Double lat = startLocation.getDouble(1);
                Double lng = startLocation.getDouble(0);
                node_direction.add(new LatLng(lat, lng));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Line.arrayFromLatlngList(node_direction);
    }

    public static ArrayList<LatLng> getDirection(String directions) {
        ArrayList<LatLng> direction = new ArrayList<>();
        try {
            JSONObject firstRoute = getFirstRoute(directions);

            JSONObject overviewPolyline = firstRoute.getJSONObject("overview_polyline");
            String polyline = overviewPolyline.getString("points");
            // A malformed polyline throws out of decodePolyline before this assignment, so the
            // empty list is returned.
            direction = decodePolyline(polyline);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return direction;
    }

    public static ArrayList<Line> getDirectionLine(String directions) {
        return Line.arrayFromLatlngList(getDirection(directions));
    }

    // decodes an encoded polyline string into a list of coordinates
    private static ArrayList<LatLng> decodePolyline(String encoded) {
        ArrayList<LatLng> decoded = new ArrayList<>();
        int inc = 0;
        int latitude = 0;
        // If the string ends in the middle of a value, charAt throws
        // StringIndexOutOfBoundsException.
        int len = encoded.length();
        int longitude = 0;

        // Each point is two varints: the latitude delta, then the longitude delta from the
        // previous point.
        while (inc < len) {
            int result = 0;
            int shift = 0;
            int b;

            // Each character minus 63 carries 5 payload bits, low bits first, and a set 0x20 bit
            // means another character follows. For example, 'A' (65) gives b=2, a single chunk, so
            // result=2.
            while (true) {
                int nextInc = inc + 1;
                int charCode = encoded.charAt(inc);
                inc = nextInc;
                b = charCode - 63;

                result |= (b & 0x1f) << shift;
                shift += 5;
                if (b < 0x20)
                    break;
            }
            // The lowest bit holds the sign. result 2 gives +1, while result 1 gives ~0 = -1.
            int dlat = (result & 1) != 0 ? ~(result >> 1) : result >> 1;
            latitude += dlat;

            result = 0;
            shift = 0;

            while (true) {
                int nextInc = inc + 1;
                int charCode = encoded.charAt(inc);
                inc = nextInc;
                b = charCode - 63;

                result |= (b & 0x1f) << shift;
                shift += 5;
                if (b < 0x20)
                    break;
            }
            int dlon = (result & 1) != 0 ? ~(result >> 1) : result >> 1;
            longitude += dlon;

            // The running totals are integers in units of 0.00001 degree, so one 'A' step moves
            // 0.00001.
            LatLng coord = new LatLng((double) latitude / 100000, (double) longitude / 100000);
            decoded.add(coord);
        }

        return decoded;
    }


}
