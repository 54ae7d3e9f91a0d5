package stubs.servers;

import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * STUB: the Socket.IO chat server of the stand-in backend, not part of the app. The app's chat URL
 * and its location URL both land, through the one server setting, on the same /socket.io/ endpoint,
 * so the chat is served by listeners on {@link LocationSocketServer}'s netty-socketio server: the
 * client emits "message" with {type:"send-message", chatType:"private", contactId, msgText} or
 * {type:"send-support-message", msgText}; the message is stored (see {@link ChatEndpoints#send}) and
 * pushed as "message" {id, senderId, recieverId, msgText, photo, status, seen, created_at} to every
 * connection of its sender; {@link ChatWebSocketServer#delivered} takes it to every chat connection
 * of its receiver. Refusals go out as "errors" with one of self_message, bad_parameters,
 * access_denied, invalid_type.
 */
final class ChatSocketServer {
    static final String EVENT_ERRORS = "errors";

    private ChatSocketServer() {
    }

    /** The message types the chat handles; the location listener leaves them alone. */
    static boolean handles(String type) {
        return "send-message".equals(type) || "send-support-message".equals(type);
    }

    static void register(SocketIOServer sockets, Store store) {
        sockets.addEventListener(LocationSocketServer.EVENT, Object.class, (client, data, ack) -> {
            Map<?, ?> message = data instanceof Map ? (Map<?, ?>) data : Map.of();
            String type = String.valueOf(message.get("type"));
            if (!handles(type)) return;
            Integer me = client.get("memberId");
            if (me == null) {
                client.sendEvent(EVENT_ERRORS, "access_denied");
                return;
            }
            Object text = message.get("msgText");
            if (!(text instanceof String) || ((String) text).trim().isEmpty()) {
                client.sendEvent(EVENT_ERRORS, "bad_parameters");
                return;
            }
            int receiver;
            if ("send-support-message".equals(type)) {
                receiver = ChatEndpoints.supportId(store);
            } else {
                if (!"private".equals(message.get("chatType"))) {
                    client.sendEvent(EVENT_ERRORS, "invalid_type");
                    return;
                }
                if (!(message.get("contactId") instanceof Number)) {
                    client.sendEvent(EVENT_ERRORS, "bad_parameters");
                    return;
                }
                receiver = ((Number) message.get("contactId")).intValue();
                if (receiver == me) {
                    client.sendEvent(EVENT_ERRORS, "self_message");
                    return;
                }
                if (ChatEndpoints.chatMember(store, receiver) == null) {
                    client.sendEvent(EVENT_ERRORS, "access_denied");
                    return;
                }
            }
            JsonObject stored = ChatEndpoints.send(store, me, receiver, ((String) text).trim());
            for (SocketIOClient other : sockets.getAllClients()) {
                Integer id = other.get("memberId");
                if (id != null && id.intValue() == me) other.sendEvent(LocationSocketServer.EVENT, push(stored));
            }
            ChatWebSocketServer.delivered(store, stored);
        });
    }

    /** A stored message ({@link ChatEndpoints#send}) as this chat pushes it. */
    static Map<String, Object> push(JsonObject stored) {
        Map<String, Object> push = new java.util.LinkedHashMap<>();
        for (String key : new String[] {"id", "senderId", "recieverId", "status", "seen"}) push.put(key, stored.get(key).getAsInt());
        push.put("msgText", stored.get("msgText").getAsString());
        push.put("created_at", stored.get("created_at").getAsLong());
        JsonObject sender = stored.getAsJsonObject("sender");
        push.put("photo", sender != null && sender.has("photo") && !sender.get("photo").isJsonNull() ? sender.get("photo").getAsString() : "");
        return push;
    }
}
