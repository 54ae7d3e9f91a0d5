package stubs.servers;

import com.google.gson.JsonObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.servers.StubBackend.Reply;
import stubs.servers.StubBackend.Request;
import stubs.servers.StubBackend.Router;

/**
 * STUB: the service endpoints the older Java screens (me/unique/map/unique/app/**) post to under
 * /service/, with form-encoded bodies, not part of the app. Users and offline-map cities come from
 * stubs/servers/seed-old.json; track and error reports are kept in memory.
 */
final class OldServiceEndpoints {
    static final String SEED = "stubs/servers/seed-old.json";
    /** Activity tracks and crash reports received, newest last. */
    static final List<Map<String, String>> tracks = Collections.synchronizedList(new ArrayList<>());
    static final List<String> errors = Collections.synchronizedList(new ArrayList<>());

    private OldServiceEndpoints() {
    }

    static void register(Router router) {
        Store store = Store.load(Paths.get(SEED));
        List<JsonObject> registered = Collections.synchronizedList(new ArrayList<>());
        // Login.checkLogin: mobile + password -> {"status":"ok","data":user} or {"status":"error"}
        router.add("POST", "/service/login", request -> {
            Map<String, String> form = form(request);
            JsonObject user = user(store, registered, form.get("mobile"));
            if (user == null || !user.get("password").getAsString().equals(form.get("password")))
                return Reply.json(Map.of("status", "error"));
            user.remove("password");
            return Reply.json(Map.of("status", "ok", "data", user));
        });
        // WebApi.missPass: a known mobile gets its password sent again.
        router.add("POST", "/service/missPass", request -> Reply.json(Map.of("status",
                user(store, registered, form(request).get("mobile")) != null ? "ok" : "error")));
        // Register.cheakRegister: name, email, mobile, password in the query (the body may carry a
        // multipart photo); a mobile already registered is {"status":"error"}.
        router.add("POST", "/service/reg", request -> {
            Map<String, String> form = new LinkedHashMap<>(request.query);
            request.exchange.getRequestBody().readAllBytes();
            String mobile = form.get("mobile");
            if (mobile == null || form.get("password") == null || user(store, registered, mobile) != null)
                return Reply.json(Map.of("status", "error"));
            JsonObject user = new JsonObject();
            user.addProperty("id", String.valueOf(100 + registered.size()));
            user.addProperty("name", form.getOrDefault("name", ""));
            user.addProperty("mobile", mobile);
            user.addProperty("email", form.getOrDefault("email", ""));
            user.addProperty("password", form.get("password"));
            user.addProperty("photo", "null");
            registered.add(user);
            JsonObject data = user.deepCopy();
            data.remove("password");
            return Reply.json(Map.of("status", "ok", "data", data));
        });
        // Register.editProfile: the new name and the mobile in the query (the body may carry a
        // multipart photo); the user of that mobile is renamed and sent back.
        router.add("POST", "/service/editProfile", request -> {
            request.exchange.getRequestBody().readAllBytes();
            String mobile = request.query.get("mobile"), name = request.query.get("name");
            JsonObject user = user(store, registered, mobile);
            if (user == null || name == null) return Reply.json(Map.of("status", "error"));
            user.addProperty("name", name);
            boolean seeded = false;
            for (JsonObject u : store.list("users")) seeded |= u.get("mobile").getAsString().equals(mobile);
            if (seeded) store.put("users", user);
            else synchronized (registered) {
                for (JsonObject r : registered) if (r.get("mobile").getAsString().equals(mobile)) r.addProperty("name", name);
            }
            user.remove("password");
            return Reply.json(Map.of("status", "ok", "data", user));
        });
        // Group.getPvMessagesNew: the private messages between two mobiles after lastId, oldest first.
        router.add("POST", "/service/getAllNewPrivateMessagesViaMobile", request -> {
            Map<String, String> form = form(request);
            String me = form.get("senderMobile"), other = form.get("recieverMobile");
            int lastId = Integer.parseInt(form.getOrDefault("lastId", "0"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : store.list("pv_messages")) {
                String from = m.get("senderMobile").getAsString(), to = m.get("receiverMobile").getAsString();
                if (m.get("id").getAsInt() <= lastId || !(from.equals(me) && to.equals(other) || from.equals(other) && to.equals(me)))
                    continue;
                JsonObject sender = user(store, registered, from);
                JsonObject row = new JsonObject();
                row.addProperty("id", m.get("id").getAsString());
                row.addProperty("msgText", m.get("msgText").getAsString());
                row.addProperty("msgDate", m.get("msgDate").getAsString());
                row.addProperty("senderId", sender == null ? "" : sender.get("id").getAsString());
                row.addProperty("senderName", sender == null ? "" : sender.get("name").getAsString());
                row.addProperty("photo", sender == null ? "null" : sender.get("photo").getAsString());
                out.add(row);
            }
            return Reply.json(Map.of("status", "OK", "data", out));
        });
        // Group.sendPvMessageNew: mobileS sends message to mobileR; the stored message's id comes back.
        router.add("POST", "/service/sendPrivateMsg", request -> {
            Map<String, String> form = form(request);
            if (form.get("mobileS") == null || form.get("mobileR") == null || form.get("message") == null)
                return Reply.json(Map.of("status", "error"));
            JsonObject m = new JsonObject();
            m.addProperty("senderMobile", form.get("mobileS"));
            m.addProperty("receiverMobile", form.get("mobileR"));
            m.addProperty("msgText", form.get("message"));
            m.addProperty("msgDate", java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
            int id = store.edit("pv_messages", rows -> {
                m.addProperty("id", rows.size() + 1);
                rows.add(m);
                return rows.size();
            });
            return Reply.json(Map.of("status", "OK", "id", String.valueOf(id)));
        });
        // Group.getGroupList: the groups whose members include the mobile.
        router.add("POST", "/service/myGroups", request -> {
            String mobile = form(request).get("mobile");
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject group : store.list("groups")) {
                boolean member = false;
                for (com.google.gson.JsonElement m : group.getAsJsonArray("members"))
                    member |= m.getAsString().equals(mobile);
                if (!member) continue;
                group.remove("members");
                mine.add(group);
            }
            return Reply.json(Map.of("status", "OK", "data", mine));
        });
        // Group.getMemberList: the group's admin id and its members with their last positions
        // ("null" when a member never sent one).
        router.add("POST", "/service/getGroupMembers", request -> {
            String groupId = form(request).get("groupId");
            for (JsonObject group : store.list("groups")) {
                if (!group.get("groupId").getAsString().equals(groupId)) continue;
                List<JsonObject> members = new ArrayList<>();
                for (com.google.gson.JsonElement m : group.getAsJsonArray("members")) {
                    JsonObject user = user(store, registered, m.getAsString());
                    if (user == null) continue;
                    JsonObject member = new JsonObject();
                    for (String key : new String[]{"id", "name", "mobile", "photo"})
                        member.add(key, user.get(key));
                    for (String key : new String[]{"latPos", "longPos", "accuracy", "charge", "lastUpdate"})
                        member.addProperty(key, user.has(key) ? user.get(key).getAsString() : "null");
                    member.addProperty("isOnline", user.has("isOnline") ? user.get("isOnline").getAsString() : "0");
                    member.addProperty("pushId", "pid_" + user.get("id").getAsString());
                    members.add(member);
                }
                return Reply.json(Map.of("status", "OK", "adminId", group.get("adminId").getAsString(), "data", members));
            }
            return Reply.json(Map.of("status", "error"));
        });
        // WebApi.getCityList: the cities with offline maps.
        router.add("POST", "/service/getCityList", request -> Reply.json(Map.of("status", "OK", "data", store.list("cities"))));
        // Group.checkVersion: an app older than latest_version_code gets status "error" (offer the
        // upgrade), otherwise "ok"; the sent track string is received ("trackStatus":"ok").
        router.add("POST", "/service/checkVersion", request -> {
            Map<String, String> form = form(request);
            tracks.add(form);
            int latest = Integer.parseInt(store.string("latest_version_code"));
            int version;
            try {
                version = Integer.parseInt(form.getOrDefault("version", "0"));
            } catch (NumberFormatException e) {
                version = 0;
            }
            return Reply.json(Map.of("status", version < latest ? "error" : "ok", "trackStatus", "ok"));
        });
        // WebApi.trackActivity
        router.add("POST", "/service/trackActivity", request -> {
            tracks.add(form(request));
            return Reply.json(Map.of("status", "OK"));
        });
        // WebApi.sendError
        router.add("POST", "/service/sendError", request -> {
            errors.add(form(request).get("error"));
            return Reply.json(Map.of("status", "OK"));
        });
        // The tourism demo's Api (data/net/ApiService) under Constants.URL.BASE_URL's /api/v1/.
        router.add("GET", "/api/v1/movies", request -> {
            List<JsonObject> movies = store.list("movies");
            return Reply.json(Map.of("data", movies, "metadata", Map.of("current_page", "1", "per_page",
                    String.valueOf(movies.size()), "page_count", "1", "total_count", String.valueOf(movies.size()))));
        });
        router.add("GET", "/api/v1/service/getTourismList", request -> Reply.json(store.list("tourism_places")));
    }

    private static JsonObject user(Store store, List<JsonObject> registered, String mobile) {
        List<JsonObject> users = store.list("users");
        synchronized (registered) {
            for (JsonObject user : registered) users.add(user.deepCopy());
        }
        for (JsonObject user : users)
            if (user.get("mobile").getAsString().equals(mobile)) return user;
        return null;
    }

    private static Map<String, String> form(Request request) throws java.io.IOException {
        Map<String, String> out = new LinkedHashMap<>(request.query);
        try (InputStream in = request.exchange.getRequestBody()) {
            out.putAll(Request.parseQuery(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        }
        return out;
    }
}
