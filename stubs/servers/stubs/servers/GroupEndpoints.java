package stubs.servers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;

import stubs.servers.StubBackend.Reply;
import stubs.servers.StubBackend.Request;
import stubs.servers.StubBackend.Router;

/**
 * STUB: the who-where group endpoints of the stand-in backend (see {@link StubBackend}), not part of
 * the app: v1/groups, v1/group-images, v1/group/* and v1/reports of app/api/MapService.kt, over the
 * store's "groups", "members", "member_locations", "group_invite_codes" and "reports" collections.
 * Where the app sends its session token in a field named mobile, either the token or the member's
 * mobile number is accepted. Errors have the {name, message, code, status} shape of AccountEndpoints.
 */
final class GroupEndpoints {
    private static final SecureRandom RANDOM = new SecureRandom();

    private GroupEndpoints() {
    }

    static void register(Router router, Store store, StubBackend backend) {
        // MapService.createGroup: multipart adminId, name and an optional imageFile.
        router.add("POST", "/v1/groups", request -> {
            Map<String, byte[]> files = new LinkedHashMap<>();
            Map<String, String> parts = multipart(request, files);
            String name = parts.getOrDefault("name", "").trim();
            if (name.isEmpty()) return AccountEndpoints.error(422, "Data Validation Failed.", "Name cannot be blank.");
            int adminId = Integer.parseInt(parts.getOrDefault("adminId", "0").trim());
            if (member(store, adminId) == null) return AccountEndpoints.error(422, "Data Validation Failed.", "Admin is not a member.");
            int id = store.edit("groups", groups -> {
                int max = 0;
                for (JsonElement g : groups) max = Math.max(max, g.getAsJsonObject().get("id").getAsInt());
                JsonObject group = new JsonObject();
                group.addProperty("id", max + 1);
                group.addProperty("adminId", adminId);
                group.addProperty("name", name);
                group.addProperty("photo", files.containsKey("imageFile") ? keepImage(store, backend, max + 1, files.get("imageFile")) : null);
                group.add("targetLat", JsonNull.INSTANCE);
                group.add("targetLong", JsonNull.INSTANCE);
                group.addProperty("groupType", 1);
                JsonArray members = new JsonArray();
                members.add(adminId);
                group.add("members", members);
                groups.add(group);
                return max + 1;
            });
            JsonObject data = new JsonObject();
            data.addProperty("groupId", id);
            return Reply.json(201, AccountEndpoints.envelope(201, "The group was created.", data));
        });
        // MapService.getGroup / updateGroup (adminId + name, or targetLat + targetLong) / deleteGroup.
        router.add("GET", "/v1/groups/", request -> {
            JsonObject group = group(store, idAfter(request, "/v1/groups/"));
            return group == null ? notFound() : Reply.json(outward(group));
        });
        router.add("PUT", "/v1/groups/", request -> {
            int id = idAfter(request, "/v1/groups/");
            Map<String, String> form = AccountEndpoints.form(request);
            JsonObject group = store.edit("groups", groups -> {
                JsonObject found = find(groups, id);
                if (found == null) return null;
                if (form.containsKey("name")) {
                    if (!String.valueOf(found.get("adminId").getAsInt()).equals(form.get("adminId"))) return new JsonObject();
                    found.addProperty("name", form.get("name"));
                }
                if (form.containsKey("targetLat") && form.containsKey("targetLong")) {
                    found.addProperty("targetLat", Double.parseDouble(form.get("targetLat")));
                    found.addProperty("targetLong", Double.parseDouble(form.get("targetLong")));
                }
                return found.deepCopy();
            });
            if (group == null) return notFound();
            if (group.size() == 0) return AccountEndpoints.error(403, "Forbidden", "Only the group's admin can rename it.");
            return Reply.json(outward(group));
        });
        router.add("DELETE", "/v1/groups/", request -> {
            int id = idAfter(request, "/v1/groups/");
            boolean removed = store.edit("groups", groups -> groups.remove(find(groups, id)));
            if (!removed) return notFound();
            store.edit("group_invite_codes", codes -> removeGroupCodes(codes, id));
            return new Reply(204, "application/json; charset=utf-8", new byte[0]);
        });
        // MapService.uploadGroupImage: multipart groupId and imageFile; answers the group with its new photo.
        router.add("POST", "/v1/group-images", request -> {
            Map<String, byte[]> files = new LinkedHashMap<>();
            Map<String, String> parts = multipart(request, files);
            if (!files.containsKey("imageFile")) return AccountEndpoints.error(422, "Data Validation Failed.", "Image file cannot be blank.");
            int id = Integer.parseInt(parts.getOrDefault("groupId", "0").trim());
            JsonObject group = store.edit("groups", groups -> {
                JsonObject found = find(groups, id);
                if (found != null) found.addProperty("photo", keepImage(store, backend, id, files.get("imageFile")));
                return found == null ? null : found.deepCopy();
            });
            return group == null ? notFound() : Reply.json(201, outward(group));
        });
        // MapService.getNewInviteCode: only the admin gets a new code; an older code of the group stops working.
        router.add("POST", "/v1/group/get-new-invite-code", request -> {
            Map<String, String> form = AccountEndpoints.form(request);
            int id = Integer.parseInt(form.getOrDefault("groupId", "0"));
            JsonObject group = group(store, id);
            if (group == null) return notFound();
            if (!String.valueOf(group.get("adminId").getAsInt()).equals(form.get("adminId"))) {
                return AccountEndpoints.error(403, "Forbidden", "Only the group's admin can invite.");
            }
            String code = String.format("%06d", RANDOM.nextInt(1_000_000));
            store.edit("group_invite_codes", codes -> {
                removeGroupCodes(codes, id);
                JsonObject row = new JsonObject();
                row.addProperty("code", code);
                row.addProperty("groupId", id);
                codes.add(row);
                return null;
            });
            JsonObject data = new JsonObject();
            data.addProperty("code", code);
            return Reply.json(AccountEndpoints.envelope(200, "OK", data));
        });
        // MapService.joinGroupByInviteCode(mobile = session token or mobile, code).
        router.add("POST", "/v1/group/join-by-invite-code", request -> {
            Map<String, String> form = AccountEndpoints.form(request);
            Integer me = caller(store, form.get("mobile"));
            if (me == null) return AccountEndpoints.error(401, "Unauthorized", "Your request was made with invalid credentials.");
            Integer groupId = null;
            for (JsonObject row : store.list("group_invite_codes")) {
                if (row.get("code").getAsString().equals(form.getOrDefault("code", "").trim())) groupId = row.get("groupId").getAsInt();
            }
            if (groupId == null) return AccountEndpoints.error(404, "Not Found", "The invite code was not found.");
            int id = groupId;
            JsonObject group = store.edit("groups", groups -> {
                JsonObject found = find(groups, id);
                if (found != null && !found.getAsJsonArray("members").contains(new JsonPrimitive(me))) found.getAsJsonArray("members").add(me);
                return found == null ? null : found.deepCopy();
            });
            return group == null ? notFound() : Reply.json(AccountEndpoints.envelope(200, "You joined the group.", outward(group)));
        });
        // MapService.leaveGroup(groupId, mobile = session token or mobile), a DELETE with a form body.
        router.add("DELETE", "/v1/group/leave-group", request -> {
            Map<String, String> form = AccountEndpoints.form(request);
            Integer me = caller(store, form.get("mobile"));
            if (me == null) return AccountEndpoints.error(401, "Unauthorized", "Your request was made with invalid credentials.");
            int id = Integer.parseInt(form.getOrDefault("groupId", "0"));
            Boolean left = store.edit("groups", groups -> {
                JsonObject found = find(groups, id);
                return found == null ? null : found.getAsJsonArray("members").remove(new JsonPrimitive(me));
            });
            if (left == null) return notFound();
            if (!left) return AccountEndpoints.error(403, "Forbidden", "You are not a member of this group.");
            return Reply.json(AccountEndpoints.envelope(200, "You left the group.", JsonNull.INSTANCE));
        });
        // MapService.getGroupMembers(groupId): each member with its last fix and geo-share permission.
        router.add("GET", "/v1/group/get-group-members", request -> {
            JsonObject group = group(store, Integer.parseInt(request.query.getOrDefault("groupId", "0")));
            if (group == null) return notFound();
            JsonArray hidden = group.has("geo_share_off") ? group.getAsJsonArray("geo_share_off") : new JsonArray();
            JsonArray members = new JsonArray();
            for (JsonElement id : group.getAsJsonArray("members")) {
                JsonObject row = member(store, id.getAsInt());
                if (row == null) continue;
                JsonObject out = new JsonObject();
                for (String key : new String[] {"id", "name", "mobile", "photo"}) out.add(key, row.get(key));
                for (JsonObject fix : store.list("member_locations")) {
                    if (fix.get("memberId").equals(id)) {
                        out.add("charge", fix.get("charge"));
                        out.add("accuracy", fix.get("accuracy"));
                        out.add("lastLat", fix.get("lat"));
                        out.add("lastLong", fix.get("long"));
                    }
                }
                out.addProperty("geo_share_permission_status", hidden.contains(id) ? 0 : 1);
                members.add(out);
            }
            JsonObject data = new JsonObject();
            data.add("members", members);
            data.add("adminId", group.get("adminId"));
            data.addProperty("count", members.size());
            return Reply.json(AccountEndpoints.envelope(200, "OK", data));
        });
        // MapService.enableGeoSharePermission / disableGeoSharePermission(memberId, groupId).
        for (String path : new String[] {"/v1/group/enable-geo-share-permission", "/v1/group/disable-geo-share-permission"}) {
            boolean enable = path.contains("enable");
            router.add("POST", path, request -> {
                Map<String, String> form = AccountEndpoints.form(request);
                int id = Integer.parseInt(form.getOrDefault("groupId", "0"));
                JsonPrimitive memberId = new JsonPrimitive(Integer.parseInt(form.getOrDefault("memberId", "0")));
                Boolean done = store.edit("groups", groups -> {
                    JsonObject found = find(groups, id);
                    if (found == null || !found.getAsJsonArray("members").contains(memberId)) return null;
                    if (!found.has("geo_share_off")) found.add("geo_share_off", new JsonArray());
                    found.getAsJsonArray("geo_share_off").remove(memberId);
                    if (!enable) found.getAsJsonArray("geo_share_off").add(memberId);
                    return true;
                });
                if (done == null) return notFound();
                return Reply.json(AccountEndpoints.envelope(200, enable ? "Sharing enabled." : "Sharing disabled.", JsonNull.INSTANCE));
            });
        }
        // MapService.reportContent(source, source_id, payload {"description"}).
        router.add("POST", "/v1/reports", request -> {
            Map<String, String> form = AccountEndpoints.form(request);
            String description = "";
            try {
                JsonElement payload = JsonParser.parseString(form.getOrDefault("payload", ""));
                if (payload.isJsonObject() && payload.getAsJsonObject().has("description")) {
                    description = payload.getAsJsonObject().get("description").getAsString().trim();
                }
            } catch (RuntimeException notJson) {
                description = "";
            }
            if (description.isEmpty() || form.getOrDefault("source", "").isEmpty()) {
                return AccountEndpoints.error(422, "Data Validation Failed.", "Description cannot be blank.");
            }
            JsonObject row = new JsonObject();
            row.addProperty("source", form.get("source"));
            row.addProperty("source_id", Integer.parseInt(form.getOrDefault("source_id", "0")));
            row.addProperty("description", description);
            int id = store.edit("reports", reports -> {
                row.addProperty("id", reports.size() + 1);
                reports.add(row);
                return reports.size();
            });
            return Reply.json(201, AccountEndpoints.envelope(201, "The report was received.", row));
        });
    }

