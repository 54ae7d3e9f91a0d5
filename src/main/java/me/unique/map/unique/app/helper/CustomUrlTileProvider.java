package me.unique.map.unique.app.helper;

import android.content.Context;

import com.google.android.gms.maps.model.UrlTileProvider;

import java.net.MalformedURLException;
import java.net.URL;

import app.api.ServerSetting;

/** Raster tiles of the exhibition map from the tile server, by z/x/y. */
public class CustomUrlTileProvider extends UrlTileProvider {
    public static final String TILE_URL = "http://api.example/tiles/%d/%d/%d.png";

    public CustomUrlTileProvider(Context context, int width, int height) {
        super(width, height);
    }

    @Override
    public URL getTileUrl(int x, int y, int zoom) {
        try {
            return new URL(ServerSetting.url(String.format(java.util.Locale.US, TILE_URL, zoom, x, y)));
        } catch (MalformedURLException e) {
            return null;
        }
    }
}
