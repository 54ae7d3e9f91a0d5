package stubs.servers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.servers.StubBackend.Reply;
import stubs.servers.StubBackend.Request;
import stubs.servers.StubBackend.Router;

/**
 * STUB: the splash and home endpoints of the stand-in backend (see {@link StubBackend}), not part of
 * the app. Paths, query names and JSON field names follow app/api/NeshanApi.kt, app/api/MapService.kt
 * and the models in me/unique/map/unique/data/model; every answer is computed from the {@link Store}.
 */
final class HomeEndpoints {
    private static final Pattern FILTER = Pattern.compile("filter\\[(\\w+)](\\[eq])?");

    private HomeEndpoints() {
    }

    static void register(Router router, Store store, StubBackend backend) {
        // NeshanApi.getHashKey -> HashKeyModel(status, key); the key must be one the store accepts.
        router.add("GET", "/application/hash-key/get", request -> {
            String authKey = request.header("WAYAPP_AUTH_KEY");
            if (!store.strings("auth_keys").contains(authKey)) return Reply.json(401, Map.of("status", "unauthorized", "key", ""));
            return Reply.json(Map.of("status", "success", "key", store.hashKey(LocalDate.now())));
        });
        // MapService.getAppUpdate -> UpdateAppVersionModel
        router.add("GET", "/update", request -> Reply.json(store.object("update")));
        // MapService.getRasterTileSource -> RasterTileSource(source): a base that osmdroid completes with z/x/y.png
        router.add("GET", "/raster-tile-source",
                request -> Reply.json(Map.of("source", absolute(backend, store.string("raster_tile_path")))));
        // MapService.getRoadSignSection -> RoadSignSection(title, image, last_update)
        router.add("GET", "/get-road-sign-section-details", request -> {
            JsonObject section = store.object("road_sign_section");
            resolve(backend, section, "image");
            return Reply.json(section);
        });
        // MapService.getTrailCategories(expand) -> [TrailCategories]; expand=memberTrails joins the trails.
        router.add("GET", "/v1/trail-categories", request -> Reply.json(
                join(request, filter(request, store.list("trail_categories")), "memberTrails",
                        store.list("trails"), "trail_category_id")));
        // MapService.getSlidesByType(filter[type][eq]) -> [SlideItem], in item_order.
        router.add("GET", "/v1/slides", request -> {
            if (!PlaceEndpoints.authorized(store, request)) return PlaceEndpoints.unauthorized();
            List<JsonObject> slides = filter(request, store.list("slides"));
            slides.sort(Comparator.comparingInt(s -> s.has("item_order") && !s.get("item_order").isJsonNull()
                    ? s.get("item_order").getAsInt() : Integer.MAX_VALUE));
            for (JsonObject slide : slides) resolve(backend, slide, "file", "URL");
            return Reply.json(slides);
        });
        // MapService.getOfflineMapCategories(expand) -> [OffLineMapCategory]; expand=offlineMaps joins the maps.
        router.add("GET", "/v1/offline-map-categories", request -> {
            List<JsonObject> maps = store.list("offline_maps");
            for (JsonObject map : maps) resolve(backend, map, "file");
            return Reply.json(join(request, filter(request, store.list("offline_map_categories")), "offlineMaps",
                    maps, "offline_map_category_id"));
        });
        // MapService.getBlogCategories -> [CategoryBlogModel(id, title)]
        router.add("GET", "/v1/blog-categories", request -> {
            if (!PlaceEndpoints.authorized(store, request)) return PlaceEndpoints.unauthorized();
            return Reply.json(filter(request, store.list("blog_categories")));
        });
        // MapService.getBlogs(filter[category_id][eq]) -> [BlogModel], each image an absolute URL on this server.
        router.add("GET", "/v1/blogs", request -> {
            if (!PlaceEndpoints.authorized(store, request)) return PlaceEndpoints.unauthorized();
            List<JsonObject> blogs = filter(request, store.list("blogs"));
            for (JsonObject blog : blogs) resolve(backend, blog, "mainImage");
            return Reply.json(blogs);
        });
        // MetroFragment's metro map images: a picture of the seeded size and colour per known name.
        router.add("GET", "/metro_images/", request -> {
            String name = request.path.substring("/metro_images/".length());
            for (JsonObject image : store.list("metro_images")) {
                if (image.get("name").getAsString().equals(name)) return TileEndpoints.png(metroImage(image));
            }
            return new Reply(404, "text/plain", "no such metro image".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
    }

    /** Keeps the rows whose fields equal every filter[field] or filter[field][eq] of the query. */
    static List<JsonObject> filter(Request request, List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows) {
            boolean keep = true;
            for (Map.Entry<String, String> param : request.query.entrySet()) {
                Matcher m = FILTER.matcher(param.getKey());
                if (!m.matches()) continue;
                JsonElement value = row.get(m.group(1));
                keep &= value != null && !value.isJsonNull() && value.getAsString().equals(param.getValue());
            }
            if (keep) out.add(row);
        }
        return out;
    }

    /** When the query's expand names `field`, each parent gets the children whose `key` equals its id. */
    static List<JsonObject> join(Request request, List<JsonObject> parents, String field, List<JsonObject> children, String key) {
        Set<String> expand = new TreeSet<>(Arrays.asList(request.query.getOrDefault("expand", "").split(",")));
        if (!expand.contains(field)) return parents;
        for (JsonObject parent : parents) {
            JsonArray joined = new JsonArray();
            for (JsonObject child : children) {
                if (child.get(key).getAsString().equals(parent.get("id").getAsString())) joined.add(child);
            }
            parent.add(field, joined);
        }
        return parents;
    }

    /** Seed paths are relative to the stub; the app gets them as absolute URLs on this server. */
    static void resolve(StubBackend backend, JsonObject row, String... fields) {
        for (String field : fields) {
            JsonElement value = row.get(field);
            if (value != null && !value.isJsonNull()) row.addProperty(field, absolute(backend, value.getAsString()));
        }
    }

    /** A plain map placeholder: the image's colour with a darker frame and one cross line each way. */
    static int[][] metroImage(JsonObject image) {
        int width = image.get("width").getAsInt(), height = image.get("height").getAsInt();
        int color = Integer.parseInt(image.get("color").getAsString().substring(1), 16);
        int[][] rgb = new int[height][width];
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                boolean line = row < 4 || col < 4 || row >= height - 4 || col >= width - 4 || row == height / 3 || col == width / 3;
                rgb[row][col] = line ? (color >> 1) & 0x7F7F7F : color;
            }
        }
        return rgb;
    }

    static String absolute(StubBackend backend, String path) {
        return path.contains("://") ? path : backend.url() + "/" + path;
    }
}
