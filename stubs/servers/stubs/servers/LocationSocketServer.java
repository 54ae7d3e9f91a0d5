package stubs.servers;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * STUB: the stand-in of the app's Socket.IO location server (LocationSocketIOManager,
 * https://socketjs.mapservice.example/?token=...), not part of the app. netty-socketio does the
 * protocol. The token of the handshake is a session of the {@link Store}; every client message is
 * the "message" event ({type:"refresh-groups"}, {type:"join",groupId}, {type:"leave-group"},
 * {type:"location",location:{myLat,myLong,accuracy,charge}}) and every push is "message" too: a
 * member's fix {userId,lat,long,accuracy,charge}, a refresh signal {type:"refresh-groups"} or one of
 * the error strings the group map handles (connection-problem, invalid-type, wrong-group-id,
 * wrong-location-info). Each member's last fix is kept in the store's "member_locations" (which
 * LocationApi's GET locations reads) and relayed to the other members of the group it joined.
 *
 * Since one setting (unique.server) points every address at one host:port, a small front on that
 * port hands each connection whose first request is under /socket.io/ to netty-socketio and every
 * other connection to the REST server.
 */
public final class LocationSocketServer {
    public static final String EVENT = "message";
    private static final DateTimeFormatter WHEN = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Store store;
    private SocketIOServer sockets;
    private ServerSocket front;
    private ExecutorService pipes;
    /** Other servers behind the front: a path prefix and the local port its connections go to. */
    private final java.util.Map<String, Integer> routes = new java.util.concurrent.ConcurrentHashMap<>();

    public LocationSocketServer(Store store) {
        this.store = store;
    }

    /** Starts netty-socketio on a free port and the front on 127.0.0.1:port (0 takes a free port). */
    public LocationSocketServer start(int port, int restPort) {
        int socketPort = freePort();
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(socketPort);
        sockets = new SocketIOServer(config);
        sockets.addConnectListener(this::onConnect);
        sockets.addEventListener(EVENT, Object.class, (client, data, ack) -> onMessage(client, data));
        ChatSocketServer.register(sockets, store);
        sockets.start();
        try {
            front = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            stop();
            throw new IllegalStateException("stub backend cannot bind port " + port, e);
        }
        pipes = Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "stub-front");
            thread.setDaemon(true);
            return thread;
        });
        pipes.execute(() -> accept(socketPort, restPort));
        return this;
    }

    public int port() {
        return front.getLocalPort();
    }

    /** The netty-socketio server, whose connections the chat servers deliver to. */
    SocketIOServer sockets() {
        return sockets;
    }

    /** Hands every connection whose first request is under prefix to 127.0.0.1:port. */
    public void route(String prefix, int port) {
        routes.put(prefix, port);
    }

    public void stop() {
        try {
            if (front != null) front.close();
        } catch (IOException ignored) {
            // closing anyway
        }
        if (pipes != null) pipes.shutdownNow();
        if (sockets != null) sockets.stop();
    }

    private void onConnect(SocketIOClient client) {
        Integer me = store.memberOfToken(client.getHandshakeData().getSingleUrlParam("token"));
        // Without a session the connection stays open and each message is answered connection-problem (see onMessage):
        // an event pushed before the client has its CONNECT reaches socket.io-client's listeners with the event name as args[0].
        if (me == null) return;
        client.set("memberId", me);
    }

    private void onMessage(SocketIOClient client, Object data) {
        Integer me = client.get("memberId");
        if (me == null) {
            client.sendEvent(EVENT, "connection-problem");
            return;
        }
        Map<?, ?> message = data instanceof Map ? (Map<?, ?>) data : Map.of();
        String type = String.valueOf(message.get("type"));
        switch (type) {
            case "join": {
                Integer groupId = integer(message.get("groupId"));
                JsonObject group = groupId == null ? null : GroupEndpoints.group(store, groupId);
                if (group == null || !group.getAsJsonArray("members").contains(new JsonPrimitive(me))) {
                    client.sendEvent(EVENT, "wrong-group-id");
                    return;
                }
                leaveRoom(client);
                client.set("groupId", groupId);
                client.joinRoom(room(groupId));
                // The newcomer gets the last fix of each other member at once.
                for (JsonObject fix : store.list("member_locations")) {
                    int id = fix.get("memberId").getAsInt();
                    if (id != me && group.getAsJsonArray("members").contains(new JsonPrimitive(id))) client.sendEvent(EVENT, push(fix));
                }
                return;
            }
            case "leave-group":
                leaveRoom(client);
                return;
            case "refresh-groups": {
                // Every connected member who shares a group with the sender reloads its groups.
                Map<String, Object> refresh = Map.of("type", "refresh-groups");
                for (SocketIOClient other : sockets.getAllClients()) {
                    Integer id = other.get("memberId");
                    if (id != null && shareAGroup(me, id)) other.sendEvent(EVENT, refresh);
                }
                return;
            }
            case "location": {
                Map<?, ?> location = message.get("location") instanceof Map ? (Map<?, ?>) message.get("location") : Map.of();
                Double lat = number(location.get("myLat")), lon = number(location.get("myLong"));
                Double accuracy = number(location.get("accuracy")), charge = number(location.get("charge"));
                if (lat == null || lon == null || accuracy == null || charge == null
                        || Math.abs(lat) > 90 || Math.abs(lon) > 180 || accuracy < 0 || charge < 0 || charge > 100) {
                    client.sendEvent(EVENT, "wrong-location-info");
                    return;
                }
                JsonObject fix = store.edit("member_locations", fixes -> {
                    JsonObject row = null;
                    for (JsonElement old : fixes) {
                        if (old.getAsJsonObject().get("memberId").getAsInt() == me) row = old.getAsJsonObject();
                    }
                    if (row == null) {
                        row = new JsonObject();
                        row.addProperty("memberId", me);
                        fixes.add(row);
                    }
                    row.addProperty("lat", lat);
                    row.addProperty("long", lon);
                    row.addProperty("accuracy", accuracy);
                    row.addProperty("charge", charge.intValue());
                    row.addProperty("lastUpdated", LocalDateTime.now().format(WHEN));
                    row.addProperty("socketId", client.getSessionId().toString());
                    return row.deepCopy();
                });
                Integer groupId = client.get("groupId");
                if (groupId != null) {
                    sockets.getRoomOperations(room(groupId)).sendEvent(EVENT, client, push(fix));
                }
                return;
            }
            default:
                if (ChatSocketServer.handles(type)) return; // the chat's own (ChatSocketServer)
                client.sendEvent(EVENT, "invalid-type");
        }
    }

    private void leaveRoom(SocketIOClient client) {
        Integer groupId = client.get("groupId");
        if (groupId != null) client.leaveRoom(room(groupId));
        client.del("groupId");
    }

    private boolean shareAGroup(int a, int b) {
        for (JsonObject group : store.list("groups")) {
            JsonArray members = group.getAsJsonArray("members");
            if (members.contains(new JsonPrimitive(a)) && members.contains(new JsonPrimitive(b))) return true;
        }
        return false;
    }

    /** A fix as the group map reads it: userId, lat, long, accuracy, charge. */
    private static Map<String, Object> push(JsonObject fix) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("userId", fix.get("memberId").getAsInt());
        out.put("lat", fix.get("lat").getAsDouble());
        out.put("long", fix.get("long").getAsDouble());
        out.put("accuracy", fix.get("accuracy").getAsDouble());
        out.put("charge", fix.get("charge").getAsInt());
        return out;
    }

    private static String room(int groupId) {
        return "group-" + groupId;
    }

    private static Double number(Object value) {
        if (value instanceof Number) return ((Number) value).doubleValue();
        try {
            double parsed = Double.parseDouble(String.valueOf(value).trim());
            return Double.isFinite(parsed) ? parsed : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Integer integer(Object value) {
        Double parsed = number(value);
        return parsed == null || parsed != Math.rint(parsed) ? null : parsed.intValue();
    }

    private static int freePort() {
        try (ServerSocket probe = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            return probe.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException("no free port for the socket stub", e);
        }
    }

    private void accept(int socketPort, int restPort) {
        while (!front.isClosed()) {
            Socket in;
            try {
                in = front.accept();
            } catch (IOException closed) {
                return;
            }
            pipes.execute(() -> route(in, socketPort, restPort));
        }
    }

    /** Reads the first request line, then joins the connection to the server it is for. */
    private void route(Socket in, int socketPort, int restPort) {
        try {
            InputStream from = in.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            int b;
            while ((b = from.read()) != -1) {
                head.write(b);
                if (b == '\n' || head.size() > 8192) break;
            }
            String line = head.toString(StandardCharsets.ISO_8859_1);
            String[] words = line.split(" ");
            boolean socketIo = words.length > 1 && words[1].startsWith("/socket.io/");
            Socket out = new Socket();
            int target = socketIo ? socketPort : restPort;
            for (java.util.Map.Entry<String, Integer> route : routes.entrySet()) if (words.length > 1 && words[1].startsWith(route.getKey())) target = route.getValue();
            out.connect(new InetSocketAddress("127.0.0.1", target));
            out.getOutputStream().write(head.toByteArray());
            pipes.execute(() -> pipe(from, out, in));
            pipe(out.getInputStream(), in, out);
        } catch (IOException | java.util.concurrent.RejectedExecutionException e) {
            close(in);
        }
    }

    private static void pipe(InputStream from, Socket to, Socket other) {
        try {
            OutputStream out = to.getOutputStream();
            byte[] buffer = new byte[16384];
            int n;
            while ((n = from.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
            // the other side went away
        } finally {
            close(to);
            close(other);
        }
    }

    private static void close(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
            // already closed
        }
    }
}
