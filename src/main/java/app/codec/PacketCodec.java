/*
 * Converts packets to and from a text form in which one leading digit gives the type and the rest
 * is the payload. Two maps translate between type names and digits. A shared error packet stands
 * for any input that cannot be decoded.
 */
package app.codec;

import java.util.HashMap;
import java.util.Map;

public class PacketCodec {

    public static final Map<String, Integer> typeCodes = new HashMap<String, Integer>() {{
        put("open", 0);
        put("close", 1);
        put("ping", 2);
        put("pong", 3);
        put("message", 4);
        put("upgrade", 5);
        put("noop", 6);
    }};

    /**
     * Reverse of typeCodes, filled by the static block below, which runs after typeCodes is built.
     */
    public static final Map<Integer, String> codeTypes = new HashMap<>();

    static {
        for (Map.Entry<String, Integer> entry : typeCodes.entrySet()) {
            codeTypes.put(entry.getValue(), entry.getKey());
        }
    }

    public static final Packet<String> errorPacket =
            new Packet<>("error", "parser error");

    public static void encode(final Packet packet, final PacketCallback callback)
    {
        if (packet.data instanceof byte[]) {
            // binary data
            callback.onResult(packet.data);
        }
        else {
            // For example, type "message" with data "hi" gives "4hi"; a null payload leaves just
            // the digit.
            callback.onResult(typeCodes.get(packet.type) + (packet.data != null ? String.valueOf(packet.data) : ""));
        }
    }


    public static Packet<String> decode(final String encodedPacket) {
        if (encodedPacket == null) {
            return errorPacket;
        }

        // the first character holds the numeric type code
        int type = -1;
        try {
            type = Character.getNumericValue(encodedPacket.charAt(0));
        } catch (IndexOutOfBoundsException e) {
            // an empty input ends up as the error packet
        }

        // getNumericValue gives -1 for non-digits and 10 or more for letters, so only codes 0 to 6
        // pass.
        if (type < 0 || type >= codeTypes.size()) {
            return errorPacket;
        }

        // So "4hello" decodes to message with "hello", while "2" yields ping with null data.
        if (encodedPacket.length() > 1) {
            return new Packet<>(codeTypes.get(type), encodedPacket.substring(1));
        } else {
            return new Packet<String>(codeTypes.get(type));
        }
    }

    public interface PacketCallback<T> {
        void onResult(T packet);
    }
}
