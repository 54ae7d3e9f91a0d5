package stubs.servers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubs.servers.StubBackend.Reply;
import stubs.servers.StubBackend.Request;
import stubs.servers.StubBackend.Router;

/**
 * STUB: the around-me endpoints of the stand-in backend (see {@link StubBackend}), not part of the
 * app. Paths, query names and JSON fields follow app/api/MapService.kt and the models CategoryModel,
 * GetListOfGroupTags, PlaceWidgetModelItem, PlaceSearchModel and PlaceModel; every answer is computed
 * from the seed's place_categories, group_tags, places and place_widgets.
 * A request that carries a bearer token the store never issued (a stale login) gets 401, as the
 * real API answers; no token (a guest) is served.
 */
final class PlaceEndpoints {
    private PlaceEndpoints() {
    }

    static void register(Router router, Store store, StubBackend backend) {
        // MapService.getPlaceCategories / getPlaceCategoriesByTags(tags): categories, optionally those sharing a tag.
        router.add("GET", "/v1/placecategories", request -> {
            if (!authorized(store, request)) return unauthorized();
            Set<String> tags = csv(request.query.get("tags"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject category : HomeEndpoints.filter(request, store.list("place_categories"))) {
                if (!tags.isEmpty() && !intersects(category, tags)) continue;
                HomeEndpoints.resolve(backend, category, "appIcon");
                out.add(category);
            }
            return Reply.json(out);
        });
        // MapService.getGroupTags(filter[status][eq], expand=image) -> [GetListOfGroupTags]
        router.add("GET", "/v1/group-tags", request -> {
            if (!authorized(store, request)) return unauthorized();
            List<JsonObject> tags = HomeEndpoints.filter(request, store.list("group_tags"));
            for (JsonObject tag : tags) HomeEndpoints.resolve(backend, tag, "image");
            return Reply.json(tags);
        });
        // MapService.getPlaceWidgets (v1) and getPlaceWidgetItems (v2): widgets with their places,
        // the places kept to the boundingBox when one is given.
        router.add("GET", "/v1/placewidgets", request -> widgets(store, backend, request));
        router.add("GET", "/v2/placewidgets", request -> widgets(store, backend, request));
        // MapService.getPlaceWidgetById (v2/placewidgets/{id}) -> the places of one widget.
        router.add("GET", "/v2/placewidgets/", request -> {
            if (!authorized(store, request)) return unauthorized();
            int id = Integer.parseInt(request.rest("/v2/placewidgets/")[0]);
            for (JsonObject widget : store.list("place_widgets")) {
                if (widget.get("id").getAsInt() == id) return Reply.json(placesOf(store, backend, widget, request.query.get("boundingBox")));
            }
            return Reply.json(404, Map.of("name", "Not Found", "message", "no place widget " + id, "status", 404));
        });
        // MapService.searchPlaces / getPlacesByLocation / searchPlacesByName(Sorted) /
        // getPlacesByCategorySorted / getPlacesByCategoryTags(InBounds): one search over the places.
        router.add("GET", "/v1/places", request -> {
            if (!authorized(store, request)) return unauthorized();
            return Reply.json(search(store, backend, request));
        });
        // MapService.getPlace(id, expand) -> PlaceModel
        router.add("GET", "/v1/places/", request -> {
            if (!authorized(store, request)) return unauthorized();
            int id = Integer.parseInt(request.rest("/v1/places/")[0]);
            for (JsonObject place : store.list("places")) {
                if (place.get("id").getAsInt() == id) return Reply.json(resolvePlace(backend, place));
            }
            return Reply.json(404, Map.of("name", "Not Found", "message", "no place " + id, "status", 404));
        });
    }

    /** No token, or a token the store issued, is served; any other bearer token is a stale login. */
    static boolean authorized(Store store, Request request) {
        String header = request.header("Authorization");
        String token = header == null ? "" : header.replaceFirst("^Bearer\\s*", "").trim();
        return token.isEmpty() || store.memberOfToken(token) != null;
    }

    static Reply unauthorized() {
        return Reply.json(401, Map.of("name", "Unauthorized", "message", "Your request was made with invalid credentials.", "status", 401));
    }

    private static Reply widgets(Store store, StubBackend backend, Request request) {
        if (!authorized(store, request)) return unauthorized();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject widget : HomeEndpoints.filter(request, store.list("place_widgets"))) {
            JsonArray places = new JsonArray();
            for (JsonObject place : placesOf(store, backend, widget, request.query.get("boundingBox"))) places.add(place);
            widget.remove("place_ids");
            widget.add("places", places);
            out.add(widget);
        }
        return Reply.json(out);
    }

