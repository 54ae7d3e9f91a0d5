package stubs.servers;

import com.google.gson.JsonObject;

import stubs.servers.StubBackend.Reply;
import stubs.servers.StubBackend.Router;

/**
 * STUB: the navigation part of the stand-in backend (see {@link StubBackend}), not part of the app.
 * /use-routing names the routing engine the app is to use (model UseRouteModel): the seed's
 * "use_routing" setting, "way" for the way-v2 directions engine, anything else for app-routing.
 */
final class NavigationEndpoints {
    private NavigationEndpoints() {
    }

    static void register(Router router, Store store) {
        router.add("GET", "/use-routing", request -> {
            JsonObject setting = store.object("use_routing");
            if (setting == null) return Reply.json(404, java.util.Map.of("error", "no routing engine set"));
            return Reply.json(setting);
        });
    }
}
