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
 * from the seed's place_categories, group_tags, places and place_widgets; place details (expand),
 * comments, rates and ownership claims from place_details, place_comments, place_rates and
 * place_ownership_claims (the private token the claim's code step asks for is AuthEndpoints').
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
                if (place.get("id").getAsInt() == id) return Reply.json(expand(store, backend, resolvePlace(backend, place), csv(request.query.get("expand"))));
            }
            return Reply.json(404, Map.of("name", "Not Found", "message", "no place " + id, "status", 404));
        });
        // MapService.getPlaceComments(filter[place_id][eq], expand=user) -> [PlaceComment], newest first.
        router.add("GET", "/v1/placecomments", request -> {
            if (!authorized(store, request)) return unauthorized();
            String placeId = request.query.getOrDefault("filter[place_id][eq]", "");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject comment : store.list("place_comments")) {
                if (!comment.get("place_id").getAsString().equals(placeId) || comment.get("status").getAsInt() != 1) continue;
                JsonObject user = AuthEndpoints.member(store, "id", comment.get("created_by").getAsString());
                if (user != null) {
                    JsonObject shown = new JsonObject();
                    for (String key : new String[] {"name", "username", "mobile", "photo"}) shown.add(key, user.get(key));
                    HomeEndpoints.resolve(backend, shown, "photo");
                    comment.add("user", shown);
                }
                out.add(comment);
            }
            out.sort(Comparator.comparingLong((JsonObject c) -> c.get("created_at").getAsLong()).reversed());
            return Reply.json(out);
        });
        // MapService.commentOnPlace(place_comment, place_id): a signed-in member's comment on a known place.
        router.add("POST", "/v1/placecomments", request -> {
            Map<String, String> form = AccountEndpoints.form(request);
            JsonObject member = AuthEndpoints.signedIn(store, request, null);
            if (member == null) return AuthEndpoints.unauthorized();
            String text = form.getOrDefault("place_comment", "").trim();
            if (text.isEmpty()) return AccountEndpoints.error(422, "Data Validation Failed.", "Place Comment cannot be blank.");
            JsonObject place = place(store, form.get("place_id"));
            if (place == null) return AccountEndpoints.error(422, "Data Validation Failed.", "Place ID is invalid.");
            long now = System.currentTimeMillis() / 1000;
            JsonObject row = new JsonObject();
            row.addProperty("status", 1);
            row.addProperty("place_id", place.get("id").getAsInt());
            row.addProperty("place_comment", text);
            row.addProperty("source", 1);
            row.addProperty("created_by", member.get("id").getAsLong());
            row.addProperty("updated_by", member.get("id").getAsLong());
            row.addProperty("created_at", now);
            row.addProperty("updated_at", now);
            store.edit("place_comments", comments -> {
                int max = 0;
                for (JsonElement c : comments) max = Math.max(max, c.getAsJsonObject().get("id").getAsInt());
                row.addProperty("id", max + 1);
                comments.add(row.deepCopy());
                return max + 1;
            });
            return Reply.json(201, row);
        });
        // MapService.ratePlace(place_id, score 1..5): the member's score, replacing an earlier one of the same place.
        router.add("POST", "/v1/place-rates", request -> {
            Map<String, String> form = AccountEndpoints.form(request);
            JsonObject member = AuthEndpoints.signedIn(store, request, null);
            if (member == null) return AuthEndpoints.unauthorized();
            JsonObject place = place(store, form.get("place_id"));
            if (place == null) return AccountEndpoints.error(422, "Data Validation Failed.", "Place ID is invalid.");
            int score;
            try {
                score = Integer.parseInt(form.getOrDefault("score", ""));
            } catch (NumberFormatException e) {
                score = 0;
            }
            if (score < 1 || score > 5) return AccountEndpoints.error(422, "Data Validation Failed.", "Score must be between 1 and 5.");
            long now = System.currentTimeMillis() / 1000;
            JsonObject row = new JsonObject();
            row.addProperty("place_id", place.get("id").getAsInt());
            row.addProperty("user_id", member.get("id").getAsInt());
            row.addProperty("score", String.valueOf(score));
            row.addProperty("created_at", now);
            row.addProperty("updated_at", now);
            store.edit("place_rates", rates -> {
                for (int i = rates.size() - 1; i >= 0; i--) {
                    JsonObject r = rates.get(i).getAsJsonObject();
                    if (r.get("place_id").equals(row.get("place_id")) && r.get("user_id").equals(row.get("user_id"))) rates.remove(i);
                }
                rates.add(row.deepCopy());
                return null;
            });
            return Reply.json(201, row);
        });
        // MapService.createPlace: a signed-in member's new place (multipart, optional image), stored pending
        // approval (status 0) until the staff publish it.
        router.add("POST", "/v1/places", request -> {
            JsonObject member = AuthEndpoints.signedIn(store, request, null);
            if (member == null) return AuthEndpoints.unauthorized();
            Map<String, String> parts = GroupEndpoints.multipart(request);
            for (String key : new String[] {"name", "category_id", "latitude", "longitude", "province_id", "city_id"}) {
                if (parts.getOrDefault(key, "").trim().isEmpty()) return AccountEndpoints.error(422, "Data Validation Failed.", key + " cannot be blank.");
            }
            boolean knownCategory = false;
            for (JsonObject category : store.list("place_categories")) knownCategory |= category.get("id").getAsString().equals(parts.get("category_id").trim());
            if (!knownCategory) return AccountEndpoints.error(422, "Data Validation Failed.", "Category ID is invalid.");
            JsonObject row = new JsonObject();
            for (String key : new String[] {"name", "description", "vicinity", "address", "labels", "website", "email", "phone"}) row.addProperty(key, parts.getOrDefault(key, ""));
            row.addProperty("latitude", Double.parseDouble(parts.get("latitude").trim()));
            row.addProperty("longitude", Double.parseDouble(parts.get("longitude").trim()));
            for (String key : new String[] {"category_id", "province_id", "city_id", "i_am_owner"}) row.addProperty(key, Integer.parseInt(parts.getOrDefault(key, "0").trim()));
            row.addProperty("status", 0);
            if (parts.containsKey("image")) row.addProperty("mainImage", parts.get("image"));
            row.addProperty("created_at", System.currentTimeMillis() / 1000);
            row.addProperty("created_by", member.get("id").getAsLong());
            store.edit("places", places -> {
                int max = 0;
                for (var place : places) max = Math.max(max, place.getAsJsonObject().get("id").getAsInt());
                row.addProperty("id", max + 1);
                places.add(row.deepCopy());
                return null;
            });
            return Reply.json(201, row);
        });
        // MapService.createPlaceOwnershipClaim: multipart owner fields with the id card and property document images.
        router.add("POST", "/v2/placeownershipclaims", request -> {
            JsonObject member = AuthEndpoints.signedIn(store, request, null);
            if (member == null) return AuthEndpoints.unauthorized();
            Map<String, String> parts = GroupEndpoints.multipart(request);
            for (String key : new String[] {"first_name", "last_name", "mobile", "phone", "id_card_image", "property_doc_image"}) {
                if (parts.getOrDefault(key, "").trim().isEmpty()) return AccountEndpoints.error(422, "Data Validation Failed.", key + " cannot be blank.");
            }
            JsonObject place = place(store, parts.get("place_id"));
            if (place == null) return AccountEndpoints.error(422, "Data Validation Failed.", "Place ID is invalid.");
            long now = System.currentTimeMillis() / 1000;
            JsonObject row = new JsonObject();
            for (String key : new String[] {"first_name", "last_name", "mobile", "place_id", "phone", "description"}) row.addProperty(key, parts.getOrDefault(key, ""));
            row.addProperty("id_card_image_name", parts.get("id_card_image"));
            row.addProperty("property_doc_image_name", parts.get("property_doc_image"));
            row.addProperty("source", 1);
            row.addProperty("created_at", now);
            row.addProperty("created_by", member.get("id").getAsLong());
            row.addProperty("updated_by", member.get("id").getAsLong());
            store.edit("place_ownership_claims", claims -> {
                row.addProperty("id", claims.size() + 1);
                claims.add(row.deepCopy());
                return null;
            });
            return Reply.json(201, row);
        });
    }

    /** A member's new place waits for the staff (status 0); lists and searches leave it out. */
    private static boolean pending(JsonObject place) {
        return place.get("status").getAsInt() == 0;
    }

    private static JsonObject place(Store store, String id) {
        if (id == null) return null;
        for (JsonObject place : store.list("places")) if (place.get("id").getAsString().equals(id.trim())) return place;
        return null;
    }

    /**
     * The relations getPlace asks for in expand: the detail rows of place_details, similarPlaces (other
     * places of the same category), hasOwner; rate becomes the mean of the members' scores once there are any.
     */
    private static JsonObject expand(Store store, StubBackend backend, JsonObject place, Set<String> expand) {
        int id = place.get("id").getAsInt();
        for (JsonObject details : store.list("place_details")) {
            if (details.get("id").getAsInt() != id) continue;
            for (Map.Entry<String, JsonElement> field : details.entrySet()) {
                if (expand.contains(field.getKey())) place.add(field.getKey(), field.getValue());
            }
            for (String media : new String[] {"images", "videos"}) {
                if (expand.contains(media) && details.has(media)) {
                    for (JsonElement row : details.getAsJsonArray(media)) HomeEndpoints.resolve(backend, row.getAsJsonObject(), "URL");
                }
            }
        }
        if (expand.contains("similarPlaces")) {
            JsonArray similar = new JsonArray();
            for (JsonObject other : store.list("places")) {
                if (other.get("id").getAsInt() != id && !pending(other) && other.get("category_id").equals(place.get("category_id"))) similar.add(resolvePlace(backend, other));
            }
            place.add("similarPlaces", similar);
        }
        if (expand.contains("hasOwner")) place.addProperty("hasOwner", place.has("owner_id") && !place.get("owner_id").isJsonNull());
        double sum = 0;
        int count = 0;
        for (JsonObject rate : store.list("place_rates")) {
            if (rate.get("place_id").getAsInt() == id) {
                sum += rate.get("score").getAsDouble();
                count++;
            }
        }
        if (count > 0) place.addProperty("rate", String.valueOf(Math.round(sum / count * 10) / 10.0));
        return place;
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
            if (pending(place)) continue;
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
