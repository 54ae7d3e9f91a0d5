package stubs.servers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import stubs.servers.StubBackend.Reply;
import stubs.servers.StubBackend.Request;
import stubs.servers.StubBackend.Router;

/**
 * STUB: the sign-in, group list and province endpoints of the stand-in backend (see
 * {@link StubBackend}), not part of the app. Form fields, query names and JSON keys follow
 * app/api/MapService.kt and the models LoginResponse / LoginData, MyGroupsListResponse / GroupsData
 * Province / City and Members / MemberItem (LocationApi); errors have the {name, message, code, status} shape of the Unauthorized model.
 */
final class AccountEndpoints {
    private AccountEndpoints() {
    }

    static void register(Router router, Store store) {
        // MapService.loginWithUsername / loginWithMobile: form username or mobile, password.
        router.add("POST", "/v2/auth/login", request -> {
            Map<String, String> form = form(request);
            JsonObject member = null;
            for (JsonObject row : store.list("members")) {
                String by = form.containsKey("mobile") ? "mobile" : "username";
                if (row.has(by) && !row.get(by).isJsonNull() && row.get(by).getAsString().equals(form.get(by))) member = row;
            }
            if (member == null || !member.get("password").getAsString().equals(form.get("password"))) {
                return error(401, "Unauthorized", "Incorrect username or password.");
            }
            if (!member.get("verified").getAsBoolean()) return error(403, "Forbidden", "The mobile number is not verified yet.");
            JsonObject data = new JsonObject();
            data.addProperty("token", store.issueToken(member.get("id").getAsInt()));
            for (String key : new String[] {"mobile", "photo", "email", "username", "name"}) data.add(key, member.get(key));
            data.add("member_id", member.get("id"));
            return Reply.json(envelope(200, "Signed in.", data));
        });
        // MapService.getMyGroups(mobile, sort): the member's groups with their member count (mcnt).
        router.add("GET", "/v1/group/my-groups", request -> {
            Integer memberId = null;
            for (JsonObject row : store.list("members")) {
                if (row.get("mobile").getAsString().equals(request.query.get("mobile"))) memberId = row.get("id").getAsInt();
            }
            if (memberId == null) return error(404, "Not Found", "No member has this mobile number.");
            List<JsonObject> groups = new ArrayList<>();
            for (JsonObject group : store.list("groups")) {
                JsonArray members = group.remove("members").getAsJsonArray();
                boolean mine = false;
                for (JsonElement id : members) mine |= id.getAsInt() == memberId;
                group.addProperty("mcnt", members.size());
                if (mine) groups.add(group);
            }
            String sort = request.query.getOrDefault("sort", "");
            if (!sort.isEmpty()) {
                String field = sort.startsWith("-") ? sort.substring(1) : sort;
                Comparator<JsonObject> order = (a, b) -> {
                    JsonPrimitive x = a.getAsJsonPrimitive(field), y = b.getAsJsonPrimitive(field);
                    return x.isNumber() && y.isNumber() ? Double.compare(x.getAsDouble(), y.getAsDouble())
                            : x.getAsString().compareTo(y.getAsString());
                };
                groups.sort(sort.startsWith("-") ? order.reversed() : order);
            }
            JsonArray data = new JsonArray();
            groups.forEach(data::add);
            return Reply.json(envelope(200, "OK", data));
        });
        // LocationApi.getLocations(token, groupId): the last fix of each member of a group the token's member is in.
        router.add("GET", "/locations", request -> {
            Integer me = store.memberOfToken(request.query.get("token"));
            if (me == null) return error(401, "Unauthorized", "Your request was made with invalid credentials.");
            JsonArray ids = null;
            for (JsonObject group : store.list("groups")) {
                if (group.get("id").getAsString().equals(request.query.get("groupId"))) ids = group.getAsJsonArray("members");
            }
            if (ids == null || !ids.contains(new JsonPrimitive(me))) return error(403, "Forbidden", "You are not a member of this group.");
            JsonArray members = new JsonArray();
            for (JsonObject fix : store.list("member_locations")) {
                if (!ids.contains(fix.get("memberId"))) continue;
                for (JsonObject member : store.list("members")) {
                    if (member.get("id").equals(fix.get("memberId"))) {
                        fix.add("name", member.get("name"));
                        fix.add("photo", member.get("photo"));
                    }
                }
                members.add(fix);
            }
            JsonObject out = new JsonObject();
            out.add("members", members);
            return Reply.json(out);
        });
        // MapService.getProvinces(expand): expand=cities joins each province's cities.
        router.add("GET", "/v1/provinces", request -> Reply.json(
                HomeEndpoints.join(request, store.list("provinces"), "cities", store.list("cities"), "province_id")));
    }

    /** The url-encoded form of a POST body, decoded as a query string. */
    static Map<String, String> form(Request request) throws IOException {
        try (InputStream body = request.exchange.getRequestBody()) {
            return Request.parseQuery(new String(body.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    static JsonObject envelope(int status, String message, JsonElement data) {
        JsonObject out = new JsonObject();
        out.addProperty("status", status);
        out.addProperty("message", message);
        out.add("data", data);
        return out;
    }

    static Reply error(int status, String name, String message) {
        JsonObject out = new JsonObject();
        out.addProperty("name", name);
        out.addProperty("message", message);
        out.addProperty("code", 0);
        out.addProperty("status", status);
        return Reply.json(status, out);
    }
}
