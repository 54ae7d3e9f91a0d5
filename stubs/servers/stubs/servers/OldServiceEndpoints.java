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
 * stubs/servers/seed-old.json, their map files from stubs/servers/maps/; track and error reports are kept in memory.
 */
final class OldServiceEndpoints {
    static final String SEED = "stubs/servers/seed-old.json";
    /** Activity tracks and crash reports received, newest last. */
    static final List<Map<String, String>> tracks = Collections.synchronizedList(new ArrayList<>());
    static final List<String> errors = Collections.synchronizedList(new ArrayList<>());

    private OldServiceEndpoints() {
    }

    /** kept: the backend's own store, which keeps what the school screen sends (read through StubBackend.store()). */
    static void register(Router router, Store kept) {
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
        // AdapterCity's download: a city's MBTiles file (its seeded "path") from stubs/servers/maps/.
        router.add("GET", "/maps/", request -> {
            java.nio.file.Path file = Paths.get("stubs/servers", request.path.substring(1)).normalize();
            if (!file.startsWith(Paths.get("stubs/servers/maps")) || !java.nio.file.Files.isRegularFile(file))
                return Reply.json(404, Map.of("status", "error"));
            return new Reply(200, "application/octet-stream", java.nio.file.Files.readAllBytes(file));
        });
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
        // Group.makeNewGroup: a new group named by the query, its admin the user of the mobile (the
        // body may carry a multipart photo).
        router.add("POST", "/service/makeGroup", request -> {
            request.exchange.getRequestBody().readAllBytes();
            String name = request.query.get("name");
            JsonObject admin = user(store, registered, request.query.get("mobile"));
            if (admin == null || name == null || name.isEmpty()) return Reply.json(Map.of("status", "error"));
            JsonObject group = store.edit("groups", rows -> {
                JsonObject row = new JsonObject();
                row.addProperty("groupId", String.valueOf(100 + rows.size()));
                row.addProperty("adminId", admin.get("id").getAsString());
                row.addProperty("name", name);
                row.addProperty("mcnt", 1);
                row.addProperty("isHidden", "0");
                row.addProperty("photo", "null");
                com.google.gson.JsonArray members = new com.google.gson.JsonArray();
                members.add(admin.get("mobile").getAsString());
                row.add("members", members);
                rows.add(row);
                return row.deepCopy();
            });
            group.remove("members");
            return Reply.json(Map.of("status", "ok", "data", group));
        });
        // Group.editGroup: only the group's admin renames it.
        router.add("POST", "/service/editGroup", request -> {
            request.exchange.getRequestBody().readAllBytes();
            JsonObject admin = user(store, registered, request.query.get("mobile"));
            String name = request.query.get("name");
            JsonObject group = admin == null || name == null || name.isEmpty() ? null : store.edit("groups", rows -> {
                for (com.google.gson.JsonElement row : rows) {
                    JsonObject g = row.getAsJsonObject();
                    if (!g.get("groupId").getAsString().equals(request.query.get("groupId"))
                            || !g.get("adminId").getAsString().equals(admin.get("id").getAsString())) continue;
                    g.addProperty("name", name);
                    JsonObject out = g.deepCopy();
                    out.remove("members");
                    return out;
                }
                return null;
            });
            return Reply.json(group == null ? Map.of("status", "error") : Map.of("status", "ok", "data", group));
        });
        // Group.cheakInviteCode: a known code adds the mobile to the code's group.
        router.add("POST", "/service/joinByInvitationCode", request -> {
            Map<String, String> form = form(request);
            JsonObject user = user(store, registered, form.get("mobile"));
            String groupId = null;
            for (JsonObject code : store.list("invite_codes"))
                if (code.get("code").getAsString().equals(form.get("code"))) groupId = code.get("groupId").getAsString();
            String target = groupId;
            JsonObject group = user == null || target == null ? null : store.edit("groups", rows -> {
                for (com.google.gson.JsonElement row : rows) {
                    JsonObject g = row.getAsJsonObject();
                    if (!g.get("groupId").getAsString().equals(target)) continue;
                    if (!g.getAsJsonArray("members").contains(user.get("mobile"))) {
                        g.getAsJsonArray("members").add(user.get("mobile").getAsString());
                        g.addProperty("mcnt", g.get("mcnt").getAsInt() + 1);
                    }
                    JsonObject out = g.deepCopy();
                    out.remove("members");
                    return out;
                }
                return null;
            });
            return Reply.json(group == null ? Map.of("status", "error") : Map.of("status", "ok", "data", group));
        });
        // Group.sendMyPosition: the member's last position (and charge when sent) for every group id
        // in the comma list the member belongs to.
        // Group.getPositions: each member's last position for a member of the group ("latPos" is "null" until one is sent).
        router.add("POST", "/service/getPositions", request -> {
            Map<String, String> form = form(request);
            JsonObject group = null;
            for (JsonObject g : store.list("groups"))
                if (g.get("groupId").getAsString().equals(form.get("groupId"))) group = g;
            if (group == null || !group.getAsJsonArray("members").contains(new com.google.gson.JsonPrimitive(form.getOrDefault("mobile", ""))))
                return Reply.json(Map.of("status", "error"));
            List<JsonObject> out = new ArrayList<>();
            for (com.google.gson.JsonElement mobile : group.getAsJsonArray("members")) {
                JsonObject u = user(store, registered, mobile.getAsString());
                if (u == null) continue;
                JsonObject row = new JsonObject();
                row.addProperty("mobile", u.get("mobile").getAsString());
                row.addProperty("name", u.get("name").getAsString());
                row.addProperty("photo", u.get("photo").getAsString());
                for (String key : new String[]{"latPos", "longPos", "accuracy", "charge", "lastUpdate"})
                    row.addProperty(key, u.has(key) ? u.get(key).getAsString() : "null");
                row.addProperty("isOnline", u.has("lastUpdate") ? "1" : "0");
                out.add(row);
            }
            // "OK" as GoogleWebservice.isStatusOk compares it (the poll caches only that form); the group's target when one was set.
            return Reply.json(group.has("target") ? Map.of("status", "OK", "data", out, "target", group.get("target"))
                    : Map.of("status", "OK", "data", out));
        });
        // Group.sendTarget: a member sets the group's target point, sent back by getPositions.
        router.add("POST", "/service/setTargetPoint", request -> {
            Map<String, String> form = form(request);
            JsonObject target = new JsonObject();
            target.addProperty("targetLat", form.get("lat"));
            target.addProperty("targetLong", form.get("long"));
            JsonObject group = form.get("lat") == null || form.get("long") == null ? null
                    : editGroup(store, registered, form.get("groupId"), form.get("adminMobile"), false, g -> g.add("target", target));
            return Reply.json(Map.of("status", group == null ? "error" : "ok"));
        });
        // Group.addMember: a member adds the user of a mobile (unknown mobiles are refused).
        router.add("POST", "/service/addMemberToGroup", request -> {
            Map<String, String> form = form(request);
            JsonObject user = user(store, registered, form.get("mobile"));
            JsonObject group = user == null ? null : editGroup(store, registered, form.get("groupId"), form.get("adminMobile"), false, g -> {
                if (g.getAsJsonArray("members").contains(user.get("mobile"))) return;
                g.getAsJsonArray("members").add(user.get("mobile"));
                g.addProperty("mcnt", g.get("mcnt").getAsInt() + 1);
            });
            return Reply.json(group == null ? Map.of("status", "error") : Map.of("status", "ok", "data", group));
        });
        // Group.removeUser: only the admin removes a member (not the admin).
        router.add("POST", "/service/removeMemberFromGroup", request -> {
            Map<String, String> form = form(request);
            JsonObject user = user(store, registered, form.get("mobile"));
            JsonObject group = user == null ? null : editGroup(store, registered, form.get("groupId"), form.get("adminMobile"), true, g -> {
                if (!g.get("adminId").getAsString().equals(user.get("id").getAsString()) && g.getAsJsonArray("members").remove(user.get("mobile")))
                    g.addProperty("mcnt", g.get("mcnt").getAsInt() - 1);
            });
            return Reply.json(group == null ? Map.of("status", "error") : Map.of("status", "ok", "data", group));
        });
        // Group.leave: the member of the mobile leaves the group.
        router.add("POST", "/service/leftFromGroup", request -> {
            Map<String, String> form = form(request);
            JsonObject group = editGroup(store, registered, form.get("groupId"), form.get("mobile"), false, g -> {
                g.getAsJsonArray("members").remove(new com.google.gson.JsonPrimitive(form.get("mobile")));
                g.addProperty("mcnt", g.get("mcnt").getAsInt() - 1);
            });
            return Reply.json(Map.of("status", group == null ? "error" : "ok"));
        });
        // Group.getInviteCode: a member gets the group's invite code (made on the first ask), which
        // joinByInvitationCode takes.
        router.add("POST", "/service/makeInvitationCode", request -> {
            Map<String, String> form = form(request);
            if (editGroup(store, registered, form.get("groupId"), form.get("mobile"), false, g -> { }) == null)
                return Reply.json(Map.of("status", "error"));
            String code = store.edit("invite_codes", rows -> {
                for (com.google.gson.JsonElement row : rows)
                    if (row.getAsJsonObject().get("groupId").getAsString().equals(form.get("groupId")))
                        return row.getAsJsonObject().get("code").getAsString();
                JsonObject row = new JsonObject();
                row.addProperty("code", String.valueOf(100000 + new java.util.Random().nextInt(900000)));
                row.addProperty("groupId", form.get("groupId"));
                rows.add(row);
                return row.get("code").getAsString();
            });
            return Reply.json(Map.of("status", "ok", "code", code));
        });
        router.add("POST", "/service/sendMyPosition", request -> {
            Map<String, String> form = form(request);
            boolean member = false;
            if (java.util.Arrays.asList(form.getOrDefault("groupId", "").split(",", -1)).contains("")) return Reply.json(Map.of("status", "error"));
            for (JsonObject group : store.list("groups"))
                if (java.util.Arrays.asList(form.getOrDefault("groupId", "").split(",")).contains(group.get("groupId").getAsString()))
                    member |= group.getAsJsonArray("members").contains(new com.google.gson.JsonPrimitive(form.getOrDefault("mobile", "")));
            if (!member) return Reply.json(Map.of("status", "error"));
            boolean stored = store.edit("users", rows -> {
                for (com.google.gson.JsonElement row : rows) {
                    JsonObject u = row.getAsJsonObject();
                    if (!u.get("mobile").getAsString().equals(form.get("mobile"))) continue;
                    u.addProperty("latPos", form.get("myLat"));
                    u.addProperty("longPos", form.get("myLong"));
                    u.addProperty("accuracy", form.getOrDefault("accuracy", "0"));
                    if (form.containsKey("charge")) u.addProperty("charge", form.get("charge"));
                    u.addProperty("lastUpdate", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
                    u.addProperty("isOnline", "1");
                    return true;
                }
                return false;
            });
            return Reply.json(Map.of("status", stored ? "ok" : "error"));
        });
        // Group.simulateSendMyPosition: the simulated position last sent under an id (the screen's extra value), in "school_positions".
        router.add("POST", "/school/sendPosition", request -> {
            Map<String, String> form = form(request);
            JsonObject row = new JsonObject();
            row.addProperty("id", form.getOrDefault("id", ""));
            row.addProperty("myLat", form.get("myLat"));
            row.addProperty("myLong", form.get("myLong"));
            kept.put("school_positions", row);
            return Reply.json(Map.of("status", "ok"));
        });
        // Group.sendMessage / getMessages: a group's public messages, newer than lastId; only a
        // member sends.
        router.add("POST", "/service/sendPublicMsg", request -> {
            Map<String, String> form = form(request);
            JsonObject sender = user(store, registered, form.get("mobile"));
            boolean member = false;
            for (JsonObject group : store.list("groups"))
                if (group.get("groupId").getAsString().equals(form.get("groupId")) && sender != null)
                    member = group.getAsJsonArray("members").contains(sender.get("mobile"));
            String text = form.get("message");
            if (!member || text == null || text.isEmpty()) return Reply.json(Map.of("status", "error"));
            JsonObject message = message(store, sender, text);
            message.addProperty("groupId", form.get("groupId"));
            store.edit("messages", rows -> {
                message.addProperty("id", String.valueOf(rows.size() + 1));
                rows.add(message);
                return null;
            });
            return Reply.json(Map.of("status", "ok", "id", message.get("id").getAsString()));
        });
        router.add("POST", "/service/getAllNewPublicMessages", request -> {
            Map<String, String> form = form(request);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : store.list("messages")) {
                if (!m.has("groupId") || !m.get("groupId").getAsString().equals(form.get("groupId"))
                        || m.get("id").getAsInt() <= Integer.parseInt(form.getOrDefault("lastId", "0"))) continue;
                m.addProperty("name", m.get("senderName").getAsString());
                out.add(m);
            }
            return Reply.json(Map.of("status", "OK", "data", out));
        });
        // GoogleApiServices.searchNearByStringKey: the places of a category key within 5 km of the point.
        router.add("GET", "/service/searchNearPlaces", request -> {
            double lat = Double.parseDouble(request.query.getOrDefault("lat", "0"));
            double lng = Double.parseDouble(request.query.getOrDefault("lng", "0"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject place : store.list("near_places"))
                if (place.get("key").getAsString().equals(request.query.get("key"))
                        && metres(lat, lng, place.get("latPos").getAsDouble(), place.get("longPos").getAsDouble()) <= 5000) out.add(place);
            return Reply.json(Map.of("status", out.isEmpty() ? "ZERO_RESULTS" : "ok", "data", out));
        });
        // GoogleApiServices.searchCustomize (the search API's /v1/search): places whose title holds
        // the term, nearest to the point first when one is sent; the Api-Key header is required.
        router.add("GET", "/v1/search", request -> {
            if (request.header("Api-Key") == null) return Reply.json(401, Map.of("message", "api key required"));
            String term = request.query.getOrDefault("term", "");
            double lat = Double.parseDouble(request.query.getOrDefault("lat", "0"));
            double lng = Double.parseDouble(request.query.getOrDefault("lng", "0"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject place : store.list("search_places"))
                if (!term.isEmpty() && place.get("title").getAsString().contains(term)) out.add(place);
            // Without a point (searches from the side menu or the map picker) the store's order stays.
            if (request.query.containsKey("lat")) out.sort(java.util.Comparator.comparingDouble(p -> metres(lat, lng,
                    p.getAsJsonObject("location").get("y").getAsDouble(), p.getAsJsonObject("location").get("x").getAsDouble())));
            return Reply.json(Map.of("count", out.size(), "items", out));
        });
    }

    /**
     * Changes the group of groupId when the mobile is one of its members (its admin when
     * adminOnly); the changed group without its members comes back, or null.
     */
    private static JsonObject editGroup(Store store, List<JsonObject> registered, String groupId, String mobile, boolean adminOnly,
                                        java.util.function.Consumer<JsonObject> change) {
        JsonObject user = user(store, registered, mobile);
        return store.edit("groups", rows -> {
            for (com.google.gson.JsonElement row : rows) {
                JsonObject g = row.getAsJsonObject();
                if (!g.get("groupId").getAsString().equals(groupId)
                        || !g.getAsJsonArray("members").contains(new com.google.gson.JsonPrimitive(mobile == null ? "" : mobile))) continue;
                if (adminOnly && (user == null || !user.get("id").getAsString().equals(g.get("adminId").getAsString()))) return null;
                change.accept(g);
                JsonObject out = g.deepCopy();
                out.remove("members");
                return out;
            }
            return null;
        });
    }

    private static JsonObject message(Store store, JsonObject sender, String text) {
        JsonObject message = new JsonObject();
        message.addProperty("msgText", text);
        message.addProperty("senderId", sender.get("id").getAsString());
        message.addProperty("senderMobile", sender.get("mobile").getAsString());
        message.addProperty("senderName", sender.get("name").getAsString());
        message.addProperty("photo", sender.get("photo").getAsString());
        message.addProperty("msgDate", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        return message;
    }

    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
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
