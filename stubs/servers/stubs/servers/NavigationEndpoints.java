package stubs.servers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import stubs.servers.StubBackend.Reply;
import stubs.servers.StubBackend.Router;

/**
 * STUB: the navigation part of the stand-in backend (see {@link StubBackend}), not part of the app.
 * /use-routing names the routing engine the app is to use (model UseRouteModel): the seed's
 * "use_routing" setting, "way" for the way-v2 directions engine, anything else for app-routing.
 * v2/favorite-places keeps each signed-in member's saved places ("favorite_places" rows: id, place_name,
 * lat, long, member_id): GET lists them (PersonalPlaceData), POST (form place_name, lat, long) adds one,
 * PUT /{id} renames and DELETE /{id} removes one of the member's own, each answered as PersonalPlace.
 */
final class NavigationEndpoints {
    private NavigationEndpoints() {
    }

    static void register(Router router, Store store) {
        router.add("GET", "/use-routing", request -> {
            JsonObject setting = store.object("use_routing");
            if (setting == null) return Reply.json(404, java.util.Map.of("error", "no routing engine set"));
            return Reply.json(setting);
        });
        router.add("GET", "/v2/favorite-places", request -> {
            JsonObject member = AuthEndpoints.signedIn(store, request, null);
            if (member == null) return AuthEndpoints.unauthorized();
            JsonArray out = new JsonArray();
            for (JsonObject row : store.list("favorite_places")) {
                if (row.get("member_id").getAsInt() == member.get("id").getAsInt()) out.add(place(row));
            }
            return Reply.json(out);
        });
        router.add("POST", "/v2/favorite-places", request -> {
            JsonObject member = AuthEndpoints.signedIn(store, request, null);
            if (member == null) return AuthEndpoints.unauthorized();
            Map<String, String> form = AccountEndpoints.form(request);
            String name = form.getOrDefault("place_name", "").trim();
            if (name.isEmpty()) return AuthEndpoints.fieldError("place_name", "place_name cannot be blank.");
            double lat, lng;
            try {
                lat = Double.parseDouble(form.getOrDefault("lat", ""));
                lng = Double.parseDouble(form.getOrDefault("long", ""));
            } catch (NumberFormatException e) {
                return AuthEndpoints.fieldError("lat", "lat and long must be numbers.");
            }
            JsonObject saved = store.edit("favorite_places", rows -> {
                int id = 0;
                for (JsonElement row : rows) id = Math.max(id, row.getAsJsonObject().get("id").getAsInt());
                JsonObject row = new JsonObject();
                row.addProperty("id", id + 1);
                row.addProperty("place_name", name);
                row.addProperty("lat", lat);
                row.addProperty("long", lng);
                row.addProperty("member_id", member.get("id").getAsInt());
                rows.add(row);
                return row.deepCopy();
            });
            return Reply.json(201, answer("place saved", saved));
        });
        for (String method : new String[] {"PUT", "DELETE"}) {
            router.add(method, "/v2/favorite-places/", request -> {
                JsonObject member = AuthEndpoints.signedIn(store, request, null);
                if (member == null) return AuthEndpoints.unauthorized();
                String[] rest = request.rest("/v2/favorite-places/");
                int id = rest.length == 0 || !rest[0].matches("\\d+") ? -1 : Integer.parseInt(rest[0]);
                String name = method.equals("PUT") ? AccountEndpoints.form(request).getOrDefault("place_name", "").trim() : "";
                if (method.equals("PUT") && name.isEmpty()) return AuthEndpoints.fieldError("place_name", "place_name cannot be blank.");
                JsonObject changed = store.edit("favorite_places", rows -> {
                    for (int i = 0; i < rows.size(); i++) {
                        JsonObject row = rows.get(i).getAsJsonObject();
                        if (row.get("id").getAsInt() != id || row.get("member_id").getAsInt() != member.get("id").getAsInt()) continue;
                        if (method.equals("DELETE")) rows.remove(i);
                        else row.addProperty("place_name", name);
                        return row.deepCopy();
                    }
                    return null;
                });
                if (changed == null) return AccountEndpoints.error(404, "Not Found", "Object not found.");
                return Reply.json(answer(method.equals("PUT") ? "place updated" : "place deleted", changed));
            });
        }
    }

    /** A stored place as PersonalPlaceData. */
    private static JsonObject place(JsonObject row) {
        JsonObject out = new JsonObject();
        out.add("id", row.get("id"));
        out.add("place_name", row.get("place_name"));
        out.add("lat", row.get("lat"));
        out.add("long", row.get("long"));
        return out;
    }

    /** PersonalPlace: status, message and the place. */
    private static JsonObject answer(String message, JsonObject row) {
        JsonObject out = new JsonObject();
        out.addProperty("status", 1);
        out.addProperty("message", message);
        out.add("data", place(row));
        return out;
    }
}
