package me.unique.map.unique.app.helper;

import com.google.android.gms.maps.model.LatLng;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.util.ArrayList;

import me.unique.map.unique.app.model.Line;

/** Reads a Google Directions XML reply (DirectionsResponse/route/leg/step). */
public class GMapV2Direction {

    public String getDurationText(Document doc) {
        return legText(doc, "duration");
    }

    public String getDistanceText(Document doc) {
        return legText(doc, "distance");
    }

    /** The whole route line: every step's polyline, in order. */
    public ArrayList<LatLng> getDirection(Document doc) {
        ArrayList<LatLng> points = new ArrayList<>();
        for (Element step : steps(doc)) {
            Element polyline = child(step, "polyline");
            if (polyline == null) continue;
            for (LatLng p : NeshanDirectionV2.decodePolyline(text(child(polyline, "points"))))
                if (points.isEmpty() || !points.get(points.size() - 1).equals(p))
                    points.add(p);
        }
        return points;
    }

    public ArrayList<Line> getDirectionLine(Document doc) {
        ArrayList<LatLng> points = getDirection(doc);
        return points.size() < 2 ? new ArrayList<>() : Line.arrayFromLatlngList(points);
    }

    /** Where each step after the first starts (the turn points). */
    public ArrayList<LatLng> getNodeDirection(Document doc) {
        ArrayList<LatLng> nodes = new ArrayList<>();
        ArrayList<Element> steps = steps(doc);
        for (int i = 1; i < steps.size(); i++)
            nodes.add(location(child(steps.get(i), "start_location")));
        return nodes;
    }

    /** The start of every step and the end of the last, as lines. */
    public ArrayList<Line> getNodeDirectionLine(Document doc) {
        ArrayList<LatLng> nodes = new ArrayList<>();
        ArrayList<Element> steps = steps(doc);
        for (Element step : steps)
            nodes.add(location(child(step, "start_location")));
        if (!steps.isEmpty())
            nodes.add(location(child(steps.get(steps.size() - 1), "end_location")));
        return nodes.size() < 2 ? new ArrayList<>() : Line.arrayFromLatlngList(nodes);
    }

    /** The instruction of each step after the first, without its HTML tags. */
    public ArrayList<String> getInstruction(Document doc) {
        ArrayList<String> instructions = new ArrayList<>();
        ArrayList<Element> steps = steps(doc);
        for (int i = 1; i < steps.size(); i++)
            instructions.add(text(child(steps.get(i), "html_instructions")).replaceAll("<[^>]*>", ""));
        return instructions;
    }

    /** The maneuver of each step after the first ("" when the step has none). */
    public ArrayList<String> getManeuver(Document doc) {
        ArrayList<String> maneuvers = new ArrayList<>();
        ArrayList<Element> steps = steps(doc);
        for (int i = 1; i < steps.size(); i++)
            maneuvers.add(text(child(steps.get(i), "maneuver")));
        return maneuvers;
    }

    private String legText(Document doc, String name) {
        NodeList legs = doc.getElementsByTagName("leg");
        if (legs.getLength() == 0) return "";
        Element leg = (Element) legs.item(0);
        // The leg's own duration/distance is its last direct child of that name.
        Element last = null;
        for (Node n = leg.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element && n.getNodeName().equals(name)) last = (Element) n;
        return last == null ? "" : text(child(last, "text"));
    }

    private ArrayList<Element> steps(Document doc) {
        ArrayList<Element> steps = new ArrayList<>();
        NodeList legs = doc.getElementsByTagName("leg");
        if (legs.getLength() == 0) return steps;
        for (Node n = legs.item(0).getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element && n.getNodeName().equals("step")) steps.add((Element) n);
        return steps;
    }

    private static Element child(Element parent, String name) {
        if (parent == null) return null;
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element && n.getNodeName().equals(name)) return (Element) n;
        return null;
    }

    private static String text(Element e) {
        return e == null ? "" : e.getTextContent().trim();
    }

    private static LatLng location(Element e) {
        return new LatLng(Double.parseDouble(text(child(e, "lat"))), Double.parseDouble(text(child(e, "lng"))));
    }
}
