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
        // Login.checkLogin: mobile + password -> {"status":"ok","data":user} or {"status":"error"}
        router.add("POST", "/service/login", request -> {
            Map<String, String> form = form(request);
            JsonObject user = user(store, form.get("mobile"));
            if (user == null || !user.get("password").getAsString().equals(form.get("password")))
                return Reply.json(Map.of("status", "error"));
            user.remove("password");
            return Reply.json(Map.of("status", "ok", "data", user));
        });
        // WebApi.missPass: a known mobile gets its password sent again.
        router.add("POST", "/service/missPass", request -> Reply.json(Map.of("status",
                user(store, form(request).get("mobile")) != null ? "ok" : "error")));
        // WebApi.getCityList: the cities with offline maps.
        router.add("POST", "/service/getCityList", request -> Reply.json(Map.of("status", "OK", "data", store.list("cities"))));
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
    }

    private static JsonObject user(Store store, String mobile) {
        for (JsonObject user : store.list("users"))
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
