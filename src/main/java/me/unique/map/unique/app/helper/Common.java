/*
 * Static helpers for an Android map app, with no instances or lifecycle. They cover permission and
 * GPS checks, chat and push notifications, styled dialogs, marker animation on a Google map,
 * reverse geocoding, distance and size formatting, and file and share helpers. The only shared
 * mutable state is requestCode, plus markerAnimator and lastPosition, which let a new timed marker
 * move cancel one still running. Timed marker moves go through calculateDuration, which turns the
 * getDistanceInt distance and a speed into a capped time. Each dialog built here calls
 * requestWindowFeature before setting its content, which Android requires.
 */
package me.unique.map.unique.app.helper;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.speech.RecognizerIntent;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.core.app.NotificationCompat;
import android.text.InputType;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dd.processbutton.iml.ActionProcessButton;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import me.unique.map.unique.R;
import me.unique.map.unique.app.activity.common.ActivityHome;
import me.unique.map.unique.app.activity.common.ActivityPVChatNew;
import me.unique.map.unique.app.activity.way_group.ActivityChatNew;
import me.unique.map.unique.app.model.DoubleArrayEvaluator;
import me.unique.map.unique.app.model.Group;
import me.unique.map.unique.app.model.ListenerModule;
import me.unique.map.unique.app.model.ListenerSaveRoute;
import me.unique.map.unique.app.model.PushModel;
import me.unique.map.unique.app.model.StructPubMessage;
import me.unique.map.unique.app.model.StructPvMessage;
import me.unique.map.unique.app.model.UserForChat;
import me.unique.map.unique.app.widget.CustomLoadingView;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Common {
    /**
     * Request code sent with the location-settings intent in cheakGpsEnabled, so the calling
     * activity can match the result in onActivityResult. It is public and non-final, so any caller
     * can change it for later calls.
     */
    public static int requestCode = 10;
    /**
     * Request code for the recognizer started by askSpeechInput; the activity compares it in
     * onActivityResult to pick up the recognised text.
     */
    public static final int REQ_CODE_SPEECH_INPUT = 555;//voice


    /**
     * Only reports whether WRITE_EXTERNAL_STORAGE is already granted and never asks for it, so
     * callers must request the permission themselves when this returns false.
     */
    public static boolean checkStoragePermission(Activity a) {
        return ActivityCompat.checkSelfPermission(a, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Same check for ACCESS_FINE_LOCATION only; a grant of coarse location alone still returns
     * false.
     */
    public static boolean checkLocationPermission(Activity a) {
        return ActivityCompat.checkSelfPermission(a, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Posts a private-chat notification titled with the sender's name that opens ActivityPVChatNew
     * for that sender; a null message is ignored.
     */
    public static void showNotificationPv(Context context, StructPvMessage pvMessage) {

        if (pvMessage == null) return;

        int notifiId;
        Intent intent;
        Random random = new Random();
        // Random id in 0..499. It is the notification id and the PendingIntent request code, and
        // it is also put in the intent as notifiId so the opened screen receives it.
        notifiId = random.nextInt(500);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder
                .setContentTitle(pvMessage.sender.name)
                .setContentText(pvMessage.message)
                .setSmallIcon(R.drawable.icon)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setAutoCancel(true)
                .build();

        // The chat screen gets the sender wrapped in UserForChat under the "user" extra, so
        // whatever reads it must use that same key.
        intent = new Intent(context, ActivityPVChatNew.class);
        intent.putExtra("user", new UserForChat(pvMessage.sender));
        intent.putExtra("notifiId", notifiId);


        // The notification id is the request code, so each notification keeps its own PendingIntent.
        // FLAG_CANCEL_CURRENT replaces one only when two notifications share an id.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notifiId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        // The content intent is attached after the earlier build call, so only the build passed to
        // notificationManager.notify below carries it.
        builder.setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        synchronized (builder) {
            builder.notify();
        }

        // Without a NotificationManager the notification is silently dropped.
        if (notificationManager != null)
            notificationManager.notify(notifiId, builder.build());


    }

    /**
     * Posts a group-chat notification titled with the group name that opens ActivityChatNew with
     * the message's group under the "group" extra; a null message is ignored.
     */
    public static void showNotificationPublic(Context context, StructPubMessage pubMessage) {

        if (pubMessage == null) return;

        int notifiId;
        Intent intent;
        Random random = new Random();
        notifiId = random.nextInt(500);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder
                .setContentTitle(pubMessage.group.name)
                .setContentText(pubMessage.message)
                .setSmallIcon(R.drawable.icon)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setAutoCancel(true)
                .build();

        Group group = new Group();
        group.id = pubMessage.group.id;
        group.name = pubMessage.group.name;

        intent = new Intent(context, ActivityChatNew.class);
        intent.putExtra("group", pubMessage.group);
        intent.putExtra("notifiId", notifiId);


        PendingIntent pendingIntent = PendingIntent.getActivity(context, notifiId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        synchronized (builder) {
            builder.notify();
        }

        if (notificationManager != null)
            notificationManager.notify(notifiId, builder.build());


    }

    /**
     * Posts a push notification whose title is "new version" followed by the model title, and
     * which opens ActivityHome. model must not be null, since its getters are called directly.
     */
    public static void showNotification(Context context, PushModel model) {
        int notifiId;
        Intent intent;
        Random random = new Random();
        notifiId = random.nextInt(500);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder
                .setContentTitle("new version" + model.getTitle())
                .setContentText(model.getContent())
                .setSmallIcon(R.drawable.icon)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setAutoCancel(true)
                .build();

        intent = new Intent(context, ActivityHome.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notifiId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        synchronized (builder) {
            builder.notify();
        }
        notificationManager.notify(notifiId, builder.build());
    }

    /**
     * Overwrites fileName with data, creating the file through FileExplorer first when it does not
     * exist. PrintWriter truncates existing content, so this never appends; an IOException is only
     * logged.
     */
    public static void writeToFile(String data, Context context, String fileName) {
        try {
            if (!FileExplorer.isExist(fileName))
                FileExplorer.createNewFile(fileName);
            PrintWriter out = new PrintWriter(fileName);
            out.print(data);

            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("Exception", "File write failed: " + e.toString());
        }
    }

    /**
     * Makes a dialog untitled, transparent-backed and dismissible by a touch outside. Call it
     * before setContentView, because requestWindowFeature fails once content has been added.
     */
    public static void configDialog(Dialog dialog) {
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    }

    /**
     * Reads a whole text file and joins its lines with no separator, so a file holding "a" and "b"
     * on two lines comes back as "ab". A missing or unreadable file yields an empty string.
     */
    public static String readTextFromFile(String fileNmae) {
        try {
            File file = new File(fileNmae);
            StringBuilder text = new StringBuilder();

            try (BufferedReader br = new BufferedReader(new FileReader(file))) {
                String line;

                while ((line = br.readLine()) != null) {
                    text.append(line);
                }
            }

            return text.toString();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Divides by the system display density and truncates: at density 2.0, 301 px gives 150 dp.
     */
    public static int pxToDp(int px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Multiplies by the system density and truncates: at density 1.5, 3 dp gives 4 px (4.5
     * truncated).
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Moves the marker to toPosition over a fixed 500 ms, interpolating latitude and longitude
     * linearly. Rotation is left unchanged, and a null marker is ignored.
     */
    public static void animateMarker(final Marker marker, final LatLng toPosition) {

        if (marker == null) return;

        G.h.post(() -> {
            // The start position is read inside the posted runnable, so the animation starts from
            // wherever the marker is when the runnable runs, not when the method was called.
            double[] startValues = new double[]{marker.getPosition().latitude, marker.getPosition().longitude};
            double[] endValues = new double[]{toPosition.latitude, toPosition.longitude};
            ValueAnimator latLngAnimator = ValueAnimator.ofObject(new DoubleArrayEvaluator(), startValues, endValues);
            latLngAnimator.setDuration(500);
            latLngAnimator.setInterpolator(new LinearInterpolator());
            latLngAnimator.addUpdateListener(animation -> {
                double[] animatedValue = (double[]) animation.getAnimatedValue();
                marker.setPosition(new LatLng(animatedValue[0], animatedValue[1]));
            });
            latLngAnimator.start();
        });
    }

    /**
     * Animator of the latest timed move, kept so the next call to the four-argument animateMarker
     * can cancel a move still in progress. It is assigned only inside the posted runnable.
     */
    private static ValueAnimator markerAnimator;
    /**
     * Source position of the latest timed move. It is non-null only after the first such call, so
     * the cancel check is skipped on the very first move.
     */
    private static LatLng lastPosition;

    /**
     * Moves and rotates the marker together toward dest and destAngle, using half the time
     * calculateDuration derives from distance and speed. The start position and rotation are
     * captured at call time, before posting.
     */
    public static void animateMarker(final Marker marker, final LatLng dest, final double destAngle, final float speed) {

        if (marker == null) return;

        LatLng source = marker.getPosition();
        double destRotation = destAngle;
        double srcRotation = marker.getRotation();

        // A running previous move is cancelled first, so two animations never drive the marker at
        // once. The new move starts from the marker's position at this call, which may be partway
        // along the old path.
        if (markerAnimator != null && markerAnimator.isRunning() && lastPosition != null) {
            markerAnimator.cancel();
        }

        // Example: 60 m at speed 20 gives 3000 ms from calculateDuration, halved to 1500 ms below.
        // Speed 0 gives 0, so the animation ends at once on dest.
        int duration = calculateDuration(marker.getPosition(), dest, speed);

        G.h.post(() -> {
            double[] startValues = new double[]{source.latitude, source.longitude, srcRotation};
            double[] endValues = new double[]{dest.latitude, dest.longitude, destRotation};
            markerAnimator = ValueAnimator.ofObject(new DoubleArrayEvaluator(), startValues, endValues);
            markerAnimator.setDuration(duration / 2);
            markerAnimator.setInterpolator(new LinearInterpolator());
            markerAnimator.addUpdateListener(animation -> {
                double[] animatedValue = (double[]) animation.getAnimatedValue();
                marker.setPosition(new LatLng(animatedValue[0], animatedValue[1]));
                marker.setRotation((float) animatedValue[2]);
            });
            markerAnimator.start();
        });
        lastPosition = source;

    }

    /**
     * Returns the travel time in ms, capped at 5000. distance / speed is truncated to a whole
     * number before the multiply by 1000, so 55 m at 10 gives 5 * 1000 = 5000, and 9 m at 10 gives
     * 0.
     */
    public static int calculateDuration(LatLng source, LatLng dest, float speed) {
        int distance = (int) getDistanceInt(source, dest);
        // Zero speed returns 0 before any division. A null point also leads to 0, because
        // getDistanceInt returns 0 for it.
        if (speed == 0) {
            return 0;
        }
        log("distance : " + distance);
        log("speed : " + speed);
        int time = ((int) (distance / speed) * 1000);
        if (time > 5000) return 5000;
        return time;
    }

    /**
     * Rotates the marker from its current rotation to toRotation over 500 ms without moving it;
     * the start angle is captured at call time.
     */
    public static void animateMarker(final Marker marker, final double toRotation) {

        if (marker == null) return;

        double srcRotation = marker.getRotation();

        G.h.post(() -> {
            double[] startValues = new double[]{srcRotation};
            double[] endValues = new double[]{toRotation};
            ValueAnimator latLngAnimator = ValueAnimator.ofObject(new DoubleArrayEvaluator(), startValues, endValues);
            latLngAnimator.setDuration(500);
            latLngAnimator.setInterpolator(new LinearInterpolator());
            latLngAnimator.addUpdateListener(animation -> {
                double[] animatedValue = (double[]) animation.getAnimatedValue();
                marker.setRotation((float) animatedValue[0]);
            });
            latLngAnimator.start();
        });
    }

    /**
     * Fills DisplayMetrics from the activity's default display. heightPixels and widthPixels are
     * raw pixels, which is what isLargeScreen compares.
     */
    public static DisplayMetrics getDisplaySize(Activity act) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        act.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        return displaymetrics;
    }

    /**
     * Reads a stream like readTextFromFile reads a file: lines are joined without separators, but
     * an IOException propagates to the caller.
     */
    public static String convertInputStreamToString(InputStream inputStream) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        String line = "";
        String result = "";
        while ((line = bufferedReader.readLine()) != null)
            result += line;

        return result;

    }

    /**
     * Shows a text-entry dialog prefilled with firstText. The positive button passes the current
     * text to listener.onOK and the negative button calls listener.onCancel; dismissing it any
     * other way calls neither.
     */
    public static void showSaveDialog(Activity activity, String title, String firstText, ListenerSaveRoute listener) {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity, 5);

        alert.setTitle(title);

        final EditText input = new EditText(activity);
        input.setText(firstText);
        input.setLines(3);
        G.setFont(input);
        input.setTextColor(Color.BLACK);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        alert.setView(input);

        alert.setPositiveButton("ذخیره", (dialog, whichButton) -> listener.onOK(input.getText().toString()));

        alert.setNegativeButton("بیخیال", (dialog, whichButton) -> listener.onCancel());

        alert.show();
    }

    // Each help dialog is shown only once per image resource
    public static boolean showHelpDialog(Activity activity, String desc, int img) {
        // The flag under "a:" plus the image id defaults to true and is set false before the
        // dialog is built. The help therefore appears at most once per image, even if the user
        // never taps OK, and the method returns true only when it showed it.
        if (activity.getSharedPreferences("help", Context.MODE_PRIVATE).getBoolean("a:" + img, true)) {
            activity.getSharedPreferences("help", Context.MODE_PRIVATE).edit().putBoolean("a:" + img, false).apply();
            Dialog dialog = new Dialog(activity);
            dialog.setCanceledOnTouchOutside(true);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            dialog.setContentView(buildHelpView(dialog, desc, img));
            dialog.show();
            return true;
        }
        return false;
    }

    /**
     * Same once-per-image help dialog, but it also calls SharedPref.disableHelp(img) and attaches
     * listener. The listener fires on any dismissal, whether from the OK text or a touch outside.
     */
    public static boolean showHelpDialogWithListener(Activity activity, String desc, int img, DialogInterface.OnDismissListener listener) {
        if (activity.getSharedPreferences("help", Context.MODE_PRIVATE).getBoolean("a:" + img, true)) {
            activity.getSharedPreferences("help", Context.MODE_PRIVATE).edit().putBoolean("a:" + img, false).apply();
            SharedPref.disableHelp(img);
            Dialog dialog = new Dialog(activity);
            dialog.setCanceledOnTouchOutside(true);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            dialog.setContentView(buildHelpView(dialog, desc, img));
            dialog.show();
            // Attaching the listener after show still catches the dismissal, because the dialog is
            // only dismissed later by the user.
            dialog.setOnDismissListener(listener);
            return true;
        }
        return false;

    }

    /**
     * Inflates the help layout, fills in the image and description, and makes the OK text dismiss
     * the dialog. LinkMovementMethod lets links inside the description be tapped.
     */
    private static View buildHelpView(Dialog dialog, String desc, int img) {
        View v = G.inflater.inflate(R.layout.dialog_help, null);

        ImageView imageView = (ImageView) v.findViewById(R.id.img_help);
        TextView textDesc = (TextView) v.findViewById(R.id.txt_help);
        TextView textOk = (TextView) v.findViewById(R.id.txt_help_ok);

        textDesc.setMovementMethod(LinkMovementMethod.getInstance());

        imageView.setImageResource(img);
        textDesc.setText(desc);
        textOk.setOnClickListener(view -> {
            dialog.dismiss();
        });
        G.setFontView(v);

        return v;
    }


    /**
     * Reverse-geocodes one result with a Persian locale and builds "subAdminArea  thoroughfare"
     * joined by two spaces. Any failure, including an empty result list or an IOException, yields
     * an empty string.
     */
    public static String getAddressGps(LatLng desLatLng) {
        String res = "";
        Geocoder geocoder = new Geocoder(G.context, new Locale("fa"));
        Address destAddr;

        try {
            List<Address> list = geocoder.getFromLocation(desLatLng.latitude, desLatLng.longitude, 1);
            destAddr = list.get(0);
            String address;
            address = destAddr.getSubAdminArea() + "  " + destAddr.getThoroughfare();
            // A null part is concatenated as the text "null", and this replace removes a leading
            // null area: "null  Street" becomes " Street".
            address = address.replace("null ", "");
            int cp = 0;
            if (address.length() > 0) {
                // One leading space is skipped before the first code point is taken. A string that
                // is a single space throws here and falls into the generic catch, giving "".
                cp = address.charAt(0) != ' ' ? address.codePointAt(0) : address.codePointAt(1);
                // Persian/Arabic letter range
                if (cp >= 0x0621 && cp <= 0x064a) {

                    return destAddr.getSubAdminArea() + "  " + destAddr.getThoroughfare();
                }
            }
            log("address: " + address + " skiped !");
            // When the text does not start with a Persian or Arabic letter, every occurrence of
            // its first space-separated word is removed. If the text starts with a space, that
            // word is empty and the string comes back unchanged.
            address = address.replace(address.split(" ")[0], "");

            return address;

        } catch (IOException e) {
            G.log("getAddressGps" + e.getMessage());

            return res;
        } catch (Exception e) {
            return res;
        }
    }

    /**
     * Same lookup and script check as getAddressGps, but an address that does not start with a
     * Persian or Arabic letter gives an empty string instead of a trimmed one.
     */
    public static String getAddress(LatLng desLatLn) {

        String res = "";
        Geocoder geocoder = new Geocoder(G.context, new Locale("fa"));
        Address destAddr;

        try {
            List<Address> list = geocoder.getFromLocation(desLatLn.latitude, desLatLn.longitude, 1);
            destAddr = list.get(0);
            String address;
            address = destAddr.getSubAdminArea() + "  " + destAddr.getThoroughfare();
            address = address.replace("null ", "");
            int cp = 0;
            if (address.length() > 0) {
                cp = address.charAt(0) != ' ' ? address.codePointAt(0) : address.codePointAt(1);
                // Persian/Arabic letter range
                if (cp >= 0x0621 && cp <= 0x064a) {

                    return destAddr.getSubAdminArea() + "  " + destAddr.getThoroughfare();
                }
            }
            log("address: " + address + " skiped !");
            return "";

        } catch (IOException e) {
            e.printStackTrace();

            return res;
        } catch (Exception e) {
            return res;
        }
    }

    /**
     * Shows an alert with the title and message and returns it. Buttons are added only when no is
     * non-empty: an empty no also drops the yes button, leaving the dialog with no buttons.
     */
    public static Dialog showDialog(Activity ac, String title, String message, String no, String yes, DialogInterface.OnClickListener noListener, DialogInterface.OnClickListener yesListener) {

        title.contains("رضایت");
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ac, 5)
                .setTitle(title)
                .setMessage(message);


        AlertDialog dialogBox;

        if (!no.equals("")) {
            dialogBox = alertDialog.setPositiveButton(yes, yesListener)
                    .setNegativeButton(no, noListener)
                    .show();
        } else {
            dialogBox = alertDialog.show();
        }
        // The message TextView exists only once the dialog is shown, so the font is applied after
        // show.
        TextView tv = (TextView) dialogBox.findViewById(android.R.id.message);
        G.setFont(tv);
        return dialogBox;
    }

    /**
     * Formats a distance in Persian units. Under 1000 m it is rounded down to tens of meters (987
     * m gives 980); otherwise it is shown in tenths of a kilometer (1234 m gives 1234 / 100 / 10.0
     * = 1.2).
     */
    public static String getDistance(Location mLocation, Location location) {
        float distanceInMeters = mLocation.distanceTo(location);
        String lenght;

        if (distanceInMeters < 1000) {
            lenght = ((int) distanceInMeters) / 10 * 10 + " متر";
        } else
            lenght = ((int) distanceInMeters) / 100 / 10.0 + " کیلومتر";

        return lenght;
    }


    /**
     * Same formatting for two LatLng points, which are turned into Location objects so distanceTo
     * can measure between them; the provider names are only labels.
     */
    public static String getDistance(LatLng mLocation, LatLng location) {

        Location locationA = new Location("point A");
        locationA.setLatitude(location.latitude);
        locationA.setLongitude(location.longitude);

        Location locationB = new Location("point B");
        locationB.setLatitude(mLocation.latitude);
        locationB.setLongitude(mLocation.longitude);

        float distanceInMeters = locationA.distanceTo(locationB);
        String lenght;

        if (distanceInMeters < 1000) {
            lenght = ((int) distanceInMeters) / 10 * 10 + " متر";
        } else
            lenght = ((int) distanceInMeters) / 100 / 10.0 + " کیلومتر";

        return lenght;
    }


    /**
     * Same formatting for a length already in meters; exactly 1000 takes the kilometer branch and
     * gives 1.0.
     */
    public static String getDistance(int length) {
        String len;

        if (length < 1000) {
            len = length / 10 * 10 + " متر";
        } else
            len = length / 100 / 10.0 + " کیلومتر";

        return len;
    }


    /**
     * Distance in whole meters, truncated; 0 when either point is null, which calculateDuration
     * relies on.
     */
    public static int getDistanceInt(LatLng mLocation, LatLng location) {
        if (mLocation == null || location == null) return 0;

        Location locationA = new Location("point A");
        locationA.setLatitude(location.latitude);
        locationA.setLongitude(location.longitude);

        Location locationB = new Location("point B");
        locationB.setLatitude(mLocation.latitude);
        locationB.setLongitude(mLocation.longitude);

        return (int) locationA.distanceTo(locationB);
    }

    /**
     * Sets the Persian texts the route button shows in its complete, error and loading states, and
     * enables it.
     */
    public static void configProgressBtn(ActionProcessButton progressActionBtn) {
        progressActionBtn.setCompleteText("بزن بریم");
        progressActionBtn.setErrorText("ناموفق...تلاش دوباره");
        progressActionBtn.setLoadingText("درحال یافتن بهترین مسیر");
        progressActionBtn.setEnabled(true);
    }

    public static void okActionBtn(final ActionProcessButton progressActionBtn) {
        G.h.post(() -> {
            // Progress 100 is the button's complete state, which shows the complete text.
            progressActionBtn.setProgress(100);
            progressActionBtn.setEnabled(true);
        });
    }

    public static void errorActionBtn(final ActionProcessButton progressActionBtn) {
        G.h.post(() -> {
            // Progress -1 is the error state; re-enabling the button lets the user retry.
            progressActionBtn.setProgress(-1);
            progressActionBtn.setEnabled(true);

        });

    }

    public static void loadingActionBtn(final ActionProcessButton progressActionBtn) {
        G.h.post(() -> {
            // Progress 99 keeps the button in its loading state, and disabling it prevents a
            // second request while loading.
            progressActionBtn.setProgress(99);
            progressActionBtn.setEnabled(false);
        });
    }

    /**
     * Returns whether the GPS provider is on. If it is off, a dialog is shown whose positive
     * button opens location settings with requestCode, and the method returns false at once,
     * before the user answers. Any exception from the provider check counts as GPS off.
     */
    public static boolean cheakGpsEnabled(Activity activity) {
        LocationManager manager = (LocationManager) G.context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;

        try {
            gps_enabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ignored) {
        }

        if (!gps_enabled) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity, 5)
                    .setMessage("لطفا Gps دستگاه خود را روشن نمایید")
                    .setPositiveButton("تنظیمات", (dialogInterface, i) -> activity.startActivityForResult(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS), requestCode))
                    .setNegativeButton("بیخیال", (dialogInterface, i) -> {

                    });
            TextView tv = (TextView) alertDialog.show().findViewById(android.R.id.message);
            G.setFont(tv);
            return false;
        }
        return true;
    }

    /**
     * Same GPS check for navigation. callback, if given, runs when GPS is already on, when the
     * dialog button is pressed, or when the dialog is cancelled, so the caller proceeds in every
     * case. The return value still reflects only the state at call time.
     */
    public static boolean checkGpsEnabledNavigator(Activity activity, @Nullable MyCallback<Void> callback) {
        LocationManager manager = (LocationManager) G.context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;

        try {
            gps_enabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ignored) {
        }

        if (!gps_enabled) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity, 5)
                    .setMessage("برای صحت عملکرد مسیریاب وی لازم است GPS روشن شود و روی دقت بالا تنظیم شود")
                    .setPositiveButton("باشه", (dialog, which) -> {
                        if (callback != null)
                            callback.onCallBack();
                    }).setOnCancelListener(dialog -> {
                        if (callback != null)
                            callback.onCallBack();
                    });
            TextView tv = (TextView) alertDialog.show().findViewById(android.R.id.message);
            G.setFont(tv);
            return false;
        }
        if (callback != null)
            callback.onCallBack();
        return true;
    }

    /**
     * Shows and returns a cancelable, untitled loading dialog around an animating
     * CustomLoadingView on a transparent window; the caller must dismiss it.
     */
    public static Dialog showLoadingDialog(Activity activity) {
        Dialog dialog = new Dialog(activity);
        CustomLoadingView v2 = new CustomLoadingView(G.context);
        v2.startAnimate();
        // requestWindowFeature must come before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(v2);
        dialog.setCancelable(true);

        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();
        return dialog;
    }

    /**
     * Copies only latitude and longitude; a null location throws.
     */
    public static LatLng getLatLngFromLocation(Location location) {
        return new LatLng(location.getLatitude(), location.getLongitude());

    }

    /**
     * Starts free-form speech recognition in Persian with a spoken-destination prompt, and results
     * reach the activity's onActivityResult under REQ_CODE_SPEECH_INPUT. With no recognizer
     * installed, the failure is reported through log_toast.
     */
    public static void askSpeechInput(Activity activity) {

        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "fa");
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "نام مقصد خود را بگویید");

        try {
            activity.startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);

        } catch (ActivityNotFoundException a) {
            Common.log_toast(activity, "عدم پشتیبانی تبدیل صوت به متن");
        }

    }

    /**
     * Logs each pair as "name:value", one log call per pair.
     */
    public static void logPairs(ArrayList<NameValuePair> mNameValuePair) {
        for (int i = 0; i < mNameValuePair.size(); i++) {
            log(mNameValuePair.get(i).getName() + ":" + mNameValuePair.get(i).getValue());
        }
    }

    /**
     * Makes one log call per element, in list order; an empty list logs nothing.
     */
    public static <T> void logArray(List<T> mList) {
        for (int i = 0; i < mList.size(); i++) {
            log(mList.get(i) + ":" + mList.get(i));
        }
    }

    /**
     * Hides the keyboard for the focused view's window. With nothing focused, getCurrentFocus
     * returns null, and the resulting exception is caught and printed.
     */
    public static void hideSoftKeyboard(Activity activity) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same loading dialog as the one-argument version, with msg set on the view before it starts
     * animating.
     */
    public static Dialog showLoadingDialog(Activity activity, String msg) {
        Dialog dialog = new Dialog(activity);
        CustomLoadingView v2 = new CustomLoadingView(G.context);
        v2.setMessage(msg);
        v2.startAnimate();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(v2);
        dialog.setCancelable(true);

        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();
        return dialog;
    }

    /**
     * Shares a Persian text with the place name titr and a map link built from the coordinates
     * joined by "+", using a plain-text ACTION_SEND intent.
     */
    public static void showShareLocation(Activity activity, LatLng location, String titr) {

        String shereMessage = "وی ، اشتراک مکان گروهی(@sampleapp" + ")" + "\n" +
                "نام موقعیت : " + titr + "\n\n" + " https://www.google.com/maps/place/" + location.latitude + "+" + location.longitude;

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");

        share.putExtra(Intent.EXTRA_SUBJECT, "اشتراک گذاری موقعیت");
        share.putExtra(Intent.EXTRA_TEXT, shereMessage);

        activity.startActivity(share);
    }

    /**
     * Same provider check as cheakGpsEnabled but with no dialog; an exception again counts as off.
     */
    public static boolean checkGpsEnabledSilent(Activity activity) {
        LocationManager manager = (LocationManager) G.context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        try {
            gps_enabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ignored) {
        }

        if (!gps_enabled) {
            return false;
        }
        return true;
    }


    /**
     * Sends message as feedback. The message is URL-encoded and appended to the URL from
     * ServerSetting.url, the user's mobile from G.getUserMobile is passed as an input argument,
     * and lMsg is given as the listener with caching disabled.
     */
    public static void sendFeedback(Context context, String message, ListenerModule lMsg){
        ArrayList<NameValuePair> nameValuePair = new ArrayList<>();
        nameValuePair.add(new BasicNameValuePair("mobile", G.getUserMobile()));
        String url = app.api.ServerSetting.url("http://feedback.example/service/sendText?message=") + encodeUtf(message);
        new StringBuilder().append(url);
        new ModuleWebservice()
                .cacheDir(FileExplorer.getDIR_CACHE(context))
                .cacheExpireTime(60 * 60)//1Hour
                .inputArguments(nameValuePair)
                .url(url)
                .listener(lMsg)
                .enableCache(false)
                .logEnable(true)
                .read(context);
    }


    /**
     * Produces "lat,lng", for example "35.7,51.4". null gives an empty string, which
     * stringToLatlng turns back into (0, 0).
     */
    public static String latlngToString(LatLng in) {
        return in != null ? (in.latitude + "," + in.longitude) : "";
    }

    /**
     * Parses "lat,lng". Bad input, including null, an empty string or a missing comma, yields (0,
     * 0), which isValidLatLng reports as invalid.
     */
    public static LatLng stringToLatlng(String in) {
        try {
            return new LatLng(Double.parseDouble(in.split(",")[0]), Double.parseDouble(in.split(",")[1]));
        } catch (Exception e) {
            e.printStackTrace();
            return new LatLng(0, 0);
        }
    }

    /**
     * Formats a file size as whole bytes, kilobytes or megabytes, truncating: 1536 bytes gives 1
     * with the kilobyte unit, and 3.9 MB gives 3 with the megabyte unit.
     */
    public static String getLenght(File mFile) {
        String text = "";
        if (mFile.length() < 1024)
            text = (((int) (mFile.length())) + " بایت");
        else if (mFile.length() < 1048576)
            text = ((int) (mFile.length() / 1024) + "کیلوبایت");
        else if (mFile.length() >= 1048576)
            text = ((int) (mFile.length() / 1048576) + "مگابایت");
        else
            text = (mFile.length() + "بایت");
        return text;
    }

    public static void log(String ss) {
        G.log(ss);
    }

    public static void log_toast(Context context, String ss) {
        G.log_toast(ss, context);
    }

    /**
     * Treats latitude exactly 0 as no position, matching the (0, 0) fallback of stringToLatlng; a
     * real point on the equator is rejected as well.
     */
    public static boolean isValidLatLng(LatLng latLng) {
        return latLng != null && latLng.latitude != 0;
    }

    /**
     * Same rule for a Location, after converting it with getLatLngFromLocation.
     */
    public static boolean isValidLatLng(@Nullable Location l) {
        return l != null && getLatLngFromLocation(l).latitude != 0;
    }

    public static void setFont(Activity context, View v) {
        G.setFontView(v);
    }

    /**
     * Passes each view to G.setFontView in order; an empty argument list does nothing.
     */
    public static void setFont(Activity context, View... vs) {
        for (View v : vs)
            G.setFontView(v);
    }


    /**
     * True on API level 23 (M) and above, where runtime permission checks apply.
     */
    public static boolean isMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;

    }

    /**
     * Shares a stack trace as text, one frame per line, through the chooser in share(Activity,
     * String).
     */
    public static void share(Activity a, StackTraceElement[] ste) {
        share(a, convertErrorToStr(ste));
    }

    /**
     * Opens a chooser for a plain-text ACTION_SEND with a fixed Persian subject and msg as the
     * body.
     */
    public static void share(Activity a, String msg) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");

        String shareSub = "متن ارور :";
        String shareBody = msg;

        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        a.startActivity(Intent.createChooser(sharingIntent, "ارسال اپلیکیشن وی"));

    }


    /**
     * Appends each frame's toString followed by a newline; an empty array gives an empty string.
     */
    public static String convertErrorToStr(StackTraceElement[] er) {
        StringBuilder ee = new StringBuilder();

        for (StackTraceElement er1 : er) {
            ee.append(er1.toString()).append("\n");
        }
        return ee.toString();
    }

    /**
     * Returns the installed versionCode, or 0 if the package lookup fails.
     */
    public static int getAppVersion(Context context) {
        int versionCode = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }


    /**
     * Returns the SDK level as text, for example "30" on API level 30.
     */
    public static String getAndroidVersion(ActivityHome context) {
        return Build.VERSION.SDK_INT + "";
    }

    /**
     * URL-encodes as UTF-8, so "a b&c" becomes "a+b%26c"; if encoding fails, the text is returned
     * unencoded.
     */
    public static String encodeUtf(String msg) {
        try {
            return URLEncoder.encode(msg, "UTF-8");

        } catch (Exception e) {
            return msg;
        }
    }

    /**
     * Formats seconds as the largest unit strictly exceeded: 90000 gives 1 day and 7200 gives 2
     * hours. Exactly 3600 gives 60 minutes, and 60 or less gives the less-than-a-minute text.
     */
    public static String getTimeText(int timeNumber){
        if(timeNumber>24*60*60)
            return timeNumber/(24*60*60) +" روز";

        if(timeNumber>60*60)
            return timeNumber/(60*60) +" ساعت";

        if(timeNumber>60)
            return timeNumber/60 +" دقیقه";

        return "کمتر از یک دقیقه";

    }

    /**
     * Compares the raw pixel height, not dp, against 800.
     */
    public static boolean isLargeScreen(Activity a){
        return getDisplaySize(a).heightPixels>800;

    }


    /**
     * Wall-clock time in milliseconds, so it shifts if the device clock is changed.
     */
    public static long now(){
        return System.currentTimeMillis();
    }

    /**
     * Reassigning the layout params makes the view lay out again with height 0; a null view is
     * ignored.
     */
    public static void setHeightZero(View v){
        if(v==null)
            return;

        ViewGroup.LayoutParams lp = v.getLayoutParams();
        lp.height = 0;
        v.setLayoutParams(lp);
    }

    public static void setStatusbarMargin(Activity a){
    }
    public static void setStatusbarMargin(Activity a, View v){
    }

    public static void setStatusbarMargin(Fragment f, View v) {
    }



    /**
     * Opens the app's review page in a store app, and G.isAppInCoffeeBazaar picks which one. The
     * first branch sends ACTION_EDIT restricted to that store's package; the other sends
     * ACTION_VIEW on the other store's own URI scheme. If the store app is missing, startActivity
     * throws and the message goes through G.log_toast.
     */
    public static void showIntentMarketReview(Activity activity) {
        if (G.isAppInCoffeeBazaar) {
            try {
                Intent intent = new Intent(Intent.ACTION_EDIT);
                intent.setData(Uri.parse("bazaar://details?id=me.unique.map.unique"));
                intent.setPackage("com.farsitel.bazaar");
                activity.startActivity(intent);
            } catch (Exception e) {
                G.log_toast("نرم افزار بازار در گوشی شما نصب نمیباشد");
            }
        } else {
            try {
                Intent myketIntent = new Intent();
                myketIntent.setAction(Intent.ACTION_VIEW);
                myketIntent.setData(Uri.parse("myket://comment?id=me.unique.map.unique"));
                activity.startActivity(myketIntent);
            } catch (Exception e) {
                G.log_toast("نرم افزار مایکت در گوشی شما نصب نمیباشد");
                e.printStackTrace();
            }
        }

    }

    /**
     * Converts m/s to km/h by multiplying by 3.6 and truncating: 10 gives 36, and 2.5 gives 9.
     */
    public static int convertMpsToKmph(float speed){
        return (int)(3.6*speed);
    }
}