    /** The member of a session token, or of a mobile number; null when neither is known. */
    private static boolean removeGroupCodes(JsonArray codes, int groupId) {
        boolean removed = false;
        for (java.util.Iterator<JsonElement> it = codes.iterator(); it.hasNext(); ) {
            if (it.next().getAsJsonObject().get("groupId").getAsInt() == groupId) {
                it.remove();
                removed = true;
            }
        }
        return removed;
    }

    static Integer caller(Store store, String tokenOrMobile) {
        Integer me = store.memberOfToken(tokenOrMobile);
        if (me != null) return me;
        for (JsonObject row : store.list("members")) {
            if (row.get("mobile").getAsString().equals(tokenOrMobile)) return row.get("id").getAsInt();
        }
        return null;
    }

    static JsonObject member(Store store, int id) {
        for (JsonObject row : store.list("members")) {
            if (row.get("id").getAsInt() == id) return row;
        }
        return null;
    }

    static JsonObject group(Store store, int id) {
        for (JsonObject row : store.list("groups")) {
            if (row.get("id").getAsInt() == id) return row;
        }
        return null;
    }

    private static JsonObject find(JsonArray groups, int id) {
        for (JsonElement row : groups) {
            if (row.getAsJsonObject().get("id").getAsInt() == id) return row.getAsJsonObject();
        }
        return null;
    }

