package stubs.servers;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import stubs.servers.StubBackend.Reply;
import stubs.servers.StubBackend.Router;

/**
 * STUB: the plain tiles and images of the stand-in backend (see {@link StubBackend}), not part of the
 * app. GET /tiles/{z}/{x}/{y}.png draws a 512 px tile (the size the app's XYTileSource asks for)
 * whose colour follows its coordinates, with a grid; GET /files/{name}.png draws a small picture
 * for image URLs of the seed; a file uploaded to the stub (Store#keepFile) is served as it was sent.
 * PNGs are encoded here (zlib + CRC32), with no AWT.
 */
final class TileEndpoints {
    static final int TILE = 512;

    private TileEndpoints() {
    }

    static void register(Router router, Store store) {
        router.add("GET", "/tiles/", request -> {
            String[] zxy = request.rest("/tiles/");
            if (zxy.length != 3 || !zxy[2].endsWith(".png")) return notFound();
            int z = Integer.parseInt(zxy[0]), x = Integer.parseInt(zxy[1]);
            int y = Integer.parseInt(zxy[2].substring(0, zxy[2].length() - 4));
            if (z < 0 || z > 22 || x < 0 || y < 0 || x >= (1 << z) || y >= (1 << z)) return notFound();
            return png(tile(TILE, z * 31 + x * 7 + y * 13));
        });
        router.add("GET", "/files/", request -> {
            String name = request.path.substring("/files/".length());
            byte[] kept = store.file(name);
            if (kept != null) return new Reply(200, kept.length > 3 && kept[1] == 'P' && kept[2] == 'N' && kept[3] == 'G' ? "image/png" : "image/jpeg", kept);
            return name.endsWith(".png") ? png(tile(128, name.hashCode())) : notFound();
        });
    }

    private static Reply notFound() {
        return new Reply(404, "text/plain", "no such tile or file".getBytes(StandardCharsets.UTF_8));
    }

    /** RGB rows of a square picture: a light land colour picked by seed, grid lines every size/8 px. */
    static int[][] tile(int size, int seed) {
        int base = 0xE8E0D0 ^ ((seed * 0x9E3779B1) >>> 8 & 0x0F0F0F);
        int[][] rgb = new int[size][size];
        for (int row = 0; row < size; row++) {
            for (int col = 0; col < size; col++) {
                boolean line = row % (size / 8) == 0 || col % (size / 8) == 0;
                rgb[row][col] = line ? 0xB0B0B0 : base;
            }
        }
        return rgb;
    }

    static Reply png(int[][] rgb) throws IOException {
        int height = rgb.length, width = rgb[0].length;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream zip = new DeflaterOutputStream(raw)) {
            for (int[] row : rgb) {
                zip.write(0); // filter: none
                for (int pixel : row) {
                    zip.write(pixel >> 16 & 0xFF);
                    zip.write(pixel >> 8 & 0xFF);
                    zip.write(pixel & 0xFF);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(header);
        h.writeInt(width);
        h.writeInt(height);
        h.write(new byte[] {8, 2, 0, 0, 0}); // 8 bit, RGB, deflate, no filter method extras, no interlace
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return new Reply(200, "image/png", out.toByteArray());
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        d.writeInt(data.length);
        d.write(name);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }
}
