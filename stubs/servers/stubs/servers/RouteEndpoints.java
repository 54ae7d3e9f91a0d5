package stubs.servers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import stubs.servers.StubBackend.Reply;
import stubs.servers.StubBackend.Router;

/**
 * Stand-in for the backend's saved-route endpoints, over the stub's store: POST v1/trails
 * (MapService.createTrail: form name, points, duration, network_status) saves a trail of the signed-in
 * member and answers it as RouteResponse; DELETE v1/trails/{id} removes one of the member's trails.
 * v1/trail-categories (the saved lists) is served by HomeEndpoints from the same "trails" rows.
 */
final class RouteEndpoints {
    private RouteEndpoints() {
    }

    static void register(Router router, Store store) {
        router.add("POST", "/v1/trails", request -> {
            JsonObject member = AuthEndpoints.signedIn(store, request, null);
            if (member == null) return AuthEndpoints.unauthorized();
            Map<String, String> form = AccountEndpoints.form(request);
            String name = form.getOrDefault("name", "").trim();
            if (name.isEmpty()) return AuthEndpoints.fieldError("name", "name cannot be blank.");
            String points = form.getOrDefault("points", "");
            if (points.isEmpty()) return AuthEndpoints.fieldError("points", "points cannot be blank.");
            long now = System.currentTimeMillis() / 1000;
            JsonObject trail = store.edit("trails", rows -> {
                int id = 0;
                for (JsonElement row : rows) id = Math.max(id, row.getAsJsonObject().get("id").getAsInt());
                JsonObject row = new JsonObject();
                row.addProperty("id", id + 1);
                row.addProperty("name", name);
                row.addProperty("points", points);
                // Recorded and traced routes land in the member's own list, category 1.
                row.addProperty("trail_category_id", 1);
                String duration = form.get("duration");
                row.addProperty("duration", duration == null || duration.isEmpty() ? null : Long.parseLong(duration));
                row.addProperty("network_status", Integer.parseInt(form.getOrDefault("network_status", "1")));
                row.addProperty("created_by", member.get("id").getAsInt());
                row.addProperty("updated_by", member.get("id").getAsInt());
                row.addProperty("created_at", now);
                row.addProperty("updated_at", now);
                rows.add(row);
                return row.deepCopy();
            });
            return Reply.json(201, trail);
        });
        router.add("DELETE", "/v1/trails/", request -> {
            JsonObject member = AuthEndpoints.signedIn(store, request, null);
            if (member == null) return AuthEndpoints.unauthorized();
            String[] rest = request.rest("/v1/trails/");
            int id = rest.length == 0 ? -1 : Integer.parseInt(rest[0]);
            int me = member.get("id").getAsInt();
            String outcome = store.edit("trails", rows -> {
                for (int i = 0; i < rows.size(); i++) {
                    JsonObject row = rows.get(i).getAsJsonObject();
                    if (row.get("id").getAsInt() != id) continue;
                    JsonElement owner = row.get("created_by");
                    if (owner != null && !owner.isJsonNull() && owner.getAsInt() != me) return "forbidden";
                    rows.remove(i);
                    return "deleted";
                }
                return "missing";
            });
            if (outcome.equals("missing")) return AccountEndpoints.error(404, "Not Found", "Object not found.");
            if (outcome.equals("forbidden")) return AccountEndpoints.error(403, "Forbidden", "You are not allowed to perform this action.");
            return new Reply(204, "application/json; charset=utf-8", new byte[0]);
        });
    }
}
