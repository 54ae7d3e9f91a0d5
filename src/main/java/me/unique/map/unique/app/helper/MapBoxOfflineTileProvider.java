package me.unique.map.unique.app.helper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileProvider;

import java.util.ArrayList;

import me.unique.map.unique.app.model.OfflineCity;

/**
 * Serves map tiles from a downloaded city map, an MBTiles file (SQLite: metadata and tiles tables,
 * rows counted from the south as TMS does). Zoom range and bounds come from the metadata; when
 * they are missing, from the tiles and the city's north/south corners.
 */
public class MapBoxOfflineTileProvider implements TileProvider {
    private static final int TILE_SIZE = 256;

    private SQLiteDatabase database;
    private int minimumZoom = 0;
    private int maximumZoom = 22;
    private LatLngBounds bounds;
    private final ArrayList<Integer> supportZooms = new ArrayList<>();

    public MapBoxOfflineTileProvider(Context context, OfflineCity city) {
        try {
            database = SQLiteDatabase.openDatabase(city.getMapPath(context), null, SQLiteDatabase.OPEN_READONLY);
            readMetadata();
            try (Cursor c = database.rawQuery("SELECT DISTINCT zoom_level FROM tiles ORDER BY zoom_level", null)) {
                while (c.moveToNext()) supportZooms.add(c.getInt(0));
            }
            if (!supportZooms.isEmpty()) {
                minimumZoom = supportZooms.get(0);
                maximumZoom = supportZooms.get(supportZooms.size() - 1);
            }
        } catch (RuntimeException e) {
            G.log("offline map: " + e);
            database = null;
        }
        if (bounds == null && city.north != null && city.souch != null) {
            LatLng north = Common.stringToLatlng(city.north);
            LatLng south = Common.stringToLatlng(city.souch);
            bounds = new LatLngBounds.Builder().include(north).include(south).build();
        }
    }

    private void readMetadata() {
        try (Cursor c = database.rawQuery("SELECT name, value FROM metadata", null)) {
            while (c.moveToNext()) {
                String name = c.getString(0), value = c.getString(1);
                if ("bounds".equals(name)) {
                    // left,bottom,right,top
                    String[] v = value.split(",");
                    bounds = new LatLngBounds(new LatLng(Double.parseDouble(v[1]), Double.parseDouble(v[0])),
                            new LatLng(Double.parseDouble(v[3]), Double.parseDouble(v[2])));
                }
            }
        } catch (RuntimeException e) {
            G.log("offline map metadata: " + e);
        }
    }

    @Override
    public Tile getTile(int x, int y, int zoom) {
        if (database == null || zoom < minimumZoom || zoom > maximumZoom) return NO_TILE;
        int row = (1 << zoom) - 1 - y;
        try (Cursor c = database.rawQuery("SELECT tile_data FROM tiles WHERE zoom_level = ? AND tile_column = ? AND tile_row = ?",
                new String[]{"" + zoom, "" + x, "" + row})) {
            if (c.moveToFirst()) return new Tile(TILE_SIZE, TILE_SIZE, c.getBlob(0));
        } catch (RuntimeException e) {
            G.log("offline tile: " + e);
        }
        return NO_TILE;
    }

    public int getMinimumZoom() {
        return minimumZoom;
    }

    public int getMaximumZoom() {
        return maximumZoom;
    }

    public LatLngBounds getBounds() {
        return bounds;
    }

    public ArrayList<Integer> getSupportZooms() {
        return supportZooms;
    }

    public void close() {
        if (database != null) database.close();
        database = null;
    }
}
