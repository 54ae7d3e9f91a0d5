package me.unique.jts.geom;

import me.unique.map.unique.app.model.Line;

/** JTS LineSegment over a route Line, in the same (latitude, longitude) plane as Coordinate. */
public class LineSegment extends org.locationtech.jts.geom.LineSegment {
    public LineSegment(Line line) {
        super(new Coordinate(line.start), new Coordinate(line.end));
    }

    @Override
    public Coordinate closestPoint(org.locationtech.jts.geom.Coordinate p) {
        return new Coordinate(super.closestPoint(p));
    }
}
