/*
 * Shows one group's members, the signed-in user and a shared destination on a Google map,
 * refreshing member positions from the server about every five seconds. onCreate binds the views
 * and reads the group from the intent; onMapReady then wires the listeners, restores the last
 * saved own position, asks for location permission and starts the polling thread. Poll responses
 * fill the users map and the userMarkers map, both keyed by mobile number; marker icons are
 * composed on worker threads and added to the map by posts to the UI thread. Buttons toggle camera
 * following, position sharing through ServiceSendPosition and the group destination, and dialogs
 * list members, show one member's details or share an invite code.
 */
package me.unique.map.unique.app.activity.way_group;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.unique.map.unique.R;
import me.unique.map.unique.app.activity.common.ActivityPVChatNew;
import me.unique.map.unique.app.activity.common.BaseActivity;
import me.unique.map.unique.app.adapter.AdapterUserDialog;
import me.unique.map.unique.app.helper.Common;
import me.unique.map.unique.app.helper.G;
import me.unique.map.unique.app.helper.GPSTracker;
import me.unique.map.unique.app.helper.JsonHelper;
import me.unique.map.unique.app.helper.RequestHelper;
import me.unique.map.unique.app.helper.ServiceSendPosition;
import me.unique.map.unique.app.helper.SharedPref;
import me.unique.map.unique.app.model.CircleTransform;
import me.unique.map.unique.app.model.Group;
import me.unique.map.unique.app.model.ListenerModule;
import me.unique.map.unique.app.model.User;
import me.unique.map.unique.app.model.UserForChat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;

/**
 * The activity is its own click listener, info window adapter and map-ready callback. Every
 * tappable view is routed to the single onClick, which tells them apart by object identity.
 */
@SuppressLint("SetTextI18n")
public class ActivityGroupMap extends BaseActivity implements View.OnClickListener, GoogleMap.InfoWindowAdapter, OnMapReadyCallback {
    /**
     * Shows whether this group is among the groups ServiceSendPosition sends to; the icon is set
     * by setSatelite and swapped on each satellite tap.
     */
    public ImageView img_satelite;

