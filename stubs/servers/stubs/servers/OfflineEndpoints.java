package stubs.servers;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import stubs.servers.StubBackend.Reply;
import stubs.servers.StubBackend.Router;

/**
 * Stand-in for the map file host of the offline maps: GET /{file} of each seeded offline_maps
 * row answers, while the row is still in the store, with a small valid mapsforge binary map (format
 * version 3) made here, covering the row's box ("lon,lat,lon,lat", the order OfflineMapVtmFragment reads): one zoom interval, one empty
 * tile, no tags. Unknown files answer 404.
 */
final class OfflineEndpoints {
    private OfflineEndpoints() {
    }

    static void register(Router router, Store store) {
        // One exact route per seeded map file (TileEndpoints serves the other /files/ pictures).
        for (JsonObject seeded : store.list("offline_maps")) router.add("GET", "/" + seeded.get("file").getAsString(), request -> {
            String path = request.path.substring(1);
            for (JsonObject row : store.list("offline_maps")) {
                if (!path.equals(row.get("file").getAsString())) continue;
                String[] box = row.get("box").getAsString().split(",");
                double a = Double.parseDouble(box[0]), b = Double.parseDouble(box[1]);
                double c = Double.parseDouble(box[2]), d = Double.parseDouble(box[3]);
                byte[] map = mapsforge(Math.min(b, d), Math.min(a, c), Math.max(b, d), Math.max(a, c));
                return new Reply(200, "application/octet-stream", map);
            }
            return AccountEndpoints.error(404, "Not Found", "Object not found.");
        });
    }

    /** A mapsforge file with an empty tile over the box (base, min and max zoom 0). */
    static byte[] mapsforge(double minLat, double minLon, double maxLat, double maxLon) {
        try {
            byte[] projection = "Mercator".getBytes(StandardCharsets.UTF_8);
            // Remaining header after the magic and the header-size field.
            int headerRest = 4 + 8 + 8 + 16 + 2 + 1 + projection.length + 1 + 2 + 2 + 1 + 3 + 8 + 8;
            long subFileStart = 20 + 4 + headerRest;
            // Tile index: one 5-byte entry (offset of the tile data, just after the index); tile data:
            // the zoom table (0 POIs, 0 ways for zoom 0) and the first-way offset 0.
            byte[] subFile = {0, 0, 0, 0, 5, 0, 0, 0};
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.write("mapsforge binary OSM".getBytes(StandardCharsets.US_ASCII));
            out.writeInt(headerRest);
            out.writeInt(3);
            out.writeLong(subFileStart + subFile.length);
            out.writeLong(System.currentTimeMillis());
            out.writeInt((int) Math.round(minLat * 1e6));
            out.writeInt((int) Math.round(minLon * 1e6));
            out.writeInt((int) Math.round(maxLat * 1e6));
            out.writeInt((int) Math.round(maxLon * 1e6));
            out.writeShort(256);
            out.writeByte(projection.length);
            out.write(projection);
            out.writeByte(0);
            out.writeShort(0);
            out.writeShort(0);
            out.writeByte(1);
            out.writeByte(0);
            out.writeByte(0);
            out.writeByte(0);
            out.writeLong(subFileStart);
            out.writeLong(subFile.length);
            out.write(subFile);
            out.flush();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
