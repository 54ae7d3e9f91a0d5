package stubs.servers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import stubs.servers.StubBackend.Reply;
import stubs.servers.StubBackend.Router;

/**
 * STUB: the search API of the stand-in backend (see {@link StubBackend}), not part of the app.
 * app-search finds the seed's "search_places" whose title or address holds the term, nearest to the
 * given point first (model NeshanSearchResponse / SearchPlace, location x = longitude, y =
 * latitude); reverse-search names the place within 50 m of the point, else the nearest road of the
 * seed's "roads", in the Nominatim shape of the model ReverseSearchModel.
 */
final class SearchEndpoints {
    private static final double PLACE_RADIUS = 50;

    private SearchEndpoints() {
    }

    static void register(Router router, Store store) {
        router.add("GET", "/app-search", request -> {
            String term = request.query.getOrDefault("term", "").trim().toLowerCase(Locale.ROOT);
            double[] here = {Double.parseDouble(request.query.get("lat")), Double.parseDouble(request.query.get("lng"))};
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject place : store.list("search_places")) {
                String text = (place.get("title").getAsString() + " " + place.get("address").getAsString()).toLowerCase(Locale.ROOT);
                if (!term.isEmpty() && text.contains(term)) found.add(place);
            }
            found.sort(Comparator.comparingDouble(p -> RoutingEndpoints.distance(here, point(p))));
            JsonArray items = new JsonArray();
            for (JsonObject place : found) {
                JsonObject location = new JsonObject();
                location.addProperty("x", place.remove("lng").getAsDouble());
                location.addProperty("y", place.remove("lat").getAsDouble());
                place.remove("id");
                place.add("location", location);
                items.add(place);
            }
            JsonObject out = new JsonObject();
            out.addProperty("count", items.size());
            out.add("items", items);
            return Reply.json(out);
        });
        router.add("GET", "/reverse-search", request -> {
            double[] here = {Double.parseDouble(request.query.get("lat")), Double.parseDouble(request.query.get("lon"))};
            JsonObject road = null;
            double[] onRoad = null;
            for (JsonObject candidate : store.list("roads")) {
                JsonArray points = candidate.getAsJsonArray("points");
                for (int i = 1; i < points.size(); i++) {
                    double[] p = closest(here, latLon(points.get(i - 1)), latLon(points.get(i)));
                    if (onRoad == null || RoutingEndpoints.distance(here, p) < RoutingEndpoints.distance(here, onRoad)) {
                        onRoad = p;
                        road = candidate;
                    }
                }
            }
            if (road == null) return Reply.json(404, java.util.Map.of("error", "Unable to geocode"));
            JsonObject address = new JsonObject();
            JsonObject place = null;
            for (JsonObject candidate : store.list("search_places")) {
                if (RoutingEndpoints.distance(here, point(candidate)) <= PLACE_RADIUS) place = candidate;
            }
            if (place != null) address.addProperty("amenity", place.get("title").getAsString());
            address.addProperty("road", road.get("name").getAsString());
            for (String key : new String[] {"neighbourhood", "city", "country"}) {
                if (road.has(key)) address.add(key, road.get(key));
            }
            List<String> names = new ArrayList<>();
            for (String key : address.keySet()) names.add(address.get(key).getAsString());
            double[] at = place != null ? point(place) : onRoad;
            JsonObject out = new JsonObject();
            out.addProperty("place_id", place != null ? place.get("id").getAsInt() : 1000 + store.list("roads").indexOf(road));
            out.addProperty("licence", "Stub data, made up for local runs");
            out.addProperty("osm_type", place != null ? "node" : "way");
            out.addProperty("osm_id", place != null ? place.get("id").getAsInt() : 11_000_000_000L + store.list("roads").indexOf(road));
            out.addProperty("lat", String.valueOf(at[0]));
            out.addProperty("lon", String.valueOf(at[1]));
            out.addProperty("display_name", String.join(", ", names));
            out.add("address", address);
            JsonArray box = new JsonArray();
            for (double v : new double[] {at[0] - 0.0005, at[0] + 0.0005, at[1] - 0.0005, at[1] + 0.0005}) {
                box.add(String.format(Locale.ROOT, "%.7f", v));
            }
            out.add("boundingbox", box);
            return Reply.json(out);
        });
    }

    private static double[] point(JsonObject place) {
        return new double[] {place.get("lat").getAsDouble(), place.get("lng").getAsDouble()};
    }

    private static double[] latLon(JsonElement pair) {
        return new double[] {pair.getAsJsonArray().get(0).getAsDouble(), pair.getAsJsonArray().get(1).getAsDouble()};
    }

    /** The point of segment a-b nearest p (flat projection, fine at street scale). */
    private static double[] closest(double[] p, double[] a, double[] b) {
        double k = Math.cos(Math.toRadians(p[0]));
        double dx = (b[1] - a[1]) * k, dy = b[0] - a[0];
        double len = dx * dx + dy * dy;
        double t = len == 0 ? 0 : Math.max(0, Math.min(1, ((p[1] - a[1]) * k * dx + (p[0] - a[0]) * dy) / len));
        return new double[] {a[0] + t * dy, a[1] + t * (b[1] - a[1])};
    }
}