    private static List<JsonObject> placesOf(Store store, StubBackend backend, JsonObject widget, String box) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> places = store.list("places");
        for (JsonElement id : widget.getAsJsonArray("place_ids")) {
            for (JsonObject place : places) {
                if (place.get("id").getAsInt() == id.getAsInt() && inBox(place, box)) out.add(resolvePlace(backend, place));
            }
        }
        return out;
    }

    private static List<JsonObject> search(Store store, StubBackend backend, Request request) {
        Map<String, String> q = request.query;
        String category = q.get("filter[category_id][eq]");
        String name = q.get("filter[name][like]");
        String latBelow = q.get("filter[latitude][lt]");
        String lngAbove = q.get("filter[longitude][gt]");
        Set<String> tags = csv(q.get("groupTags"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject place : store.list("places")) {
            if (category != null && !category.isEmpty() && !matchesCategory(store, place, Integer.parseInt(category))) continue;
            if (name != null && !place.get("name").getAsString().toLowerCase().contains(name.toLowerCase())) continue;
            if (latBelow != null && !latBelow.isEmpty() && place.get("latitude").getAsDouble() >= Double.parseDouble(latBelow)) continue;
            if (lngAbove != null && !lngAbove.isEmpty() && place.get("longitude").getAsDouble() <= Double.parseDouble(lngAbove)) continue;
            if (!tags.isEmpty() && !intersects(place, tags)) continue;
            if (!inBox(place, q.get("boundingBox"))) continue;
            out.add(resolvePlace(backend, place));
        }
        String sort = q.getOrDefault("sort", "");
        boolean descending = sort.startsWith("-");
        String field = descending ? sort.substring(1) : sort;
        if (!field.isEmpty()) {
            Comparator<JsonObject> order = Comparator.comparing(p -> p.has(field) && !p.get(field).isJsonNull() ? p.get(field).getAsString() : "");
            if (field.equals("created_at") || field.equals("rate") || field.equals("id")) {
                order = Comparator.comparingDouble(p -> p.has(field) && !p.get(field).isJsonNull() ? p.get(field).getAsDouble() : 0);
            }
            out.sort(descending ? order.reversed() : order);
        }
        return out;
    }

    /** A place is in a category when its own category or that category's parent is the one asked for. */
    private static boolean matchesCategory(Store store, JsonObject place, int category) {
        int own = place.get("category_id").getAsInt();
        if (own == category) return true;
        for (JsonObject c : store.list("place_categories")) {
            if (c.get("id").getAsInt() == own && !c.get("parent_id").isJsonNull() && c.get("parent_id").getAsInt() == category) return true;
        }
        return false;
    }

    /** boundingBox is "north,east,south,west" (app/image/MapUtilsKt.buildBoundingBox); empty means no box. */
    private static boolean inBox(JsonObject place, String box) {
        if (box == null || box.isEmpty()) return true;
        String[] parts = box.split(",");
        double north = Double.parseDouble(parts[0]), east = Double.parseDouble(parts[1]);
        double south = Double.parseDouble(parts[2]), west = Double.parseDouble(parts[3]);
        double lat = place.get("latitude").getAsDouble(), lng = place.get("longitude").getAsDouble();
        return lat <= Math.max(north, south) && lat >= Math.min(north, south) && lng <= Math.max(east, west) && lng >= Math.min(east, west);
    }

    private static JsonObject resolvePlace(StubBackend backend, JsonObject place) {
        HomeEndpoints.resolve(backend, place, "mainImage", "url");
        JsonElement images = place.get("images");
        if (images instanceof JsonArray) {
            for (JsonElement image : images.getAsJsonArray()) HomeEndpoints.resolve(backend, image.getAsJsonObject(), "image");
        }
        return place;
    }

    private static Set<String> csv(String value) {
        Set<String> out = new HashSet<>();
        if (value == null || value.isEmpty()) return out;
        for (String part : Arrays.asList(value.split(","))) if (!part.trim().isEmpty()) out.add(part.trim());
        return out;
    }

    private static boolean intersects(JsonObject row, Set<String> tags) {
        JsonElement own = row.get("tags");
        if (!(own instanceof JsonArray)) return false;
        for (JsonElement tag : own.getAsJsonArray()) if (tags.contains(tag.getAsString())) return true;
        return false;
    }
}
