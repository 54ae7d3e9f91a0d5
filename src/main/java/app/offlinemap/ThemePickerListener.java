/*
 * Maps the entry the user tapped in a dialog to a VTM render theme and applies it to the map held
 * by the binding. The tapped position selects a string from items, and matching is by exact text,
 * so entries must use these upper-case names to get their theme.
 */
package app.offlinemap;

import android.content.DialogInterface;

import org.oscim.theme.internal.VtmThemes;

import app.binding.MapBindingBase;

public final class ThemePickerListener implements DialogInterface.OnClickListener {

    public final String[] items;
    public final MapBindingBase settings;

    public ThemePickerListener(String[] items, MapBindingBase settings) {
        this.items = items;
        this.settings = settings;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which is the dialog's list position, so items must be in the same order as the dialog's
        // entries; a position past the array's end throws ArrayIndexOutOfBoundsException.
        String item = items[which];
        VtmThemes theme;
        switch (item) {
            case "DEFAULT":
                theme = VtmThemes.DEFAULT;
                break;
            case "MAPZEN":
                theme = VtmThemes.MAPZEN;
                break;
            case "NEWTRON":
                theme = VtmThemes.NEWTRON;
                break;
            case "OSMARENDER":
                theme = VtmThemes.OSMARENDER;
                break;
            case "OSMAGRAY":
                theme = VtmThemes.OSMAGRAY;
                break;
            case "OPENMAPTILES":
                theme = VtmThemes.OPENMAPTILES;
                break;
            case "TRONRENDER":
                theme = VtmThemes.TRONRENDER;
                break;
            default:
                // unrecognised entries fall back to the default theme; VTM serves no dark or navigation
                // OPENMAPTILES theme, so those entries fall back here too
                theme = VtmThemes.DEFAULT;
                break;
        }
        // The theme is set on every click, even when it is already the current one.
        settings.map.map().setTheme(theme);
    }

}