    public ImageView img_chat;
    public ImageView img_user_list;
    /**
     * Returns a complete custom window for every marker, so the map never falls back to
     * getInfoContents. The target marker gets its address and its distance from the user, and any
     * other marker gets its title.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        if (marker.equals(targetMarker)) {
            View v = G.inflater.inflate(R.layout.custom_snipt_target, null);
            TextView txt = (TextView) v.findViewById(R.id.txt_snipt);
            TextView t = (TextView) v.findViewById(R.id.txt_snipt_distance);
            ImageView imgDirection = (ImageView) v.findViewById(R.id.img_target_direction);
            // getAddress runs the geocoder on the calling thread, so the address is looked up on
            // a new thread and the info window is shown again once it arrives.
            LatLng targetPos = targetMarker.getPosition();
            // targetAddressLatLng is the position the cached targetAddress belongs to, so moving
            // the target invalidates the cache without any explicit reset.
            if (targetPos.equals(targetAddressLatLng)) {
                txt.setText(targetAddress);
            } else {
                txt.setText("نامشخص");
                // Until the lookup finishes, the window shows the same placeholder text that
                // getAddress returns on failure. Each call that misses the cache starts its own
                // lookup thread.
                new Thread(() -> {
                    final String address = getAddress(ActivityGroupMap.this, targetPos);
                    // handler was built on the main thread, so the cache is written and the window
                    // redrawn on the UI thread.
                    handler.post(() -> {
                        targetAddressLatLng = targetPos;
                        targetAddress = address;
                        // The redraw happens only if the user still has this window open;
                        // showInfoWindow calls getInfoWindow again, which now finds the cached
                        // address.
                        if (targetMarker != null && targetMarker.isInfoWindowShown())
                            targetMarker.showInfoWindow();
                    });
                }).start();
            }
            // currentLatitude/currentLongitude are 0 until a fix or a saved position arrives, so
            // the distance is measured from (0, 0) before then.
            String dis = Common.getDistance(new LatLng(currentLatitude, currentLongitude), marker.getPosition());
            t.setText("فاصله از شما : " + dis);
            G.setFont(txt);
            G.setFont(t);
            return v;
        } else {
            // Member markers carry the member's name as title and mobile as snippet.
            View v = G.inflater.inflate(R.layout.custom_snipt, null);
            TextView txt = (TextView) v.findViewById(R.id.txt_snipt);
            txt.setText(marker.getTitle());
            G.setFont(txt);
            // A marker titled with the signed-in user's name gets a fixed hint text telling the
            // user to tap the satellite icon to share their position.
            if (marker.getTitle().equals(G.getUserName())) {
                txt.setText("مکان قابل نمایش شما برای سایر اعضا\nبرای ارسال موقعیت خود لطفا ایکن ماهواره را لمس نمایید");

            }
            return v;
        }
    }

    /**
     * Not consulted by the map, because getInfoWindow returns a view for every marker.
     */
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * Binds the layout's views into the activity's fields. It must run after setContentView and
     * before showGroupInfo or setupListeners, which dereference these fields.
     */
    class ViewInitializer {
        public ViewInitializer() {
            img_map_type = (ImageView) findViewById(R.id.img_map_group_maptype);
            img_satelite = (ImageView) findViewById(R.id.img_satelite);
            img_chat = (ImageView) findViewById(R.id.img_chat_groupmap);
            img_user_list = (ImageView) findViewById(R.id.img_user_list);
            lyt_map_type = (LinearLayout) findViewById(R.id.lyt_map_group_maptype);
            lyt_det1 = (LinearLayout) findViewById(R.id.lyt_group_map_det1);
            lyt_det2 = (LinearLayout) findViewById(R.id.lyt_group_map_det2);
            txt_map_type_google = (TextView) findViewById(R.id.txt_map_group_trafic);
            txt_map_type_satelite = (TextView) findViewById(R.id.txt_map_group_satelite);
            txt_group_count = (TextView) findViewById(R.id.txt_map_group_count);
            txt_group_name = (TextView) findViewById(R.id.txt_map_group_name);
            imgFindLocation = (ImageView) findViewById(R.id.img_find_loc_map);
            imgSetTarget = (ImageView) findViewById(R.id.img_group_set_target);
            imgTargetIcon = (ImageView) findViewById(R.id.img_group_targer_icon);
            img_group_photo = (ImageView) findViewById(R.id.img_map_group_photo);
            inviteButton = findViewById(R.id.img_dialog_invite_share);
            // setStatusBarColor exists only from API 21, hence the version guard.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(Color.GRAY);
            }
        }
    }

    /**
     * Callback pair: onOk receives a parsed XML Document, onFail reports that no result is
     * available.
     */
    public interface Listener {
        public void onOk(Document doc);

        public void onFail();
    }

    /**
     * Created while the activity is constructed on the main thread, so runnables posted here run
     * on the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * Member markers keyed by mobile number. The same mobile is stored as each marker's snippet,
     * which lets onMarkerClick and createUserDetailView map a tapped marker back to its User.
     */
    private HashMap<String, com.google.android.gms.maps.model.Marker> userMarkers = new HashMap<>();
    /**
     * True while the camera follows the user's own position. It is set by enableLocationTracking
     * and enableCameraTracker, and cleared when the user moves the map by hand.
     */
    protected boolean isCameraChangeEnable;
    /**
     * Turned on five seconds after setupListeners runs.
     */
    protected boolean setCameraChangeOn;
    /**
     * Set by moveCamera just before a programmatic move, so the camera listener can tell that move
     * apart from a user drag and leave tracking on.
     */
    protected boolean moveByApi = false;
    /**
     * Last camera target seen by the camera listener; an event with the same target is ignored.
     */
    protected LatLng lastPosition;

    /**
     * Own position from the location listener or from the saved position. Zero means unknown, and
     * onClick checks for that before recentring; onPause saves these values.
     */
    private double currentLatitude;
    private double currentLongitude;
    private GoogleMap googleMap;

    /**
     * Set in onPause and cleared in onResume; while true the polling loop skips requests but keeps
     * its five-second rhythm.
     */
    private boolean paused;
    private String groupId;
    private Group group;
    /**
     * The user's own marker, created on the first position and animated to each later one.
     */
    private Marker myMarker;
    ImageView imgSetTarget;
    ImageView imgTargetIcon;
    /**
     * Group destination marker, created by updateTargetMarker on the first known target and
     * animated afterwards.
     */
    public Marker targetMarker;
    private LatLng targetAddressLatLng;
    private String targetAddress;
    private GPSTracker gpsTracker;
    public LinearLayout lyt_map_type;
    public LinearLayout lyt_det1;
    public LinearLayout lyt_det2;
    public ImageView img_map_type;
    /**
     * Installed once by enableLocationTracking; non-null means the map is already delivering
     * own-location updates.
     */
    private GoogleMap.OnMyLocationChangeListener myLocationListener;
    public TextView txt_map_type_google;
    public TextView txt_map_type_satelite;
    public TextView txt_group_count;
    public TextView txt_group_name;
    public ImageView img_group_photo;
    private Thread pollingThread;
    ImageView imgFindLocation;
    private View inviteButton;
    protected Marker marker_routing_end;
    protected Marker marker_routing_start;
    protected Polyline polylin;

    /**
     * Members keyed by mobile number. The first responses fill it; later responses only update
     * entries already in it.
     */
    private HashMap<String, User> users = new HashMap<>();

    /**
     * Expects the starting intent to carry the Group under the "group" extra; groupId is copied
     * from it for polling and for the sharing service.
     */
    private void loadGroup() {
        group = (Group) getIntent().getExtras().get("group");
        groupId = group.id;
    }

    BroadcastReceiver gpsStateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // GPS switched on is handled like a tap on the find-location button while tracking is
            // off. Any failure reading the provider counts as GPS off.
            if (intent.getAction().matches("android.location.PROVIDERS_CHANGED")) {
                // The provider state is read through the application context, because the receiver
                // may fire while this activity is paused.
                LocationManager lm = (LocationManager) G.context.getSystemService(Context.LOCATION_SERVICE);
                boolean gps_enabled = false;
                try {
                    gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                } catch (Exception ex) {
                }
                // onClick toggles tracking, so it is called only while tracking is off; calling it
                // while on would turn tracking off.
                if (gps_enabled) {
                    if (!isCameraChangeEnable) onClick(imgFindLocation);
                } else
                    disableCameraTracker();
            }
        }
    };


    /**
     * The polling runnable reads this field on every run, so the switch made by the polling thread
     * applies from the next request on.
     */
    int positionMode = 2; // switched to 1 after the first request

    /**
     * Number of successful responses parsed in full mode. While above zero, every entry is rebuilt
     * as a new User and drawn; afterwards only known members are updated. Example: starting at 2,
     * the first two onOK calls build users, and from the third on the update branch runs. Only
     * onOK decrements it, so failed requests do not count.
     */
    private int initialLoadsLeft=2;

    /**
     * The icon shows connected only when the service is running and already holds this group's id;
     * otherwise it shows disconnected.
     */
    public void setSatelite() {
        if (ServiceSendPosition.isStarted) {
            if (ServiceSendPosition.containGroupId(groupId)) {
                Picasso.with(this).load(R.drawable.satelite_connected).into(img_satelite);
            } else {
                Picasso.with(this).load(R.drawable.satelite_disconnect).into(img_satelite);
            }
        } else
            Picasso.with(this).load(R.drawable.satelite_disconnect).into(img_satelite);
    }

    /**
     * Order matters: layout, then view binding, then the group (showGroupInfo needs both), then
     * the satellite icon. Everything that needs the map waits for onMapReady.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(this, R.layout.activity_group_map,R.id.lyt_back_new_new,R.id.lyt_menu);

        new ViewInitializer();
        loadGroup();

        showGroupInfo(group);



        setSatelite();
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
    }

    /**
     * Results are handed to RequestHelper, which invokes the listener of the pending request
     * started by requestLocationPermission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        RequestHelper.onRequestPermissionResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * setHistoryLatLng needs googleMap, which is why it runs only after the map field is stored.
     * Polling starts whatever the permission outcome is.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onMapReady(GoogleMap googleMap) {
        ActivityGroupMap.this.googleMap = googleMap;
        this.googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        setupListeners();
        setHistoryLatLng();

        requestLocationPermission(new RequestHelper.OnRequestListener() {
            @Override
            public void onDenied() {
                G.log_toast("برنامه درست کار نخواهد کرد");
            }

            @Override
            public void onGranted() {
                // Goes through onClick, which requests permission again (already granted) and
                // turns tracking on when GPS is enabled.
                onClick(imgFindLocation);
                googleMap.setMyLocationEnabled(true);
            }
        });

        startPolling();
    }

    /**
     * Each call resets RequestHelper before asking. On denial, a dialog explains the need; its
     * positive button calls this method again, so the user can be asked repeatedly. Cancelling the
     * dialog reports denial to the caller's listener.
     */
    private void requestLocationPermission(RequestHelper.OnRequestListener listener) {
        RequestHelper.resetRequestHelper();
        RequestHelper requestHelper = new RequestHelper(ActivityGroupMap.this);
        requestHelper.request(Manifest.permission.ACCESS_FINE_LOCATION, new RequestHelper.OnRequestListener() {
            @Override
            public void onDenied() {
                AlertDialog.Builder builder = new AlertDialog.Builder(ActivityGroupMap.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                        .setTitle("اجازه دسترسی به موقعیت شما")
                        .setMessage("برنامه برای صحت کارکرد نیاز به این دسترسی دارد")
                        .setPositiveButton("اجازه میدم", (di, i) -> requestLocationPermission(listener));
                // The cancel listener fires on back press or an outside touch, not on the positive
                // button, so only a dismissal counts as a final denial.
                builder.setOnCancelListener(di -> listener.onDenied());
                builder.show();
            }

            @Override
            public void onGranted() {
                listener.onGranted();
            }
        });
    }


    /**
     * Restores the position saved in onPause. A null value or a latitude of 0 means nothing was
     * saved, because the position fields start at 0.
     */
    protected void setHistoryLatLng() {
        LatLng lastLatLng = SharedPref.getLastLatLng();
        if (lastLatLng == null) return;
        if (lastLatLng.latitude == 0) return;

        currentLatitude = lastLatLng.latitude;
        currentLongitude = lastLatLng.longitude;
        // Tracking is switched on just for this call, so showMyLocation jumps the camera without
        // animation (picOnly true). moveCamera runs synchronously, so turning the flag off right
        // afterwards stops later fixes from moving the camera until the user enables tracking.
        isCameraChangeEnable = true;
        showMyLocation(lastLatLng, true);
        isCameraChangeEnable = false;
    }


    /**
     * group.getCount() is used directly as the count text. The round placeholder is shown while
     * the photo loads and when the group has none.
     */
    private void showGroupInfo(Group group) {
        txt_group_name.setText(group.name);
        txt_group_count.setText(group.getCount());
        if (group.photo != null) {
            Picasso.with(this).load(group.photo).transform(new CircleTransform()).placeholder(R.drawable.group_placeholder).into(img_group_photo);
        } else {
            Picasso.with(this).load(R.drawable.group_placeholder).transform(new CircleTransform()).placeholder(R.drawable.group_placeholder).into(img_group_photo);
        }
    }


    /**
     * Composes a new bitmap with the size and config of the pin. The photo is drawn centred first
     * and the pin on top, so the photo shows only through the pin's transparent areas. Example: a
     * 100x120 pin and a 44x44 photo put the photo at ((100-44)/2, (120-44)/2) = (28, 38), using
     * integer division.
     */
    private Bitmap overlayBitmap(Bitmap bitmap, Bitmap overlayResource) {
        Bitmap bitmapNew = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas canvas = new Canvas(bitmapNew);
        canvas.drawBitmap(overlayResource, (canvas.getWidth() - overlayResource.getWidth()) / 2, (canvas.getHeight() - overlayResource.getHeight()) / 2, null);
        canvas.drawBitmap(bitmap, 0, 0, null);
        return bitmapNew;
    }


    /**
     * Blocks on the geocoder, so callers run it off the UI thread. Persian locale names are
     * requested. Any exception, including an empty result list, returns the placeholder.
     */
    private String getAddress(Context context, LatLng loc) {
        String locname = "نامشخص";
        Geocoder geocoder = new Geocoder(context, new Locale("fa"));
        try {
            List<Address> addressList = geocoder.getFromLocation(loc.latitude, loc.longitude, 1);
            locname = addressList.get(0).getSubAdminArea() + "  " + addressList.get(0).getThoroughfare();
            // Missing address parts become the text "null" through string concatenation and are
            // stripped here, along with "Unnamed Road". Example: sub-admin area "X" and no
            // thoroughfare give "X  null", then "X  ".
            locname = locname.replace("null", "");
            locname = locname.replace("Unnamed Road", "");
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return locname;
    }

    /**
     * Adds or moves one member's marker. A member without a position gets none. With
     * onlyChangePosition, the existing marker is animated, so callers must check that a marker
     * exists first. Otherwise a worker thread builds an online or offline pin with the member's
     * round photo and posts the marker creation to the UI thread.
     */
    private void showUserMarker(final User user, boolean onlyChangePosition) {
        if (user.lastLatLng == null) {

            G.log("user : " + user.mobile + "lat lng null");

            return;
        }

        if (onlyChangePosition) {
            G.log(user.mobile);
            com.google.android.gms.maps.model.Marker marker = userMarkers.get(user.mobile);

            Common.animateMarker(marker, user.lastLatLng);

            return;
        }

        new Thread(() -> {

            try {
                if (!user.pic.equals("null")) {
                    Bitmap bmp;
                    if (user.isOnline)
                        bmp = BitmapFactory.decodeResource(getResources(),
                                R.drawable.marker_online);
                    else
                        bmp = BitmapFactory.decodeResource(getResources(),
                                R.drawable.marker_offline);
                    // The photo side is 44% of the pin width; a 100 px wide pin gives a 44x44
                    // photo.
                    int height = bmp.getWidth();
                    Bitmap base = null;

                    try {
                        // Picasso's get() loads synchronously, which is why this runs on the
                        // worker thread. If the member's photo fails, the bundled avatar is used;
                        // if that also fails, the outer catch ends the thread and no marker is
                        // added.
                        base = Picasso.with(ActivityGroupMap.this).load(user.getPicUrl()).centerCrop().resize((int) (height * 0.44), (int) (height * 0.44)).transform(new CircleTransform()).get();
                    } catch (Exception e) {
                        e.printStackTrace();

                        base = Picasso.with(ActivityGroupMap.this).load(R.drawable.user).transform(new CircleTransform()).centerCrop().resize((int) (height * 0.44), (int) (height * 0.44)).get();
                    }

                    // The pin is copied as ARGB_8888 so the composed bitmap, which takes its
                    // config from the pin, has an alpha channel around the round photo.
                    final Bitmap toset = overlayBitmap(bmp.copy(Bitmap.Config.ARGB_8888, true), base);
                    G.h.post(() -> {

                        com.google.android.gms.maps.model.Marker marker =

                                googleMap.addMarker(
                                        new MarkerOptions().position(user.lastLatLng).title(user.name).snippet(user.mobile).
                                                icon(BitmapDescriptorFactory
                                                        .fromBitmap(toset)));
                        // put hands back any marker already stored for this mobile; removing it
                        // keeps a single marker per member when several builds finish for the same
                        // member.
                        Marker previous = userMarkers.put(user.mobile, marker);
                        if (previous != null) previous.remove();

                        G.log("user : " + user.mobile + "added ");

                    });
                } else {
                    // A member whose photo field is the text "null" gets the bundled avatar, sized
                    // from the pin height rather than its width.
                    try {
                        Bitmap bmp;
                        if (user.isOnline)
                            bmp = BitmapFactory.decodeResource(getResources(),
                                    R.drawable.marker_online);
                        else
                            bmp = BitmapFactory.decodeResource(getResources(),
                                    R.drawable.marker_offline);
                        double height = bmp.getHeight();
                        final Bitmap base = Picasso.with(ActivityGroupMap.this).load(R.drawable.user)
                                .transform(new CircleTransform()).centerCrop()
                                .resize((int) (height * 0.44), (int) (height * 0.44)).placeholder(R.drawable.marker_red).get();
                        final Bitmap toset = overlayBitmap(bmp.copy(Bitmap.Config.ARGB_8888, true),
                                base);
                        G.h.post(() -> {

                            com.google.android.gms.maps.model.Marker marker =
                                    googleMap.addMarker(
                                            new MarkerOptions().position(user.lastLatLng).title(user.name).snippet(user.mobile).
                                                    icon(BitmapDescriptorFactory
                                                            .fromBitmap(toset)));
                            Marker previous = userMarkers.put(user.mobile, marker);
                            if (previous != null) previous.remove();
                            G.log("user : " + user.mobile + "added ");

                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        ).

                start();
    }

    /**
     * Redraws a member's marker, used when the online state flips so the pin colour changes. It
     * returns without change when the passed user has no position. The old marker is removed at
     * once, and its map entry stays until the rebuilt marker replaces it.
     */
    private void refreshUserMarker(final User user) {
        if (user.lastLatLng == null) return;
        if (userMarkers.containsKey(user.mobile)) {

            userMarkers.get(user.mobile).remove();


        }

        // The icon is built from the stored User, which holds the name, photo and updated state;
        // the passed object carries only the fields copied from the response.
        final User user1 = users.get(user.mobile);
        new Thread(() -> {

            try {
                if (!user1.pic.equals("null")) {
                    Bitmap bmp;
                    if (user1.isOnline)
                        bmp = BitmapFactory.decodeResource(getResources(),
                                R.drawable.marker_online);
                    else
                        bmp = BitmapFactory.decodeResource(getResources(),
                                R.drawable.marker_offline);
                    int height = bmp.getWidth();
                    Bitmap base = null;

                    try {
                        base = Picasso.with(ActivityGroupMap.this).load(user1.getPicUrl()).centerCrop().resize((int) (height * 0.44), (int) (height * 0.44)).transform(new CircleTransform()).get();
                    } catch (Exception e) {
                        e.printStackTrace();

                        base = Picasso.with(ActivityGroupMap.this).load(R.drawable.user).transform(new CircleTransform()).centerCrop().resize((int) (height * 0.44), (int) (height * 0.44)).get();
                    }

                    final Bitmap toset = overlayBitmap(bmp.copy(Bitmap.Config.ARGB_8888, true), base);
                    G.h.post(() -> {

                        com.google.android.gms.maps.model.Marker marker =
                                googleMap.addMarker(
                                        new MarkerOptions().position(user1.lastLatLng).title(user1.name).snippet(user1.mobile).
                                                icon(BitmapDescriptorFactory
                                                        .fromBitmap(toset)));
                        // No removal of a previous marker here, because the old one was already
                        // taken off the map above.
                        userMarkers.put(user1.mobile, marker);


                    });
                } else {
                    try {
                        Bitmap bmp;
                        if (user1.isOnline)
                            bmp = BitmapFactory.decodeResource(getResources(),
                                    R.drawable.marker_online);
                        else
                            bmp = BitmapFactory.decodeResource(getResources(),
                                    R.drawable.marker_offline);
                        double height = bmp.getHeight();
                        final Bitmap base = Picasso.with(ActivityGroupMap.this).load(R.drawable.user)
                                .transform(new CircleTransform()).centerCrop()
                                .resize((int) (height * 0.44), (int) (height * 0.44)).placeholder(R.drawable.marker_red).get();
                        final Bitmap toset = overlayBitmap(bmp.copy(Bitmap.Config.ARGB_8888, true),
                                base);
                        G.h.post(() -> {

                            com.google.android.gms.maps.model.Marker marker =
                                    googleMap.addMarker(
                                            new MarkerOptions().position(user1.lastLatLng).title(user1.name).snippet(user1.mobile).
                                                    icon(BitmapDescriptorFactory
                                                            .fromBitmap(toset)));
                            userMarkers.put(user1.mobile, marker);

                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        ).

                start();
    }


    /**
     * Builds a runnable that requests positions with the current positionMode, then starts a
     * thread that runs it once, waits five seconds, switches to mode 1 and repeats every five
     * seconds. onDestroy interrupts the thread to end the loop.
     */
    private void startPolling() {

        Runnable positionLoader = () -> Group.getPositions(this, groupId, positionMode, new ListenerModule() {
            @Override
            public void onOK(JSONObject object) {


                JSONArray jsonArray = null;

                try {
                    // The member array is read before the target, so a response with a missing or
                    // malformed target still updates members; the JSONException only skips the
                    // target update.
                    jsonArray = object.getJSONArray("data");
                    JSONObject destObj = object.getJSONObject("target");
                    LatLng destinationLatLng = new LatLng(destObj.getDouble("targetLat"), destObj.getDouble("targetLong"));
                    updateTargetMarker(destinationLatLng);
                } catch (JSONException e) {
                }

                // Each entry has its own try, so a malformed entry is skipped and the rest are
                // still processed.
                for (int i = 0; i < jsonArray.length(); i++) {

                    try {
                        // while this group is shared, the own entry is skipped and its marker removed
                        if (ServiceSendPosition.containGroupId(groupId)) {
                            String mobile = jsonArray.getJSONObject(i).getString("mobile");
                            // Removing the own entry from users as well means later update-mode
                            // responses skip it too, since they ignore mobiles not in the map.
                            if (mobile.equals(G.getUserMobile())) {
                                Marker oldMarker = userMarkers.get(mobile);

                                if (oldMarker != null) {
                                    oldMarker.remove();
                                    userMarkers.remove(mobile);
                                    users.remove(mobile);
                                }

                                continue;
                            }
                        }

                        // Full mode: a fresh User replaces any stored one. getString throws on a
                        // missing field, which skips the whole entry through the catch below.
                        if(initialLoadsLeft>0) {

                            final User user = new User();
                            user.mobile = jsonArray.getJSONObject(i).getString("mobile");
                            user.pushId= JsonHelper.getNotNull(jsonArray.getJSONObject(i), "pushId");
                            user.acc = jsonArray.getJSONObject(i).getString("accuracy");
                            // A "null" latitude marks a member who has never sent a position; the
                            // member is kept in users but gets no marker until a position arrives.
                            if (!jsonArray.getJSONObject(i).getString("latPos").equals("null")) {
                                user.lastLatLng = new LatLng(jsonArray.getJSONObject(i).getDouble("latPos"), jsonArray.getJSONObject(i).getDouble("longPos"));

                            } else {
                                user.lastLatLng = null;
                            }
                            user.charge = jsonArray.getJSONObject(i).getString("charge");
                            user.lastUpdate = jsonArray.getJSONObject(i).getString("lastUpdate");
                            user.pic = jsonArray.getJSONObject(i).getString("photo");
                            user.name = jsonArray.getJSONObject(i).getString("name");
                            String isOnlineStr = jsonArray.getJSONObject(i).getString("isOnline");
                            // Values other than "1" and "0" leave the User's default online state.
                            if (isOnlineStr.equals("1")) {
                                user.isOnline = true;
                            } else if (isOnlineStr.equals("0")) {
                                user.isOnline = false;
                            }
                            users.put(user.mobile, user);
                            // Marker work goes to the UI thread. An existing marker is animated
                            // only when its position differs; a missing one gets a full draw with
                            // a new icon.
                            runOnUiThread(() -> {

                                if (userMarkers.containsKey(user.mobile)) {
                                    if (!userMarkers.get(user.mobile).getPosition().equals(user.lastLatLng)) {
                                        showUserMarker(user, true);
                                    }
                                } else {
                                    showUserMarker(user, false);
                                }
                            });
                        }else{
                            // Update mode: members who are not yet known are ignored, so a member
                            // first seen after the initial loads gets no marker in this activity.
                            String mobile = jsonArray.getJSONObject(i).getString("mobile");
                            if(!users.containsKey(mobile))
                                continue;

                            String isOnlineStr = jsonArray.getJSONObject(i).getString("isOnline");

                            // For an online member, position, accuracy, charge and last-update
                            // time are copied into the stored User; the stored name and photo are
                            // kept.
                            if (isOnlineStr.equals("1")) {
                                final User user = new User();
                                user.mobile = jsonArray.getJSONObject(i).getString("mobile");
                                user.acc = jsonArray.getJSONObject(i).getString("accuracy");
                                if (!jsonArray.getJSONObject(i).getString("latPos").equals("null")) {
                                    user.lastLatLng = new LatLng(jsonArray.getJSONObject(i).getDouble("latPos"), jsonArray.getJSONObject(i).getDouble("longPos"));

                                } else {
                                    user.lastLatLng = null;
                                }
                                user.charge = jsonArray.getJSONObject(i).getString("charge");
                                user.lastUpdate = jsonArray.getJSONObject(i).getString("lastUpdate");

                                users.get(user.mobile).lastLatLng=user.lastLatLng;
                                users.get(user.mobile).acc=user.acc;
                                users.get(user.mobile).charge=user.charge;
                                users.get(user.mobile).lastUpdate=user.lastUpdate;

                                if (!users.get(user.mobile).isOnline) {
                                    runOnUiThread(() -> {
                                        // The flag is set before refreshUserMarker, whose worker
                                        // thread reads it from the stored User, so the rebuilt pin
                                        // uses the online colour.
                                        users.get(user.mobile).isOnline = true;
                                        refreshUserMarker(user);
                                    });
                                } else {
                                    runOnUiThread(() -> {
                                        users.get(user.mobile).isOnline = true;
                                        // A member who had no position yet has no marker to move.
                                        showUserMarker(user, userMarkers.containsKey(user.mobile));
                                    });
                                }

                            } else if (isOnlineStr.equals("0")) {

                                // For an offline member only the last-update time is copied; the
                                // stored position stays as it was.
                                final User user = new User();
                                user.mobile = jsonArray.getJSONObject(i).getString("mobile");
                                user.lastUpdate = jsonArray.getJSONObject(i).getString("lastUpdate");
                                users.get(user.mobile).lastUpdate=user.lastUpdate;

                                if (users.get(user.mobile).isOnline) {
                                    runOnUiThread(() -> {
                                        // Set before the refresh so that the rebuilt pin, when one
                                        // is drawn, uses the offline colour.
                                        users.get(user.mobile).isOnline = false;
                                        refreshUserMarker(user);
                                    });
                                } else {

                                    users.get(user.mobile).isOnline = false;
                                }
                            }
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                // Counts down on every successful response and may go below zero, which the check
                // above still treats as update mode.
                initialLoadsLeft--;
            }

            @Override
            public void onFail(int errCode) {

            }

            @Override
            public void onDisconnect() {

            }
        });

        // The first request runs immediately with positionMode 2. An interrupt during the first
        // wait ends the thread before mode 1 is set.
        pollingThread = new Thread(new Runnable() {
            boolean running = true;

            @Override
            public void run() {
                positionLoader.run();
                try {
                    // sleep is static, so it pauses the polling thread that is running this code.
                    pollingThread.sleep(5000);
                } catch (InterruptedException e) {
                    return;
                }
                positionMode = 1;
                while (running) {
                    // While paused, no request is made, but the loop keeps running so polling
                    // resumes within five seconds of onResume.
                    if (!paused) {
                        positionLoader.run();
                    }
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        // An interrupt that arrives during a request is still seen, because sleep
                        // throws at once when the interrupt flag is set.
                        running = false;
                    }
                }
            }
        });
        pollingThread.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so GPS changes are handled only while the
        // activity is in the foreground.
        registerReceiver(gpsStateReceiver, new IntentFilter("android.location.PROVIDERS_CHANGED"));
        paused = false;
    }
    /**
     * Turns off camera following only; the location listener stays installed, so the own marker
     * keeps moving.
     */
    protected void     disableCameraTracker(){
        imgFindLocation.setImageResource(R.drawable.my_location);
        isCameraChangeEnable = false;
    }
    protected  void    enableCameraTracker(){
        imgFindLocation.setImageResource(R.drawable.my_location_t);

        isCameraChangeEnable = true;
    }


    /**
     * Applies the same rule as the poll handler: animate a member's existing marker when its
     * position changed, otherwise draw a new one.
     */
    protected void drawMarkers(ArrayList<User> responses) {
        for (int i = 0; i < responses.size(); i++) {
            if (userMarkers.containsKey(responses.get(i).mobile)) {
                if (!userMarkers.get(responses.get(i).mobile).getPosition().equals(responses.get(i).lastLatLng)) {
                    showUserMarker(responses.get(i), true);
                }
            } else {
                showUserMarker(responses.get(i), false);
            }
        }
    }

    /**
     * Returns false without changing anything when Common.cheakGpsEnabled reports GPS off. The
     * listener is installed once; later calls just turn camera following back on.
     */
    private boolean enableLocationTracking() {
        if (!Common.cheakGpsEnabled(this)){
            return false;
        }

        if (myLocationListener != null ) {
            isCameraChangeEnable = true;
            return  true;
        }

        isCameraChangeEnable = true;
            // Each fix updates the stored coordinates and the own marker; the camera follows only
            // while isCameraChangeEnable is true.
            myLocationListener = location -> {

                currentLatitude = location.getLatitude();
                currentLongitude = location.getLongitude();
                LatLng myGpsLatLng = toLatLng(location);
                showMyLocation(myGpsLatLng, false);

            };
            // The map sends these callbacks only with its my-location layer on, which onClick
            // enables before calling this method.
            googleMap.setOnMyLocationChangeListener(myLocationListener);

        return  true;
    }
    /**
     * Moves the camera on the calling thread when tracking is on, then composes the own icon on a
     * worker thread. The icon is used only when the own marker does not exist yet; otherwise the
     * existing marker is animated to the new point.
     */
    private void showMyLocation(final LatLng myGpsLatLng, boolean picOnly) {
        if (isCameraChangeEnable) {
            moveCamera(myGpsLatLng, picOnly);
        }
        new Thread(() -> {
            User user = SharedPref.getUser(G.context);
            if (!user.pic.equals("null")) {
                try {
                    Bitmap bmp = BitmapFactory.decodeResource(getResources(),
                            R.drawable.marker_me_center);
                    // The photo side is 44% of the pin height.
                    double height = bmp.getHeight();
                    Bitmap base = null;

                    try {
                        base = Picasso.with(ActivityGroupMap.this).load(user.getPicUrl()).centerCrop().resize((int) (height * 0.44), (int) (height * 0.44)).transform(new CircleTransform()).placeholder(R.drawable.user).get();
                    } catch (Exception e) {
                        e.printStackTrace();

                        base = Picasso.with(ActivityGroupMap.this).load(R.drawable.user).centerCrop().resize((int) (height * 0.44), (int) (height * 0.44)).placeholder(R.drawable.marker_red).transform(new CircleTransform()).get();
                    }

                    final Bitmap toset = overlayBitmap(bmp.copy(Bitmap.Config.ARGB_8888, true), base);
                    G.h.post(() -> {
                        // The null check runs inside the posted runnable on the UI thread, so
                        // several builds finishing close together still create a single own
                        // marker.
                        if (myMarker == null) {
                            myMarker = googleMap.addMarker(
                                    new MarkerOptions().position(myGpsLatLng).title("خودم").snippet(user.mobile).
                                            icon(BitmapDescriptorFactory
                                                    .fromBitmap(toset)));
                        } else
                            Common.animateMarker(myMarker, myGpsLatLng);
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    Bitmap bmp = BitmapFactory.decodeResource(getResources(),
                            R.drawable.marker_me_center);
                    double height = bmp.getHeight();
                    final Bitmap base = Picasso.with(ActivityGroupMap.this).load(R.drawable.user)
                            .centerCrop()
                            .resize((int) (height * 0.44), (int) (height * 0.44)).placeholder(R.drawable.marker_red).transform(new CircleTransform()).get();
                    final Bitmap toset = overlayBitmap(bmp.copy(Bitmap.Config.ARGB_8888, true), base);
                    G.h.post(() -> {
                        if (myMarker == null) {
                            myMarker = googleMap.addMarker(
                                    new MarkerOptions().position(myGpsLatLng).title("خودم").snippet(user.mobile).
                                            icon(BitmapDescriptorFactory
                                                    .fromBitmap(toset)));
                        } else
                            Common.animateMarker(myMarker, myGpsLatLng);
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }




    /**
     * Flags the move as programmatic so the camera listener keeps tracking on. The zoom is kept
     * unless it is below 14, in which case it becomes 17: zoom 10 gives 17, zoom 15 stays 15.
     * picOnly jumps instantly; otherwise the move is animated.
     */
    private void moveCamera(LatLng myGpsLatLng, boolean picOnly) {
        moveByApi = true;
        float zoom = googleMap.getCameraPosition().zoom;
        zoom = zoom < 14 ? 17 : zoom;
        CameraPosition cameraPosition = CameraPosition
                .builder().target(myGpsLatLng).zoom(zoom).build();
        if (picOnly)
            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        else
            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

            }

    private LatLng toLatLng(Location location) {
        return new LatLng(location.getLatitude(), location.getLongitude());
    }



    /**
     * Dispatches on which view was tapped.
     */
    @Override
    public void onClick(View v) {
        if (v == imgFindLocation) {
            requestLocationPermission(new RequestHelper.OnRequestListener() {
                @Override
                public void onDenied() {
                    G.log_toast("برنامه درست کار نخواهد کرد");
                }

                @SuppressLint("MissingPermission")
                @Override
                public void onGranted() {
                    // When tracking is off, the my-location layer and the listener are enabled;
                    // the icon and toast change only if GPS is on. When tracking is on, it is
                    // turned off.
                    if (!isCameraChangeEnable) {
                        googleMap.setMyLocationEnabled(true);
                        Boolean myLocationEnabled = enableLocationTracking();
                        if (myLocationEnabled) {
                            enableCameraTracker();
                            G.log_toast("حالت تعقیب مکان روشن شد");
                        }
                    } else {

                        G.log_toast("حالت تعقیب مکان خاموش شد");
                        disableCameraTracker();
                    }

                    // Zero means no position is known yet. In either case the camera recentres on
                    // the last known position.
                    if(currentLatitude!=0 && currentLongitude!=0) {

                        moveCamera(new LatLng(currentLatitude, currentLongitude), false);
                    }

                }
            });
        } else if (v == img_satelite) {
            // While the service runs, the tap toggles this group in its id set. Otherwise GPS must
            // be on: the service is started in the foreground through its action intent and this
            // group is added. With GPS off, nothing changes.
            if (ServiceSendPosition.isStarted) {
                if (ServiceSendPosition.containGroupId(groupId)) {
                    Picasso.with(ActivityGroupMap.this).load(R.drawable.satelite_disconnect).into(img_satelite);
                    ServiceSendPosition.removeId(this, groupId);
                } else {
                    Picasso.with(ActivityGroupMap.this).load(R.drawable.satelite_connected).into(img_satelite);
                    ServiceSendPosition.addGroupId(groupId);
                }
            } else {
                boolean gpsEnable = Common.cheakGpsEnabled(this);
                if (!gpsEnable)
                    return;
                Intent intent = new Intent(this,ServiceSendPosition.class);
                intent.setAction("me.unique.vares.action.startforeground");
                G.context.startService(intent);

                Picasso.with(ActivityGroupMap.this).load(R.drawable.satelite_connected).into(img_satelite);
                ServiceSendPosition.addGroupId(groupId);
            }
        } else if (v == img_user_list) {
            // Opens the member list built from the users map at the moment of the tap.
            final Dialog dialog = new Dialog(ActivityGroupMap.this);
            dialog.setCanceledOnTouchOutside(true);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(createUserListView(dialog));
            dialog.show();
        } else if (v == inviteButton) {
            trackAct(17);
            Dialog dialog = new Dialog(ActivityGroupMap.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(getDialogInvite());
            dialog.show();
        } else if (v == img_map_type) {
            // Toggles the map-type panel; choosing a type below closes it again.
            if (lyt_map_type.getVisibility() == View.VISIBLE)
                lyt_map_type.setVisibility(View.GONE);
            else
                lyt_map_type.setVisibility(View.VISIBLE);
        } else if (v == txt_map_type_google) {
            if (googleMap != null)
                googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            lyt_map_type.setVisibility(View.GONE);
        } else if (v == txt_map_type_satelite) {
            // Hybrid shows satellite imagery with road and place labels.
            if (googleMap != null)
                googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
            lyt_map_type.setVisibility(View.GONE);
        } else if (v == lyt_det1 || v == lyt_det2) {
            // Request code 11 is matched in onActivityResult to pick up a changed member count.
            Intent intent = new Intent(ActivityGroupMap.this, ActivityGroupDetail.class);
            intent.putExtra("group", group);
            startActivityForResult(intent, 11);
        } else if (v == img_chat) {
            Intent intent = new Intent(ActivityGroupMap.this, ActivityChatNew.class);
            intent.putExtra("group", group);
            startActivity(intent);
        } else if (v == imgSetTarget) {
            trackAct(18);
            // Choosing a destination takes two taps. The first shows the target icon over the map,
            // and when a destination already exists the camera moves to it and the user must
            // confirm. The second tap hides the icon and publishes the map centre as the new
            // destination.
            if (imgTargetIcon.getVisibility() == View.GONE) {

                if (targetMarker != null) {
                    moveCamera(targetMarker.getPosition(), false);
                    new AlertDialog.Builder(ActivityGroupMap.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                            .setMessage("آیا قصد دارید مقصد گروه را تغییر دهید ؟")
                            .setPositiveButton("بله", (di, i) -> {
                                imgSetTarget.setImageResource(R.drawable.success);
                                imgTargetIcon.setVisibility(View.VISIBLE);
                                G.log_toast("لطفا ایکن مقصد را در محل مورد نظر قرار دهید");
                            })
                            .setNegativeButton("خیر", (di, i) -> {
                            }).show();
                } else {
                    imgSetTarget.setImageResource(R.drawable.success);
                    imgTargetIcon.setVisibility(View.VISIBLE);
                    G.log_toast("لطفا ایکن مقصد را در محل مورد نظر قرار دهید");
                }


            } else {
                imgSetTarget.setImageResource(R.drawable.flag_dest_2);
                imgTargetIcon.setVisibility(View.GONE);
                // The destination is the current camera target, i.e. the map centre.
                LatLng destinationLatLng = googleMap.getCameraPosition().target;
                updateTargetMarker(destinationLatLng);

                G.log_toast("مکان مورد نظر به عنوان مقصد منتشر شد");
                // The server reply is ignored; the marker is moved and the toast shown before the
                // reply arrives.
                group.sendTarget(this, new ListenerModule() {
                    @Override
                    public void onOK(JSONObject jsonObject) {
                    }

                    @Override
                    public void onFail(int errorCode) {
                    }

                    @Override
                    public void onDisconnect() {

                    }
                },destinationLatLng);
            }
        }

    }

    /**
     * Builds the invite dialog content. The code view starts empty and is filled asynchronously
     * from group.getInviteCode, or set to an error text on failure. Both share buttons send
     * whatever the code view holds when tapped, so tapping before the reply sends an empty code.
     */
    protected View getDialogInvite() {
        View view = G.inflater.inflate(R.layout.dialog_invite_rofagha, null);
        G.setFontViewByCalculateTime(view);
        View txt_sms = view.findViewById(R.id.img_dialog_invite_sms);
        View txt_share = view.findViewById(R.id.img_dialog_invite_share);
        final TextView txtCode = (TextView) view.findViewById(R.id.txt_dialog_invite_code);
        txtCode.setText("");
        // The code gets the plain sans-serif typeface instead of the app font applied to the rest
        // of the view.
        txtCode.setTypeface(Typeface.SANS_SERIF);
        group.getInviteCode(ActivityGroupMap.this, new ListenerModule() {
            @Override
            public void onOK(JSONObject jsonObject) {
                // The callbacks post to G.h so the view is touched on the UI thread.
                G.h.post(() -> {
                    try {
                        String code = jsonObject.getString("code");
                        txtCode.setText(code);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });
            }

            @Override
            public void onFail(int errorCode) {
                G.h.post(() -> {
                    txtCode.setText("خطای ارتباط با سرور");
                });
            }

            @Override
            public void onDisconnect() {
                G.h.post(() -> {
                    txtCode.setText("خطای ارتباط با سرور");
                });
            }
        });

        txt_sms.setOnClickListener(v -> {
            String code = txtCode.getText().toString();
            String text = "سلام" + "\n" + "من شما رو به گروه  " + group.name + " در اپ way دعوت میکنم" + "\n" + "اینجا میتونیم هم دیگر رو نقشه ببینیم" + "\n" + "اگر این اپ رو ندارید ازاین لینک دانلود کنید" + "\n" + "http://app.example/download" + "\n" + "اگرم دارید با کد زیر خودتون عضو گروه شید :)" + "\n" + "کد : " + code;
            // Opens the SMS composer through a VIEW intent with the mms-sms type and the text in
            // the sms_body extra.
            Intent sms = new Intent("android.intent.action.VIEW");
            sms.putExtra("sms_body", text);
            sms.setType("vnd.android-dir/mms-sms");
            startActivity(sms);
        });
        txt_share.setOnClickListener(v -> {
            String code = txtCode.getText().toString();
            String text = "سلام" + "\n" + "من شما رو به گروه  " + group.name + " در اپ way دعوت میکنم" + "\n" + "اینجا میتونیم هم دیگر رو نقشه ببینیم" + "\n" + "اگر این اپ رو ندارید ازاین لینک دانلود کنید" + "\n" + "http://app.example/download" + "\n" + "اگرم دارید با کد زیر خودتون عضو گروه شید :)" + "\n" + "کد : " + code;
            // ACTION_SEND with plain text lets the user pick any app that accepts shared text.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "فرستادن از طریق");
            intent.putExtra(Intent.EXTRA_TEXT, text);
            startActivity(intent);
        });

        return view;
    }


    /**
     * Members are copied into a list when the dialog opens, so positions are the stored ones at
     * that moment. Tapping a member dismisses the dialog, then shows a toast if the member has no
     * position, or moves the camera to the member and opens the marker's info window.
     */
    private View createUserListView(Dialog dialog) {
        View view = G.inflater.inflate(R.layout.user_list_dialog, null);
        TextView txtName = (TextView) view.findViewById(R.id.txt_user_detail_name);
        ListView listView = (ListView) view.findViewById(R.id.lst_users_list);
        G.setFont(txtName);
        final ArrayList<User> usersList = new ArrayList<>(users.values());


        AdapterUserDialog adapterUserDialog = new AdapterUserDialog(usersList);

        listView.setAdapter(adapterUserDialog);
        listView.setOnItemClickListener((parent, v, position, id) -> {

            dialog.dismiss();

            if (usersList.get(position).lastLatLng == null) {

                G.log_toast(usersList.get(position).name + " هنوز موقعیتی به این گروه ارسال نکرده است!");
                return;
            }
            // A member can have a position but no marker yet while the icon is still being built
            // on a worker thread.
            if (userMarkers.get(usersList.get(position).mobile) == null) return;
            moveCamera(usersList.get(position).lastLatLng, false);
            userMarkers.get(usersList.get(position).mobile).showInfoWindow();


        });

        return view;

    }


    /**
     * Runs on the UI thread because poll responses also call it. The marker is created once,
     * anchored at the icon's bottom-left corner, and animated to later destinations.
     */
    private void updateTargetMarker(LatLng destinationLatLng) {
        runOnUiThread(() -> {

            if (targetMarker == null) {
                targetMarker = googleMap.addMarker(
                        new MarkerOptions().anchor(0.0f, 1.0f).position(destinationLatLng).title("مقصد").icon(BitmapDescriptorFactory
                                .fromResource(R.drawable.flag_dest_ok)));
            } else
                Common.animateMarker(targetMarker, destinationLatLng);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 55 is the result the detail screen returns with a new "count" extra; a missing extra is
        // caught and the old count stays.
        if (requestCode == 11 && resultCode == 55) {
            try {
                int count = data.getExtras().getInt("count");
                group.count = count;
                txt_group_count.setText(group.count + " نفر");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Must run after googleMap is set. It registers every click target and the info window
     * adapter, and hides the built-in toolbar, my-location button and compass.
     */
    private void setupListeners() {
        new Handler().postDelayed(() -> setCameraChangeOn = true, 5000);
        img_satelite.setOnClickListener(this);
        img_map_type.setOnClickListener(this);
        txt_map_type_google.setOnClickListener(this);
        txt_map_type_satelite.setOnClickListener(this);
        imgFindLocation.setOnClickListener(this);
        lyt_det1.setOnClickListener(this);
        lyt_det2.setOnClickListener(this);
        imgSetTarget.setOnClickListener(this);

        img_chat.setOnClickListener(this);
        img_user_list.setOnClickListener(this);
        googleMap.setInfoWindowAdapter(this);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        inviteButton.setOnClickListener(this);


        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.getUiSettings().setCompassEnabled(false);


        googleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition position) {

                // A repeated target is ignored, so events that do not actually move the map leave
                // tracking alone.
                if (position.target.equals(lastPosition)) {
                    lastPosition=position.target;
                    return;
                }
                // Any move not started by moveCamera is treated as a user drag and turns camera
                // following off. The flag is cleared after each change, so only the move that set
                // it is exempt. Example: a finger drag arrives with moveByApi false and disables
                // tracking.
                if (!moveByApi){
                    disableCameraTracker();
                }
                moveByApi = false;
                lastPosition=position.target;

            }});
        // Tapping an info window opens the member detail dialog through onMarkerClick; errors
        // there are logged and swallowed.
        googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

            @Override
            public void onInfoWindowClick(Marker marker) {
                try {
                    onMarkerClick(marker);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // If unregistering throws, the position is not saved and paused stays false, because
            // these steps follow it inside the try.
            unregisterReceiver(gpsStateReceiver);
            SharedPref.saveLastLatLng(currentLatitude, currentLongitude);
            paused = true;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs each entry as "key = value".
     */
    public static void printMap(Map mp) {
        Iterator it = mp.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry) it.next();
            G.log(pair.getKey() + " = " + pair.getValue());
        }
    }

    /**
     * Opens a detail dialog only for markers whose snippet is a key in userMarkers, so the target
     * marker and unknown markers are ignored. It returns true in every case that completes.
     */
    public boolean onMarkerClick(Marker marker) throws Exception {
        if (marker.equals(targetMarker)) return true;
        if (!userMarkers.containsKey(marker.getSnippet())) return true;

        Dialog dialog = new Dialog(ActivityGroupMap.this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(createUserDetailView(marker));
        // The dialog is 80% of the screen width; a 1080 px display gives 864 px.
        int width = Common.getDisplaySize(ActivityGroupMap.this).widthPixels;
        dialog.getWindow().setLayout(
                (int) (width * 0.8),
                LayoutParams.WRAP_CONTENT);
        dialog.show();
        return true;
    }

    /**
     * Looks up the member by the marker's snippet. Fields whose value is the text "null" leave the
     * layout's default text, and the address is filled in later by setAddressText.
     */
    private View createUserDetailView(Marker marker) {
        final User user = users.get(marker.getSnippet());

        View view = G.inflater.inflate(R.layout.user_detail_dialog, null);
        TextView txtName = (TextView) view.findViewById(R.id.txt_user_detail_name);
        TextView txtAcc = (TextView) view.findViewById(R.id.txt_user_detail_accuracy);
        TextView txtCharge = (TextView) view.findViewById(R.id.txt_user_detail_charge);
        TextView txt_user_detail_last_loc = (TextView) view.findViewById(R.id.txt_user_detail_last_loc);
        TextView txt_user_detail_loc = (TextView) view.findViewById(R.id.txt_user_detail_loc);
        ImageView imgPhoto = (ImageView) view.findViewById(R.id.img_user_detail_photo);
        ImageView imgMessage= (ImageView) view.findViewById(R.id.img_dialog_messgae);
        txtName.setText(user.name);
        loadUserPhoto(user, imgPhoto);
        // Opens a private chat, passing the member wrapped in a UserForChat.
        imgMessage.setOnClickListener(v -> {
            Intent intent=new Intent(this, ActivityPVChatNew.class);
            UserForChat user1=new UserForChat(user);
            intent.putExtra("user",user1);
            startActivity(intent);
        });
        if (!user.acc.equals("null")) {
            txtAcc.setText(user.acc + " متر");
        }
        if (!user.charge.equals("null")) {
            txtCharge.setText(user.charge + "%");
        }
        if (!user.lastUpdate.equals("null")) {
            txt_user_detail_last_loc.setText(user.lastUpdate);
        }
        setAddressText(txt_user_detail_loc, user.lastLatLng);
        G.setFontView(view);
        return view;
    }

    /**
     * Geocodes on a worker thread and posts the result to the UI thread through handler; the view
     * shows its layout text until then.
     */
    private void setAddressText(final TextView view, final LatLng lastLatLng) {
        new Thread(() -> {
            final String address = getAddress(ActivityGroupMap.this, lastLatLng);
            handler.post(() -> view.setText(address));
        }).start();
    }

    /**
     * With a photo value, Picasso loads it with the avatar as placeholder; with none, the bundled
     * avatar is shown. Both are cropped round.
     */
    private void loadUserPhoto(User user, ImageView imgProfile) {
        if (user.pic != null) {
            Picasso.with(ActivityGroupMap.this).load(user.getPicUrl()).transform(new CircleTransform()).placeholder(R.drawable.user).into(imgProfile);
        } else {
            Picasso.with(ActivityGroupMap.this).load(R.drawable.user).transform(new CircleTransform()).into(imgProfile);
        }
    }

    @Override
    protected void onDestroy() {
        // Interrupting ends the polling loop at its next sleep, or at once if it is sleeping.
        if (pollingThread != null) pollingThread.interrupt();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (gpsTracker != null)
            gpsTracker.stopUsingGPS();
        // Result code 5 is returned to the screen that started this one.
        setResult(5);
        super.onBackPressed();
    }

}
