package stubs.servers;

import com.google.gson.JsonObject;

import io.moquette.BrokerConstants;
import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * STUB: the MQTT broker of the stand-in backend (the app's app.mqtt.Mqtt, MQTT over WebSocket at
 * wss://mqtt.maps.example/mqtt), not part of the app. Moquette (an embedded broker) does the
 * protocol; the front of {@link LocationSocketServer} hands it every connection under /mqtt. Each
 * private message the chat servers store ({@link ChatEndpoints#send}) is published to its
 * receiver's topic chat/{memberId} as the stored message with sender and receiver expanded
 * ({id, groupId, senderId, recieverId, msgText, created_at, seen, sender, reciever}).
 */
final class ChatBroker {
    static final String PATH = "/mqtt";
    private static final Map<Store, ChatBroker> BY_STORE = new ConcurrentHashMap<>();

    private final Server server = new Server();
    private final Store store;

    private ChatBroker(Store store) {
        this.store = store;
    }

    /** Starts the broker's WebSocket listener on a free port of 127.0.0.1 behind the front. */
    static ChatBroker start(Store store, LocationSocketServer front) {
        ChatBroker broker = new ChatBroker(store);
        int port = freePort();
        Properties props = new Properties();
        props.setProperty(BrokerConstants.HOST_PROPERTY_NAME, "127.0.0.1");
        props.setProperty(BrokerConstants.PORT_PROPERTY_NAME, BrokerConstants.DISABLED_PORT_BIND);
        props.setProperty(BrokerConstants.WEB_SOCKET_PORT_PROPERTY_NAME, String.valueOf(port));
        props.setProperty(BrokerConstants.WEB_SOCKET_PATH_PROPERTY_NAME, PATH);
        props.setProperty(BrokerConstants.ALLOW_ANONYMOUS_PROPERTY_NAME, "true");
        props.setProperty(BrokerConstants.PERSISTENCE_ENABLED_PROPERTY_NAME, "false");
        // A loaded test machine can take a while between the WebSocket handshake and CONNECT.
        props.setProperty(BrokerConstants.NETTY_CHANNEL_TIMEOUT_SECONDS_PROPERTY_NAME, "60");
        try {
            broker.server.startServer(new MemoryConfig(props));
        } catch (IOException e) {
            throw new IllegalStateException("stub MQTT broker cannot start", e);
        }
        front.route(PATH, port);
        BY_STORE.put(store, broker);
        return broker;
    }

    void stop() {
        BY_STORE.remove(store, this);
        server.stopServer();
    }

    /** Publishes a stored private message to its receiver's topic (no broker for the store: nothing). */
    static void published(Store store, JsonObject message) {
        ChatBroker broker = BY_STORE.get(store);
        if (broker == null) return;
        byte[] payload = message.toString().getBytes(StandardCharsets.UTF_8);
        broker.server.internalPublish(MqttMessageBuilders.publish()
                .topicName("chat/" + message.get("recieverId").getAsInt())
                .retained(false)
                .qos(MqttQoS.AT_LEAST_ONCE)
                .payload(Unpooled.copiedBuffer(payload))
                .build(), "stub-chat");
    }

    private static int freePort() {
        try (ServerSocket probe = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            return probe.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
