package me.unique.map.unique.app.helper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Clock texts (HH:mm) for chat messages, route time lines and arrival times. */
public class ChangeDate {
    private static final String FORMAT = "HH:mm";

    public static String getCurrentTime() {
        return format(Calendar.getInstance());
    }

    /** The clock time the given number of seconds from now (callers pass remaining seconds). */
    public static String addMin(int seconds) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.SECOND, seconds);
        return format(c);
    }

    private static String format(Calendar c) {
        return new SimpleDateFormat(FORMAT, Locale.US).format(c.getTime());
    }
}
