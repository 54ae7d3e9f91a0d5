package me.unique.jts.geom;

import com.google.android.gms.maps.model.Polyline;

import me.unique.map.unique.app.model.Line;

/** JTS LineSegment over a route Line, in the same (latitude, longitude) plane as Coordinate. */
public class LineSegment extends org.locationtech.jts.geom.LineSegment {
    public LineSegment(Line line) {
        super(new Coordinate(line.start), new Coordinate(line.end));
    }

    /** The polyline's first two points. */
    public LineSegment(Polyline polyline) {
        super(new Coordinate(polyline.getPoints().get(0)), new Coordinate(polyline.getPoints().get(1)));
    }

    @Override
    public Coordinate closestPoint(org.locationtech.jts.geom.Coordinate p) {
        return new Coordinate(super.closestPoint(p));
    }
}
