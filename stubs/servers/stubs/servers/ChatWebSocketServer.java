package stubs.servers;

import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * STUB: the plain WebSocket chat server of the stand-in backend (the app's SocketService,
 * https://socket.maps.example/v1/chaos/?token=...), not part of the app. Java-WebSocket does the
 * protocol; the front of {@link LocationSocketServer} hands it every connection under /v1/chaos/.
 * The token of the handshake is a session of the {@link Store}. A client sends
 * {"action":"chat","message","userID","receiverID"} (or "groupId" in place of "receiverID"); a
 * private message is stored (see {@link ChatEndpoints#send}) and delivered to every connection of
 * its receiver as {"message":{"action":"chat","message","userID","receiverID"},"sender":{id,name,
 * mobile,photo}}, and to its receiver's Socket.IO chat connections as {@link ChatSocketServer}
 * pushes it (private messages of either socket go through {@link #delivered}); a group message
 * goes the same way to the group's other members. Refusals go back
 * to the sender as {"action":"error","error":...} with one of self_message, bad_parameters,
 * access_denied, invalid_type.
 */
final class ChatWebSocketServer extends WebSocketServer {
    static final String PATH = "/v1/chaos/";

    private static final Map<Store, ChatWebSocketServer> BY_STORE = new ConcurrentHashMap<>();

    private final Store store;
    private final CountDownLatch started = new CountDownLatch(1);
    /** The Socket.IO chat's connections (on the front's netty-socketio server). */
    private SocketIOServer sockets;

    private ChatWebSocketServer(Store store) {
        super(new InetSocketAddress("127.0.0.1", 0));
        this.store = store;
        setReuseAddr(true);
    }

    /** Starts on a free port of 127.0.0.1 and puts it behind the front under /v1/chaos/. */
    static ChatWebSocketServer start(Store store, LocationSocketServer front) {
        ChatWebSocketServer server = new ChatWebSocketServer(store);
        server.start();
        try {
            if (!server.started.await(10, TimeUnit.SECONDS)) throw new IllegalStateException("chat WebSocket server did not start");
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        front.route(PATH, server.getPort());
        server.sockets = front.sockets();
        BY_STORE.put(store, server);
        return server;
    }

    void close() {
        BY_STORE.remove(store, this);
        try {
            stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String query = handshake.getResourceDescriptor();
        int at = query.indexOf('?');
        Integer me = store.memberOfToken(at < 0 ? null : StubBackend.Request.parseQuery(query.substring(at + 1)).get("token"));
        if (me == null) {
            refuse(conn, "access_denied");
            conn.close();
            return;
        }
        conn.setAttachment(me);
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        Integer me = conn.getAttachment();
        JsonObject json;
        try {
            JsonElement parsed = JsonParser.parseString(text);
            if (!parsed.isJsonObject()) {
                refuse(conn, "bad_parameters");
                return;
            }
            json = parsed.getAsJsonObject();
        } catch (RuntimeException e) {
            refuse(conn, "bad_parameters");
            return;
        }
        if (!json.has("action") || !"chat".equals(json.get("action").getAsString())) {
            refuse(conn, "invalid_type");
            return;
        }
        if (me == null || !json.has("userID") || json.get("userID").getAsInt() != me) {
            refuse(conn, "access_denied");
            return;
        }
        String message = json.has("message") && !json.get("message").isJsonNull() ? json.get("message").getAsString().trim() : "";
        if (message.isEmpty()) {
            refuse(conn, "bad_parameters");
            return;
        }
        JsonObject out = new JsonObject();
        JsonObject body = new JsonObject();
        body.addProperty("action", "chat");
        body.addProperty("message", message);
        body.addProperty("userID", me);
        out.add("message", body);
        out.add("sender", ChatEndpoints.chatMember(store, me));
        if (json.has("groupId") && !json.get("groupId").isJsonNull()) {
            JsonObject group = GroupEndpoints.group(store, json.get("groupId").getAsInt());
            if (group == null || !group.getAsJsonArray("members").contains(new com.google.gson.JsonPrimitive(me))) {
                refuse(conn, "access_denied");
                return;
            }
            body.addProperty("groupId", group.get("id").getAsInt());
            for (JsonElement member : group.getAsJsonArray("members")) {
                if (member.getAsInt() != me) deliver(member.getAsInt(), out);
            }
            return;
        }
        if (!json.has("receiverID") || json.get("receiverID").isJsonNull()) {
            refuse(conn, "bad_parameters");
            return;
        }
        int receiver = json.get("receiverID").getAsInt();
        if (receiver == me) {
            refuse(conn, "self_message");
            return;
        }
        if (ChatEndpoints.chatMember(store, receiver) == null) {
            refuse(conn, "access_denied");
            return;
        }
        delivered(store, ChatEndpoints.send(store, me, receiver, message));
    }

    /**
     * Delivers a stored private message to each live chat connection of its receiver, whichever
     * socket: the plain WebSocket ones here and the Socket.IO ones of {@link ChatSocketServer}.
     */
    static void delivered(Store store, JsonObject stored) {
        ChatWebSocketServer server = BY_STORE.get(store);
        if (server == null) return;
        int receiver = stored.get("recieverId").getAsInt();
        JsonObject out = new JsonObject();
        JsonObject body = new JsonObject();
        body.addProperty("action", "chat");
        body.addProperty("message", stored.get("msgText").getAsString());
        body.addProperty("userID", stored.get("senderId").getAsInt());
        body.addProperty("receiverID", receiver);
        out.add("message", body);
        out.add("sender", stored.get("sender"));
        server.deliver(receiver, out);
        for (SocketIOClient client : server.sockets.getAllClients()) {
            Integer id = client.get("memberId");
            if (id != null && id == receiver) client.sendEvent(LocationSocketServer.EVENT, ChatSocketServer.push(stored));
        }
    }

    private void deliver(int member, JsonObject out) {
        for (WebSocket other : getConnections()) {
            Integer id = other.getAttachment();
            if (id != null && id == member && other.isOpen()) other.send(out.toString());
        }
    }

    private static void refuse(WebSocket conn, String error) {
        JsonObject out = new JsonObject();
        out.addProperty("action", "error");
        out.addProperty("error", error);
        if (conn.isOpen()) conn.send(out.toString());
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) started.countDown();
    }
}
