package stubs.servers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.PriorityQueue;

import stubs.servers.StubBackend.Reply;
import stubs.servers.StubBackend.Request;
import stubs.servers.StubBackend.Router;

/**
 * STUB: the routing API of the stand-in backend (see {@link StubBackend}), not part of the app.
 * Routes are searched (Dijkstra, shortest distance) on the road graph of the seed's "roads" (each a
 * name and a line of [lat, lon] points; roads meet where they share a point), from the road point
 * nearest the origin to the one nearest the destination. Two answer shapes, as app/api/NeshanApi.kt
 * reads them: directions/way-v2/{profile}/{lng,lat};{lng,lat} answers OSRM-style (models WayNavResponse,
 * WayRoutes, WayLegs, Step, Maneuver), app-routing?origin=lat,lng&destination=lat,lng answers
 * Neshan-style (NeshanDirectionResponse, NeshanRoute, NeshanLeg, NeshanStep). Turn words follow the
 * names app/sound/ManeuverSoundPlayer plays (right, slight-left, uturn, depart, arrive...).
 */
final class RoutingEndpoints {
    private static final double EARTH_RADIUS = 6371000.0;
    /** Metres per second of each profile; app-routing drives. */
    private static final Map<String, Double> SPEED = Map.of("driving", 50 / 3.6, "foot", 5 / 3.6, "bicycle", 15 / 3.6);
    private static final Map<String, String> PERSIAN = Map.of(
            "depart", "حرکت کنید", "arrive", "به مقصد رسیدید", "straight", "مستقیم ادامه دهید",
            "right", "به راست بپیچید", "left", "به چپ بپیچید", "slight-right", "کمی به راست بپیچید",
            "slight-left", "کمی به چپ بپیچید", "sharp-right", "به تندی به راست بپیچید",
            "sharp-left", "به تندی به چپ بپیچید", "uturn", "دور بزنید");

    private RoutingEndpoints() {
    }

