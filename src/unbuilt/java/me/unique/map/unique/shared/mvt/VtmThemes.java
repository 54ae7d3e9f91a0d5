/*
 * Lists the map render themes as enum constants, each holding the asset path of its XML theme.
 * Each call to getRenderThemeAsStream opens the stream from that path through a_2.b.a. The other
 * interface members return fixed values: not a Mapsforge theme, an empty relative path prefix, and
 * null for both the resource provider and the menu callback, whose setters store nothing.
 */
package me.unique.map.unique.shared.mvt;

import cm.a_2;

import java.io.InputStream;

import xm.e_2;
import xm.f_2;
import xm.j_2;

public enum VtmThemes implements e_2 {
    /**
     * Default rendering; like every other theme path, this one is relative and lies under vtm/.
     */
    DEFAULT("vtm/default.xml"),

    /**
     * Mapzen rendering.
     */
    MAPZEN("vtm/mapzen.xml"),

    /**
     * Newtron rendering.
     */
    NEWTRON("vtm/newtron.xml"),

    /**
     * Osmarender (gray) rendering.
     */
    OSMAGRAY("vtm/osmagray.xml"),

    /**
     * Osmarender rendering.
     */
    OSMARENDER("vtm/osmarender.xml"),

    /**
     * Tronrender rendering.
     */
    TRONRENDER("vtm/tronrender.xml"),

    /**
     * openmaptiles.org rendering.
     */
    OPENMAPTILES("vtm/openmaptiles.xml"),

    /**
     * dark theme openmaptiles.org rendering.
     */
    OPENMAPTILES_DARK("vtm/openmaptiles_dark.xml"),

    /**
     * navigation theme openmaptiles.org rendering.
     */
    OPENMAPTILES_NAVIGATION("vtm/openmaptiles_navigation.xml"),

    /**
     * dark navigation theme openmaptiles.org rendering.
     */
    OPENMAPTILES_NAVIGATION_DARK("vtm/openmaptiles_navigation_dark.xml");

    private final String mPath;

    VtmThemes(final String path) {
        mPath = path;
    }

    @Override
    public InputStream getRenderThemeAsStream() {
        return a_2.b.a(mPath);
    }

    @Override
    public boolean isMapsforgeTheme() {
        // Always false, because setMapsforgeTheme below discards its argument.
        return false;
    }

    @Override
    public void setMapsforgeTheme(boolean mapsforgeTheme) {
        // nothing to do
    }

    @Override
    public String getRelativePathPrefix() {
        return "";
    }

    @Override
    public j_2 getResourceProvider() {
        return null;
    }

    public void setResourceProvider(j_2 jRProvider) {

    }

    @Override
    public f_2 getMenuCallback() {
        return null;
    }

    public void setMenuCallback(f_2 menuCallback) {
    }
}