    /** A group as GroupsData / GroupsUpdate read it: its member list becomes the count mcnt. */
    private static JsonObject outward(JsonObject group) {
        JsonObject out = group.deepCopy();
        out.addProperty("mcnt", out.remove("members").getAsJsonArray().size());
        out.remove("geo_share_off");
        return out;
    }

    private static int idAfter(Request request, String prefix) {
        String[] rest = request.rest(prefix);
        return rest.length == 0 ? -1 : Integer.parseInt(rest[0]);
    }

    private static Reply notFound() {
        return AccountEndpoints.error(404, "Not Found", "Object not found.");
    }

    /** Keeps a group's photo under files/ (served by TileEndpoints) and answers its absolute URL, as the member upload does. */
    private static String keepImage(Store store, StubBackend backend, int groupId, byte[] image) {
        String name = "group-" + groupId + "-" + (System.nanoTime() % 100000) + ".png";
        store.keepFile(name, image);
        return "http://localhost:" + backend.port() + "/files/" + name;
    }

    /** The parts of a multipart/form-data body by name; a file part maps to its file name. */
    static Map<String, String> multipart(Request request) throws IOException {
        return multipart(request, null);
    }

    /** As above; the bytes of each file part are also put in files when it is given. */
    static Map<String, String> multipart(Request request, Map<String, byte[]> files) throws IOException {
        Map<String, String> out = new LinkedHashMap<>();
        String type = String.valueOf(request.header("Content-Type"));
        int at = type.indexOf("boundary=");
        if (at < 0) return out;
        String boundary = "--" + type.substring(at + "boundary=".length()).replace("\"", "").trim();
        String body;
        try (InputStream in = request.exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        }
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String headers = part.substring(0, split);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            boolean isFile = file.find();
            if (isFile && files != null) files.put(name.group(1), value.getBytes(StandardCharsets.ISO_8859_1));
            out.put(name.group(1), isFile ? file.group(1)
                    : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return out;
    }
}
