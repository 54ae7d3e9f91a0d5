/*
 * Turns a directions JSON response into point lists. parse walks routes, legs and steps, decodes
 * each step's encoded polyline with decodePolyline, and stores every point as a map with "lat" and
 * "lng" strings. On a JSON error the routes collected so far are returned; other exceptions are
 * swallowed the same way.
 */
package me.unique.map.unique.app.helper;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DirectionsJSONParser {

    /**
     * Receives a directions JSONObject and returns lists of points,
     * each point a map holding "lat" and "lng".
     */
    public List<List<HashMap<String, String>>> parse(JSONObject jObject) {

        List<List<HashMap<String, String>>> routes = new ArrayList<>();
        JSONArray jRoutes;
        JSONArray jLegs;
        JSONArray jSteps;

        try {
            jRoutes = jObject.getJSONArray("routes");
            for (int i = 0; i < jRoutes.length(); i++) {
                jLegs = ((JSONObject) jRoutes.get(i)).getJSONArray("legs");
                // One list per route; the points of all its legs and steps are appended to it in
                // order.
                List path = new ArrayList<HashMap<String, String>>();

                for (int j = 0; j < jLegs.length(); j++) {
                    jSteps = ((JSONObject) jLegs.get(j)).getJSONArray("steps");

                    for (int k = 0; k < jSteps.length(); k++) {
                        JSONObject polylineJSON = (JSONObject) ((JSONObject) jSteps.get(k)).get("polyline");
                        String polyline = (String) polylineJSON.get("points");
                        List<LatLng> list = decodePolyline(polyline);

                        for (int l = 0; l < list.size(); l++) {
                            HashMap<String, String> hm = new HashMap<String, String>();
                            // Double.toString keeps full precision, so 35.70001 stays "35.70001".
                            hm.put("lat",  Double.toString(( list.get(l)).latitude) );
                            hm.put("lng",  Double.toString(( list.get(l)).longitude) );
                            path.add(hm);
                        }
                    }
                    routes.add(path);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }


        return routes;
    }

    /**
     * Method to decode polyline points
     */
    private List decodePolyline(String poly) {

        List poly_ar = new ArrayList<LatLng>();
        int len = poly.length();
        int index = 0;
        int lat = 0;
        int lng = 0;
        while (index < len) {
            int shift = 0;
            int result = 0;
            while (true) {
                char onChar = poly.charAt(index++);
                int b = (int) onChar - 63;
                result |= (b & 0x1F) << shift;
                shift += 5;
                if (b < 0x20) break;
            }
            // The low bit marks the sign: "A" (65) gives b=2, result 2, dlat 1; "@" (64) gives
            // result 1, so dlat is ~0 = -1.
            int dlat = (result & 1) != 0 ? ~(result >> 1) : result >> 1;
            lat += dlat;

            shift = 0;
            result = 0;
            while (true) {
                char onChar = poly.charAt(index++);
                int b = (int) onChar - 63;
                result |= (b & 0x1F) << shift;
                shift += 5;
                if (b < 0x20) break;
            }
            int dlng = (result & 1) != 0 ? ~(result >> 1) : result >> 1;
            lng += dlng;

            // The running sums are divided by 1e5, so a latitude sum of 3570000 gives 35.7.
            LatLng p = new LatLng((((double) lat / 1e5)), (((double) lng / 1e5)));
            poly_ar.add(p);
        }
        return poly_ar;
    }
}
