/*
 * Represents a straight segment between two LatLng points. It converts between point lists and
 * consecutive segments and computes a segment's compass bearing.
 */
package me.unique.map.unique.app.model;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

import me.unique.jts.geom.LineSegment;

public class Line {
    public LatLng start, end;

    public Line(LatLng start, LatLng end) {
        this.start = start;
        this.end = end;

    }

    /**
     * Points [A,B,C] become A-B and B-C. A single point gives an empty list, and an empty list
     * throws.
     */
    public static ArrayList<Line> arrayFromLatlngList(ArrayList<LatLng> latLngs) {
        ArrayList<Line> lines = new ArrayList<>();

        lines.add(new Line(latLngs.get(0), null));
        for (int i = 1; i < latLngs.size(); i++) {
            lines.get(lines.size() - 1).end = latLngs.get(i);
            lines.add(new Line(latLngs.get(i), null));
        }
        lines.remove(lines.size() - 1);
        return lines;
    }

    public LineSegment toLineSegment() {
        return new LineSegment(this);
    }

    public float getBearing() {
        double lat1 = Math.toRadians(start.latitude);
        double lon1 = Math.toRadians(start.longitude);

        double lat2 = Math.toRadians(end.latitude);
        double lon2 = Math.toRadians(end.longitude);
        double lonDiff = lon2 - lon1;
        // Takes the difference in Mercator-projected latitude, which makes the result a rhumb-line
        // bearing; from (0,0) to (0,1), y is 0 and the bearing is 90.
        double y = Math.log(Math.tan(lat2 / 2 + Math.PI / 4) / Math.tan(lat1 / 2 + Math.PI / 4));

        // Wraps a longitude gap over 180 degrees the short way round, so 350 becomes -10.
        if (Math.abs(lonDiff) > Math.PI) {
            lonDiff = lonDiff > 0 ? -(2 * Math.PI - lonDiff) : (2 * Math.PI + lonDiff);
        }

        return (int) ((Math.toDegrees(Math.atan2(lonDiff, y)) + 360) % 360.0f);

    }

    public static ArrayList<LatLng> arrayFromLineList(ArrayList<Line> lines) {
        ArrayList<LatLng> latLngs = new ArrayList<>();
        for (Line line : lines) {
            latLngs.add(line.start);
        }
        latLngs.add(lines.get(lines.size() - 1).end);
        return latLngs;
    }
}
