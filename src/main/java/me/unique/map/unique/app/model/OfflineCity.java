package me.unique.map.unique.app.model;

import android.content.Context;

import me.unique.map.unique.app.helper.FileExplorer;

/**
 * One downloadable offline map of a city. value is the map's path on the server; center, north
 * and souch (south) are "lat,long" strings.
 */
public class OfflineCity {
    public static final String BASE_URL = "http://api.example/";

    public String name;
    public String value;
    public String center;
    public String north;
    public String souch;
    private String size;

    private String fileName() {
        String v = value == null ? name : value;
        return v.substring(v.lastIndexOf('/') + 1);
    }

    /** The downloaded map file under the offline maps folder. */
    public String getMapPath(Context context) {
        return FileExplorer.getDIR_OFFLINE_MAP(context) + fileName();
    }

    /** Where the zipped download is kept until it is unpacked. */
    public String getZipPath(Context context) {
        return getMapPath(context) + ".zip";
    }

    /** The folder an unpacked map goes to. */
    public String getDirMapPath(Context context) {
        String file = fileName();
        int dot = file.lastIndexOf('.');
        return FileExplorer.getDIR_OFFLINE_MAP(context) + (dot > 0 ? file.substring(0, dot) : file) + "/";
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getUrl() {
        return app.api.ServerSetting.url(BASE_URL + value);
    }
}
