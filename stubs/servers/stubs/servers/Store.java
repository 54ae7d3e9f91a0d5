package stubs.servers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * STUB: the in-memory store of the stand-in backend (see {@link StubBackend}), not part of the app.
 * Seeded from a JSON file of named collections (arrays of objects) and single objects; the endpoints
 * read copies, so a caller never changes the store by accident. It also keeps the server hash key:
 * one generated key per calendar day, kept with its year and day of year.
 */
public final class Store {
    private final JsonObject data;
    private final SecureRandom random = new SecureRandom();
    private String hashKey;
    private int hashYear;
    private int hashDay;
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();

    private Store(JsonObject data) {
        this.data = data;
    }

    public static Store load(Path seed) {
        try (Reader reader = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            return new Store(JsonParser.parseReader(reader).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("stub seed not readable: " + seed.toAbsolutePath(), e);
        }
    }

    /** Copies of the objects of a collection, in seed order; empty when the seed has none. */
    public synchronized List<JsonObject> list(String name) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement rows = data.get(name);
        if (rows instanceof JsonArray) {
            for (JsonElement row : rows.getAsJsonArray()) out.add(row.getAsJsonObject().deepCopy());
        }
        return out;
    }

    /** Changes a collection in place (the live rows, made empty when the seed has none) and returns what the change gives. */
    public synchronized <T> T edit(String name, java.util.function.Function<JsonArray, T> change) {
        if (!(data.get(name) instanceof JsonArray)) data.add(name, new JsonArray());
        return change.apply(data.getAsJsonArray(name));
    }

    /** The strings of an array of the seed, e.g. the accepted WAYAPP_AUTH_KEY values. */
    public synchronized List<String> strings(String name) {
        List<String> out = new ArrayList<>();
        JsonElement values = data.get(name);
        if (values instanceof JsonArray) {
            for (JsonElement value : values.getAsJsonArray()) out.add(value.getAsString());
        }
        return out;
    }

    /** A copy of a single object of the seed, or null. */
    public synchronized JsonObject object(String name) {
        JsonElement value = data.get(name);
        return value instanceof JsonObject ? value.getAsJsonObject().deepCopy() : null;
    }

    public synchronized String string(String name) {
        JsonElement value = data.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** The hash key of the given day: made on the first request of that day, then kept until the day changes. */
    public synchronized String hashKey(LocalDate today) {
        if (hashKey == null || hashYear != today.getYear() || hashDay != today.getDayOfYear()) {
            byte[] bytes = new byte[16];
            random.nextBytes(bytes);
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) hex.append(String.format("%02x", b));
            hashKey = hex.toString();
            hashYear = today.getYear();
            hashDay = today.getDayOfYear();
        }
        return hashKey;
    }

    /** The key handed out last, with no new one made; null before the first request. */
    public synchronized String currentHashKey() {
        return hashKey;
    }

    /** A new session token for the member, as login hands it out. */
    public synchronized String issueToken(int memberId) {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) hex.append(String.format("%02x", b));
        sessions.put(hex.toString(), memberId);
        return hex.toString();
    }

    /** Adds a row to a collection, or replaces the row with the same id. */
    public synchronized void put(String name, JsonObject row) {
        JsonArray rows = data.has(name) ? data.getAsJsonArray(name) : new JsonArray();
        data.add(name, rows);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getAsJsonObject().get("id").equals(row.get("id"))) {
                rows.set(i, row.deepCopy());
                return;
            }
        }
        rows.add(row.deepCopy());
    }

    /** Keeps an uploaded file's bytes under its name in files/ (replacing older bytes of that name). */
    public synchronized void keepFile(String name, byte[] bytes) {
        files.put(name, bytes.clone());
    }

    /** The bytes kept under a name in files/; null when nothing was uploaded under it. */
    public synchronized byte[] file(String name) {
        return files.get(name);
    }

    /** A new 5-digit code for a mobile number or email address (it replaces an older one); printed to the stub's log. */
    public synchronized String issueCode(String address) {
        String code = String.valueOf(10000 + random.nextInt(90000));
        codes.put(address, code);
        System.out.println("[stub] verification code for " + address + ": " + code);
        return code;
    }

    /** The code last sent to an address, or null. */
    public synchronized String code(String address) {
        return codes.get(address);
    }

    /** Uses up the code of an address when it matches; false otherwise. */
    public synchronized boolean takeCode(String address, String code) {
        if (code == null || !code.equals(codes.get(address))) return false;
        codes.remove(address);
        return true;
    }

    /** The member a token was issued to, or null for an unknown token. */
    public synchronized Integer memberOfToken(String token) {
        return token == null ? null : sessions.get(token);
    }
}
