package me.unique.map.unique.app.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import me.unique.map.unique.app.model.User;

/**
 * Static holder the older screens share: the application context, a main-thread handler, a
 * layout inflater, the store flag and the logged-in state, plus logging, toast, font and user
 * helpers. The one Application (MainApp) fills it with {@link #init(Context)}.
 */
public class G {
    public static final String TAG = "unique";
    private static final String FONT_PATH = "fonts/IRANSans.ttf";

    public static Context context;
    public static Handler h;
    public static LayoutInflater inflater;
    /** Which store the build is for; picks the store page that is shared and reviewed. */
    public static boolean isAppInCoffeeBazaar = true;
    public static boolean profile_login;

    private static Typeface font;
    private static Typeface fontBold;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        h = new Handler(Looper.getMainLooper());
        inflater = LayoutInflater.from(context);
        font = null;
        fontBold = null;
        profile_login = SharedPref.getUser(context) != null;
    }

    public static void log(Object message) {
        Log.i(TAG, "" + message);
    }

    public static void log_w(Object message) {
        Log.w(TAG, "" + message);
    }

    public static void log_toast(String message) {
        log_toast(message, context);
    }

    /** The toast is shown on the main thread, whichever thread asks for it. */
    public static void log_toast(String message, Context ctx) {
        log(message);
        if (ctx == null) return;
        Runnable show = () -> Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) show.run();
        else new Handler(Looper.getMainLooper()).post(show);
    }

    public static void log_toast_net() {
        log_toast("اتصال اینترنت برقرار نیست");
    }

    /**
     * Writes a fetched page of places to DIR_PLACES/city-key-count.txt, the name the callers
     * check before fetching again.
     */
    public static void logFile(Context ctx, String data, String city, String key, int count) {
        File file = new File(FileExplorer.getDIR_PLACES(ctx) + "/" + city + "-" + key + "-" + count + ".txt");
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static Typeface font(boolean bold) {
        try {
            if (bold) {
                if (fontBold == null)
                    fontBold = Typeface.create(Typeface.createFromAsset(context.getAssets(), FONT_PATH), Typeface.BOLD);
                return fontBold;
            }
            if (font == null)
                font = Typeface.createFromAsset(context.getAssets(), FONT_PATH);
            return font;
        } catch (RuntimeException e) {
            // No font asset: the platform font stays.
            return bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT;
        }
    }

    public static void setFont(TextView... views) {
        for (TextView v : views)
            if (v != null)
                v.setTypeface(font(false));
    }

    public static void setFontBold(TextView... views) {
        for (TextView v : views)
            if (v != null)
                v.setTypeface(font(true));
    }

    /** Sets the app font on every TextView in the tree under v. */
    public static void setFontView(View v) {
        if (v instanceof TextView) {
            ((TextView) v).setTypeface(font(false));
        } else if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++)
                setFontView(group.getChildAt(i));
        }
    }

    public static void setFontViewByCalculateTime(View v) {
        long start = System.currentTimeMillis();
        setFontView(v);
        log("setFontView took " + (System.currentTimeMillis() - start) + " ms");
    }

    /**
     * For screens laid out inside a DrawerLayout: the menu view opens the right drawer, the back
     * view closes it when open and otherwise goes back.
     */
    public static void setDrawer(Activity activity, View menu, View back) {
        View root = activity.findViewById(android.R.id.content);
        DrawerLayout drawer = findDrawer(root);
        if (menu != null && drawer != null)
            menu.setOnClickListener(v -> drawer.openDrawer(android.view.Gravity.RIGHT));
        if (back != null)
            back.setOnClickListener(v -> {
                if (drawer != null && drawer.isDrawerOpen(android.view.Gravity.RIGHT))
                    drawer.closeDrawers();
                else
                    activity.onBackPressed();
            });
    }

    private static DrawerLayout findDrawer(View v) {
        if (v instanceof DrawerLayout) return (DrawerLayout) v;
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                DrawerLayout d = findDrawer(group.getChildAt(i));
                if (d != null) return d;
            }
        }
        return null;
    }

    /** The stored user's name, or the guest name when nobody is logged in. */
    public static String getUserName() {
        User user = SharedPref.getUser(context);
        return user == null ? "مهمان" : user.name;
    }

    /** The stored user's mobile, or null when nobody is logged in. */
    public static String getUserMobile() {
        User user = SharedPref.getUser(context);
        return user == null ? null : user.mobile;
    }

    public static String getUserMobileNotNull() {
        String mobile = getUserMobile();
        return mobile == null ? "" : mobile;
    }

    /** The stored user's picture path ("null" when the server sent none), or null when nobody is logged in. */
    public static String getUserPic() {
        User user = SharedPref.getUser(context);
        return user == null ? null : user.pic;
    }
}
