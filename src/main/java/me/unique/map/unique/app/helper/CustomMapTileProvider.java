package me.unique.map.unique.app.helper;

import android.content.Context;

import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Tiles saved on the device under the tiles folder as z/x/y.png; a missing file is NO_TILE so the
 * overlay below shows through.
 */
public class CustomMapTileProvider implements TileProvider {
    private static final int TILE_SIZE = 256;
    private final String dir;

    public CustomMapTileProvider(Context context) {
        dir = FileExplorer.getDIR_TILES(context);
    }

    @Override
    public Tile getTile(int x, int y, int zoom) {
        File file = new File(dir + "/" + zoom + "/" + x + "/" + y + ".png");
        if (!file.exists()) return NO_TILE;
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            return new Tile(TILE_SIZE, TILE_SIZE, out.toByteArray());
        } catch (IOException e) {
            return NO_TILE;
        }
    }
}