    static void register(Router router, Store store) {
        router.add("GET", "/directions/way-v2/", request -> {
            String[] parts = request.rest("/directions/way-v2/");
            String[] ends = parts.length == 2 ? parts[1].split(";") : new String[0];
            if (ends.length != 2 || !SPEED.containsKey(parts[0])) return osrmError(400, "InvalidUrl", "URL string malformed");
            double[] from = lonLat(ends[0]), to = lonLat(ends[1]);
            Graph graph = new Graph(store);
            Path path = graph.route(from, to);
            if (path == null) return osrmError(400, "NoRoute", "Impossible route between points");
            JsonObject answer = osrm(path, SPEED.get(parts[0]));
            String wanted = request.query.get("alternatives");
            int more = wanted == null ? 0 : wanted.equals("true") ? 1 : wanted.matches("\\d+") ? Integer.parseInt(wanted) : 0;
            for (Path other : graph.alternatives(path, from, to, more)) {
                answer.getAsJsonArray("routes").add(osrm(other, SPEED.get(parts[0])).getAsJsonArray("routes").get(0));
            }
            return Reply.json(answer);
        });
        router.add("GET", "/app-routing", request -> {
            double[] from = latLon(request.query.get("origin")), to = latLon(request.query.get("destination"));
            if (from == null || to == null) return osrmError(400, "InvalidQuery", "origin and destination are lat,lng");
            Path path = new Graph(store).route(from, to);
            if (path == null) return osrmError(400, "NoRoute", "Impossible route between points");
            return Reply.json(neshan(path, SPEED.get("driving")));
        });
        // The older Java screens' direction service (app/helper/NeshanDirectionAsyncTask): type=car
        // drives, type=motorcycle is its walking choice; the same Neshan-style answer.
        router.add("GET", "/v4/direction", request -> {
            double[] from = latLon(request.query.get("origin")), to = latLon(request.query.get("destination"));
            if (from == null || to == null) return osrmError(400, "InvalidQuery", "origin and destination are lat,lng");
            Path path = new Graph(store).route(from, to);
            if (path == null) return osrmError(400, "NoRoute", "Impossible route between points");
            return Reply.json(neshan(path, SPEED.get("car".equals(request.query.get("type")) ? "driving" : "bicycle")));
        });
        // The Google directions XML the older direction map (app/helper/GMapV2DirectionAsyncTask) reads:
        // the same route as route/leg/step elements; mode=walking walks.
        router.add("GET", "/maps/api/directions/xml", request -> {
            double[] from = latLon(request.query.get("origin")), to = latLon(request.query.get("destination"));
            Path path = from == null || to == null ? null : new Graph(store).route(from, to);
            String status = from == null || to == null ? "INVALID_REQUEST" : path == null ? "ZERO_RESULTS" : "OK";
            String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<DirectionsResponse><status>" + status + "</status>"
                    + (path == null ? "" : googleRoute(path, SPEED.get("walking".equals(request.query.get("mode")) ? "foot" : "driving")))
                    + "</DirectionsResponse>";
            return new Reply(200, "application/xml; charset=utf-8", xml.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
    }

    /** "lng,lat" of way-v2 as {lat, lon}. */
    private static double[] lonLat(String text) {
        String[] v = text.split(",");
        return new double[] {Double.parseDouble(v[1]), Double.parseDouble(v[0])};
    }

    /** "lat,lng" of app-routing as {lat, lon}, or null. */
    private static double[] latLon(String text) {
        String[] v = text == null ? new String[0] : text.split(",");
        return v.length != 2 ? null : new double[] {Double.parseDouble(v[0]), Double.parseDouble(v[1])};
    }

    /** A found route: its road points in order, the road name of each edge, and how far the ends were snapped. */
    static final class Path {
        final List<double[]> points = new ArrayList<>();
        final List<String> names = new ArrayList<>();
        double snapFrom, snapTo;
    }

    /** One step: the edges [from, to) of the path on one road, entered with the given turn word. */
    private record Leg(int from, int to, String name, String turn, double bearingBefore, double bearingAfter) {
    }

    static final class Graph {
        final List<double[]> nodes = new ArrayList<>();
        final List<List<Object[]>> edges = new ArrayList<>();
        private final Map<String, Integer> ids = new HashMap<>();

        Graph(Store store) {
            for (JsonObject road : store.list("roads")) {
                Integer previous = null;
                for (JsonElement p : road.getAsJsonArray("points")) {
                    double[] point = {p.getAsJsonArray().get(0).getAsDouble(), p.getAsJsonArray().get(1).getAsDouble()};
                    int id = ids.computeIfAbsent(String.format(Locale.ROOT, "%.6f,%.6f", point[0], point[1]), k -> {
                        nodes.add(point);
                        edges.add(new ArrayList<>());
                        return nodes.size() - 1;
                    });
                    if (previous != null) {
                        String name = road.get("name").getAsString();
                        edges.get(previous).add(new Object[] {id, name});
                        edges.get(id).add(new Object[] {previous, name});
                    }
                    previous = id;
                }
            }
        }

        int nearest(double[] point) {
            int best = -1;
            for (int i = 0; i < nodes.size(); i++) {
                if (best < 0 || distance(point, nodes.get(i)) < distance(point, nodes.get(best))) best = i;
            }
            return best;
        }

        Path route(double[] from, double[] to) {
            return route(from, to, Collections.emptySet());
        }

        /**
         * Up to {@code count} other routes between the same ends, shortest first: for each road edge of
         * the best path, the best path that avoids that edge (OSRM's alternatives, found the plain way).
         */
        List<Path> alternatives(Path best, double[] from, double[] to, int count) {
            List<Path> found = new ArrayList<>();
            List<String> seen = new ArrayList<>();
            seen.add(key(best));
            for (int i = 0; i + 1 < best.points.size(); i++) {
                int a = nearest(best.points.get(i)), b = nearest(best.points.get(i + 1));
                Path other = route(from, to, java.util.Set.of(a + "-" + b, b + "-" + a));
                if (other != null && !seen.contains(key(other))) {
                    seen.add(key(other));
                    found.add(other);
                }
            }
            found.sort((x, y) -> Double.compare(length(x, 0, x.names.size()), length(y, 0, y.names.size())));
            return found.subList(0, Math.min(count, found.size()));
        }

        private static String key(Path path) {
            StringBuilder out = new StringBuilder();
            for (double[] p : path.points) out.append(p[0]).append(',').append(p[1]).append(';');
            return out.toString();
        }

        Path route(double[] from, double[] to, java.util.Set<String> banned) {
            if (nodes.isEmpty()) return null;
            int start = nearest(from), goal = nearest(to);
            double[] dist = new double[nodes.size()];
            int[] prev = new int[nodes.size()];
            String[] via = new String[nodes.size()];
            java.util.Arrays.fill(dist, Double.MAX_VALUE);
            java.util.Arrays.fill(prev, -1);
            dist[start] = 0;
            PriorityQueue<double[]> queue = new PriorityQueue<>((a, b) -> Double.compare(a[1], b[1]));
            queue.add(new double[] {start, 0});
            while (!queue.isEmpty()) {
                double[] head = queue.poll();
                int node = (int) head[0];
                if (head[1] > dist[node]) continue;
                for (Object[] edge : edges.get(node)) {
                    int next = (Integer) edge[0];
                    if (banned.contains(node + "-" + next)) continue;
                    double d = dist[node] + distance(nodes.get(node), nodes.get(next));
                    if (d < dist[next]) {
                        dist[next] = d;
                        prev[next] = node;
                        via[next] = (String) edge[1];
                        queue.add(new double[] {next, d});
                    }
                }
            }
            if (dist[goal] == Double.MAX_VALUE || start == goal) return null;
            Path path = new Path();
            for (int n = goal; n != start; n = prev[n]) {
                path.points.add(nodes.get(n));
                path.names.add(via[n]);
            }
            path.points.add(nodes.get(start));
            Collections.reverse(path.points);
            Collections.reverse(path.names);
            path.snapFrom = distance(from, nodes.get(start));
            path.snapTo = distance(to, nodes.get(goal));
            return path;
        }
    }

    /** The path cut into one step per road, plus the arrival. */
    private static List<Leg> steps(Path path) {
        List<Leg> out = new ArrayList<>();
        int from = 0;
        double before = 0;
        for (int i = 1; i <= path.names.size(); i++) {
            if (i < path.names.size() && path.names.get(i).equals(path.names.get(from))) continue;
            double after = bearing(path.points.get(from), path.points.get(from + 1));
            out.add(new Leg(from, i, path.names.get(from), from == 0 ? "depart" : turn(before, after), before, after));
            before = bearing(path.points.get(i - 1), path.points.get(i));
            from = i;
        }
        out.add(new Leg(from, from, path.names.get(from - 1), "arrive", before, 0));
        return out;
    }

    private static JsonObject osrm(Path path, double speed) {
        JsonArray steps = new JsonArray();
        double total = 0;
        for (Leg leg : steps(path)) {
            double length = length(path, leg.from, leg.to);
            total += length;
            JsonObject maneuver = new JsonObject();
            maneuver.addProperty("bearing_after", Math.round(leg.bearingAfter));
            maneuver.addProperty("bearing_before", Math.round(leg.bearingBefore));
            maneuver.add("location", lonLatArray(path.points.get(leg.from)));
            maneuver.addProperty("type", leg.turn.equals("depart") || leg.turn.equals("arrive") ? leg.turn : "turn");
            maneuver.addProperty("modifier", leg.turn);
            maneuver.addProperty("persian_instruction", instruction(leg));
            JsonObject step = new JsonObject();
            step.addProperty("distance", round(length));
            step.addProperty("duration", round(length / speed));
            step.addProperty("weight", round(length / speed));
            step.addProperty("geometry", encode(points(path, leg)));
            step.addProperty("name", leg.name);
            step.addProperty("mode", "driving");
            step.addProperty("driving_side", "right");
            step.addProperty("ref", "");
            step.add("intersections", new JsonArray());
            step.add("maneuver", maneuver);
            steps.add(step);
        }
        JsonObject annotation = new JsonObject();
        JsonObject metadata = new JsonObject();
        metadata.add("datasource_names", array("stub"));
        annotation.add("metadata", metadata);
        for (String key : new String[] {"nodes", "datasources", "speed", "weight", "duration", "distance"}) {
            JsonArray values = new JsonArray();
            for (int i = 0; i < path.names.size(); i++) {
                double d = length(path, i, i + 1);
                switch (key) {
                    case "nodes": values.add(i); break;
                    case "datasources": values.add(0); break;
                    case "speed": values.add(round(speed)); break;
                    case "distance": values.add(round(d)); break;
                    default: values.add(round(d / speed));
                }
            }
            if (key.equals("nodes")) values.add(path.names.size());
            annotation.add(key, values);
        }
        JsonObject leg = new JsonObject();
        leg.add("annotation", annotation);
        leg.add("steps", steps);
        leg.addProperty("distance", round(total));
        leg.addProperty("duration", round(total / speed));
        leg.addProperty("summary", summary(path));
        leg.addProperty("weight", round(total / speed));
        JsonObject route = new JsonObject();
        route.addProperty("geometry", encode(path.points));
        route.add("legs", single(leg));
        route.addProperty("distance", round(total));
        route.addProperty("duration", round(total / speed));
        route.addProperty("weight_name", "duration");
        route.addProperty("weight", round(total / speed));
        JsonArray waypoints = new JsonArray();
        waypoints.add(waypoint(path.points.get(0), path.names.get(0), path.snapFrom));
        waypoints.add(waypoint(path.points.get(path.points.size() - 1), path.names.get(path.names.size() - 1), path.snapTo));
        JsonObject out = new JsonObject();
        out.addProperty("code", "Ok");
        out.add("routes", single(route));
        out.add("waypoints", waypoints);
        return out;
    }

    private static JsonObject neshan(Path path, double speed) {
        JsonArray steps = new JsonArray();
        double total = 0;
        for (Leg leg : steps(path)) {
            double length = length(path, leg.from, leg.to);
            total += length;
            JsonObject step = new JsonObject();
            step.addProperty("name", leg.name);
            step.addProperty("instruction", instruction(leg));
            step.add("distance", valueText(length, distanceText(length)));
            step.add("duration", valueText(length / speed, durationText(length / speed)));
            step.addProperty("polyline", encode(points(path, leg)));
            step.addProperty("maneuver", leg.turn);
            step.add("start_location", lonLatArray(path.points.get(leg.from)));
            steps.add(step);
        }
        JsonObject leg = new JsonObject();
        leg.addProperty("summary", summary(path));
        leg.add("distance", valueText(total, distanceText(total)));
        leg.add("duration", valueText(total / speed, durationText(total / speed)));
        leg.add("steps", steps);
        JsonObject overview = new JsonObject();
        overview.addProperty("points", encode(path.points));
        JsonObject route = new JsonObject();
        route.add("legs", single(leg));
        route.add("overview_polyline", overview);
        JsonObject out = new JsonObject();
        out.add("routes", single(route));
        return out;
    }

    /** One route of Google's directions XML: a leg of steps (start/end, polyline, duration, distance, instruction, maneuver). */
    private static String googleRoute(Path path, double speed) {
        StringBuilder steps = new StringBuilder();
        double total = 0;
        for (Leg leg : steps(path)) {
            double length = length(path, leg.from, leg.to);
            total += length;
            String maneuver = leg.turn.equals("uturn") ? "uturn-left" : leg.turn.equals("straight") ? "straight"
                    : leg.turn.equals("depart") || leg.turn.equals("arrive") ? "" : "turn-" + leg.turn;
            steps.append("<step><travel_mode>").append(speed == SPEED.get("foot") ? "WALKING" : "DRIVING").append("</travel_mode>")
                    .append(googleLocation("start_location", path.points.get(leg.from)))
                    .append(googleLocation("end_location", path.points.get(leg.to)))
                    .append("<polyline><points>").append(xml(encode(points(path, leg)))).append("</points></polyline>")
                    .append(googleValue("duration", length / speed, durationText(length / speed)))
                    .append("<html_instructions>").append(xml(instruction(leg))).append("</html_instructions>")
                    .append(googleValue("distance", length, distanceText(length)))
                    .append(maneuver.isEmpty() ? "" : "<maneuver>" + maneuver + "</maneuver>").append("</step>");
        }
        return "<route><summary>" + xml(summary(path)) + "</summary><leg>" + steps
                + googleValue("duration", total / speed, durationText(total / speed))
                + googleValue("distance", total, distanceText(total))
                + googleLocation("start_location", path.points.get(0))
                + googleLocation("end_location", path.points.get(path.points.size() - 1))
                + "</leg><overview_polyline><points>" + xml(encode(path.points)) + "</points></overview_polyline></route>";
    }

    private static String googleLocation(String tag, double[] point) {
        return "<" + tag + "><lat>" + point[0] + "</lat><lng>" + point[1] + "</lng></" + tag + ">";
    }

    private static String googleValue(String tag, double value, String text) {
        return "<" + tag + "><value>" + Math.round(value) + "</value><text>" + xml(text) + "</text></" + tag + ">";
    }

    private static String xml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** The step's road points; the arrival is its point twice, as OSRM sends it. */
    private static List<double[]> points(Path path, Leg leg) {
        return leg.to == leg.from ? List.of(path.points.get(leg.from), path.points.get(leg.from)) : path.points.subList(leg.from, leg.to + 1);
    }

    private static String instruction(Leg leg) {
        String words = PERSIAN.get(leg.turn);
        return leg.turn.equals("arrive") ? words : words + " به " + leg.name;
    }

    /** The names of the roads taken, in order, joined as the route's summary. */
    private static String summary(Path path) {
        List<String> names = new ArrayList<>();
        for (String name : path.names) if (names.isEmpty() || !names.get(names.size() - 1).equals(name)) names.add(name);
        return String.join(" - ", names);
    }

    /** The turn word for a change of heading from one bearing to the next. */
    static String turn(double before, double after) {
        double delta = ((after - before) % 360 + 360) % 360;
        if (delta < 20 || delta > 340) return "straight";
        if (delta < 60) return "slight-right";
        if (delta < 140) return "right";
        if (delta < 175) return "sharp-right";
        if (delta <= 185) return "uturn";
        if (delta < 220) return "sharp-left";
        if (delta < 300) return "left";
        return "slight-left";
    }

    private static double length(Path path, int from, int to) {
        double sum = 0;
        for (int i = from; i < to; i++) sum += distance(path.points.get(i), path.points.get(i + 1));
        return sum;
    }

    static double distance(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]), dLon = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(h));
    }

