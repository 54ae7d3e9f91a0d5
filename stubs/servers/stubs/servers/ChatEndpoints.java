package stubs.servers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.servers.StubBackend.Reply;
import stubs.servers.StubBackend.Router;

/**
 * STUB: the private-chat endpoints of the stand-in backend (see {@link StubBackend}), not part of the
 * app: v1/privatemessage/get-contacts, get-chat, seen and support-member of app/api/MapService.kt, over
 * the store's "private_messages" collection, its "members" and the "chat_support_member" account.
 * {@link #send} is how the chat socket servers store a message before delivering it.
 */
final class ChatEndpoints {
    private ChatEndpoints() {
    }

    static void register(Router router, Store store) {
        // Everyone the member has exchanged a message with, the latest conversation first.
        router.add("GET", "/v1/privatemessage/get-contacts", request -> {
            int me = Integer.parseInt(request.query.getOrDefault("memberID", "0"));
            if (!signedIn(store, request, me)) return AccountEndpoints.error(401, "Unauthorized", "Your request was made with invalid credentials.");
            List<JsonObject> messages = new ArrayList<>(store.list("private_messages"));
            messages.sort(Comparator.comparingLong((JsonObject m) -> m.get("created_at").getAsLong()).reversed());
            Map<Integer, JsonObject> contacts = new LinkedHashMap<>();
            for (JsonObject m : messages) {
                int sender = m.get("senderId").getAsInt(), receiver = m.get("recieverId").getAsInt();
                if (sender != me && receiver != me) continue;
                int other = sender == me ? receiver : sender;
                JsonObject member = chatMember(store, other);
                if (member != null) contacts.putIfAbsent(other, member);
            }
            return Reply.json(new ArrayList<>(contacts.values()));
        });
        // The conversation of two members, newest first, with sender and receiver expanded.
        router.add("GET", "/v1/privatemessage/get-chat", request -> {
            int one = Integer.parseInt(request.query.getOrDefault("memberOne", "0"));
            int two = Integer.parseInt(request.query.getOrDefault("memberTwo", "0"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : store.list("private_messages")) {
                int sender = m.get("senderId").getAsInt(), receiver = m.get("recieverId").getAsInt();
                if ((sender == one && receiver == two) || (sender == two && receiver == one)) out.add(expand(store, m));
            }
            Comparator<JsonObject> byTime = Comparator.comparingLong(m -> m.get("created_at").getAsLong());
            out.sort("-created_at".equals(request.query.get("sort")) ? byTime.reversed() : byTime);
            return Reply.json(out);
        });
        router.add("PUT", "/v1/privatemessage/seen", request -> {
            int id = Integer.parseInt(request.query.getOrDefault("messageID", "0"));
            JsonObject seen = store.edit("private_messages", rows -> {
                for (JsonElement row : rows) {
                    if (row.getAsJsonObject().get("id").getAsInt() == id) {
                        row.getAsJsonObject().addProperty("seen", 1);
                        return row.getAsJsonObject().deepCopy();
                    }
                }
                return null;
            });
            return seen == null ? AccountEndpoints.error(404, "Not Found", "No such message.") : Reply.json(seen);
        });
        router.add("GET", "/support-member", request ->
                Reply.json(AccountEndpoints.envelope(200, "OK", store.object("chat_support_member"))));
    }

    /** Stores a private message from sender to receiver and returns it with both members expanded. */
    static JsonObject send(Store store, int sender, int receiver, String text) {
        JsonObject stored = store.edit("private_messages", rows -> {
            int max = 0;
            for (JsonElement row : rows) max = Math.max(max, row.getAsJsonObject().get("id").getAsInt());
            JsonObject m = new JsonObject();
            m.addProperty("id", max + 1);
            m.add("groupId", com.google.gson.JsonNull.INSTANCE);
            m.addProperty("senderId", sender);
            m.addProperty("recieverId", receiver);
            m.addProperty("msgText", text);
            m.addProperty("created_at", System.currentTimeMillis() / 1000);
            m.addProperty("seen", 0);
            m.addProperty("status", 1);
            rows.add(m);
            return m.deepCopy();
        });
        ChatBroker.published(store, expand(store, stored));
        return expand(store, stored);
    }

    /** True when the request carries the session token of the member it asks about. */
    static boolean signedIn(Store store, StubBackend.Request request, int member) {
        String auth = request.header("Authorization");
        Integer owner = auth == null ? null : store.memberOfToken(auth.replaceFirst("^Bearer ", ""));
        return owner != null && owner == member;
    }

    static int supportId(Store store) {
        return store.object("chat_support_member").get("id").getAsInt();
    }

    /** A member as the chat shows it ({id, name, mobile, photo}), the support account included. */
    static JsonObject chatMember(Store store, int id) {
        if (id == supportId(store)) return store.object("chat_support_member");
        JsonObject row = GroupEndpoints.member(store, id);
        if (row == null) return null;
        JsonObject out = new JsonObject();
        for (String key : new String[] {"id", "name", "mobile", "photo"}) out.add(key, row.get(key));
        return out;
    }

    private static JsonObject expand(Store store, JsonObject message) {
        JsonObject out = message.deepCopy();
        out.add("sender", chatMember(store, message.get("senderId").getAsInt()));
        out.add("reciever", chatMember(store, message.get("recieverId").getAsInt()));
        return out;
    }
}