    static double bearing(double[] a, double[] b) {
        double lat1 = Math.toRadians(a[0]), lat2 = Math.toRadians(b[0]), dLon = Math.toRadians(b[1] - a[1]);
        double y = Math.sin(dLon) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLon);
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }

    /** Google's encoded polyline, precision 5, as both OSRM and Neshan send geometry. */
    static String encode(List<double[]> points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0, lastLon = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5), lon = Math.round(p[1] * 1e5);
            encodeValue(lat - lastLat, out);
            encodeValue(lon - lastLon, out);
            lastLat = lat;
            lastLon = lon;
        }
        return out.toString();
    }

    private static void encodeValue(long value, StringBuilder out) {
        long v = value < 0 ? ~(value << 1) : value << 1;
        while (v >= 0x20) {
            out.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        out.append((char) (v + 63));
    }

    private static String distanceText(double metres) {
        return metres < 1000 ? Math.round(metres) + " متر" : String.format(Locale.ROOT, "%.1f کیلومتر", metres / 1000);
    }

    private static String durationText(double seconds) {
        return Math.max(1, Math.round(seconds / 60)) + " دقیقه";
    }

    private static JsonObject valueText(double value, String text) {
        JsonObject out = new JsonObject();
        out.addProperty("value", round(value));
        out.addProperty("text", text);
        return out;
    }

    private static JsonObject waypoint(double[] point, String name, double snapped) {
        JsonObject out = new JsonObject();
        out.addProperty("distance", round(snapped));
        out.addProperty("hint", "");
        out.add("location", lonLatArray(point));
        out.addProperty("name", name);
        return out;
    }

    private static JsonArray lonLatArray(double[] point) {
        JsonArray out = new JsonArray();
        out.add(point[1]);
        out.add(point[0]);
        return out;
    }

    private static JsonArray single(JsonElement element) {
        JsonArray out = new JsonArray();
        out.add(element);
        return out;
    }

    private static JsonArray array(String value) {
        JsonArray out = new JsonArray();
        out.add(value);
        return out;
    }

    private static double round(double value) {
        return Math.round(value * 10) / 10.0;
    }

    private static Reply osrmError(int status, String code, String message) {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("message", message);
        return Reply.json(status, out);
    }
}
