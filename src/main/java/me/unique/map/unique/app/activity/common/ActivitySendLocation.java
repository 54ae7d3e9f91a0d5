/*
 * Shows a map whose camera centre stands for the user's position and reports that position to the
 * server every five seconds through Group.simulateSendMyPosition, together with an integer the
 * user types in. onCreate binds the views and asks for the map asynchronously. onMapReady then
 * wires the camera listener, restores the last saved position, shows a help dialog, opens the
 * number prompt and starts a background sender thread. Camera moves write lat and lng, which that
 * thread reads on each tick. The pause and exit lifecycle callbacks set flags that the thread
 * checks on every loop pass.
 */
package me.unique.map.unique.app.activity.common;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import me.unique.map.unique.R;
import me.unique.map.unique.app.helper.Common;
import me.unique.map.unique.app.helper.G;
import me.unique.map.unique.app.helper.SharedPref;
import me.unique.map.unique.app.model.DoubleArrayEvaluator;
import me.unique.map.unique.app.model.Group;
import me.unique.map.unique.app.model.ListenerModule;

import org.json.JSONObject;

public class ActivitySendLocation extends BaseActivity implements View.OnClickListener, OnMapReadyCallback {

    private LinearLayout editRouteLayout;
    protected boolean isRahnamaShown;
    private ImageView simulationImage;
    private LinearLayout proupRouteLayout;
    private ImageView findLocImage;
    private GoogleMap map;
    private Circle accuracyCircle;
    private Marker marker;
    /**
     * Latitude and longitude sent on each tick. They start at 0 and are overwritten by the saved
     * last position and then by every camera move.
     */
    protected double lat = 0D;
    protected double lng = 0D;
    /**
     * Set by onBackPressed and onDestroy. The sender thread returns as soon as it sees it, and
     * volatile makes the UI thread's write visible to that thread.
     */
    private volatile boolean exited;
    /**
     * True between onPause and onResume; while it is set, the sender loop does not send.
     */
    private volatile boolean paused;
    boolean running = true;
    /**
     * Integer entered in the simulation dialog and sent as the third value with each position. It
     * stays 0 until the user confirms a number.
     */
    private int extraValue = 0;

    /**
     * Restores the position stored by SharedPref.getLastLatLng, skipping null or a latitude of
     * exactly 0, and draws it with a 50 m accuracy circle. It needs map to be set, so it runs from
     * onMapReady.
     */
    protected void setHistoryLatLng() {

        LatLng last = SharedPref.getLastLatLng();
        if (last == null) return;
        if (last.latitude == 0) return;
        lat = last.latitude;
        lng = last.longitude;
        showPosition(last, 50, true);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This BaseActivity overload takes the layout together with the back and menu view ids.
        super.setContentView(this, R.layout.activity_save_map, R.id.lyt_back_new, R.id.lyt_menu);
        // The ViewSetup constructor binds the view fields, and it must run before onMapReady uses
        // simulationImage.
        new ViewSetup();
        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady is called back once the map exists; map stays null until then.
        mapFragment.getMapAsync(this);
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // setupListeners uses both map and simulationImage, so it has to follow the map
        // assignment.
        setupListeners();
        setHistoryLatLng();


        isRahnamaShown = Common.showHelpDialogWithListener(this,
                getResources().getString(R.string.crookie_help),
                R.drawable.home_crookie, (dialog) -> {
                    G.log_toast("شبیه سازی ضبط شروع شد کافیست دکمه start را بزنید و نقشه را جابجا کنید");
                });

        // Opens the number prompt straight away, as if the simulation button had been tapped.
        onClick(simulationImage);
        // The sender thread is started only after the map and its listeners exist.
        startTicketChat();

    }

    /**
     * Starts a background thread that sends the current lat, lng and extraValue once every 5000 ms
     * until exited is set, and sends nothing while paused is true.
     */
    private void startTicketChat() {

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (running) {
                    if (exited)
                        return;
                    if (paused)
                        continue;
                    sendPostion();
                    try {
                        // Sleeping after each send sets the five-second period. An interruption is
                        // only printed, and the loop carries on.
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        thread.start();

    }

    /**
     * Turns the coordinates and extraValue into strings by concatenating them with an empty
     * string, so 35.7 becomes "35.7". It runs on the sender thread, and only a successful send is
     * logged; the disconnect and failure callbacks do nothing.
     */
    public void sendPostion() {

        G.log("send postion");
        Group.simulateSendMyPosition(getBaseContext(), lat + "", lng + "", extraValue+"", new ListenerModule() {
            @Override
            public void onOK(JSONObject result) {
                G.log("sent !");
            }

            @Override
            public void onDisconnect() {

            }

            @Override
            public void onFail(int code) {

            }
        });

    }

    /**
     * Creates the accuracy circle and the marker on first use and reuses them afterwards. A newly
     * created marker appears directly at loc, while later calls animate the marker and the circle
     * centre from the marker's current position to loc over 200 ms.
     */
    private void showPosition(LatLng loc, double accuracy, boolean isFirst) {

        if (accuracyCircle == null) {

            // Colours are ARGB with the same RGB, using alpha 0x22 for a faint fill and 0x99 for a
            // stronger 1 px outline.
            CircleOptions options = new CircleOptions().center(loc)
                    .radius(accuracy)
                    .fillColor(0x224285F4)
                    .strokeColor(0x994285F4)
                    .strokeWidth(1);

            accuracyCircle = map.addCircle(options);
        }
        // The radius is set on every call, including when the circle already existed: 50 from the
        // saved position and 5 from camera moves.
        accuracyCircle.setRadius(accuracy);


        if (marker == null) {

            MarkerOptions markerOptions = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_me))
                    .anchor(.5f, .5f)
                    .title("شما الان اینجا هستید!")
                    .position(loc);

            marker = map.addMarker(markerOptions);

        } else {

            // The animation starts from wherever the marker is now, so a move that begins
            // mid-animation starts from the partly moved point.
            double[] startValues = new double[]{marker.getPosition().latitude, marker.getPosition().longitude};
            double[] endValues = new double[]{loc.latitude, loc.longitude};
            // The evaluator supplies the [lat, lng] arrays that the update listener reads on each
            // frame.
            ValueAnimator markerAnimator = ValueAnimator.ofObject(new DoubleArrayEvaluator(), startValues, endValues);
            markerAnimator.setDuration(200);
            markerAnimator.setInterpolator(new DecelerateInterpolator());


            markerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    double[] currentLocation = (double[]) animation.getAnimatedValue();
                    marker.setPosition(new LatLng(currentLocation[0], currentLocation[1]));

                    // The circle centre only follows the marker here; when the circle is first
                    // created, its options centre it at loc.
                    accuracyCircle.setCenter(new LatLng(currentLocation[0], currentLocation[1]));

                }
            });
            markerAnimator.start();
        }
    }

    /**
     * Every camera change refreshes lat and lng from the camera target and moves the marker.
     */
    private void setupListeners() {
        simulationImage.setOnClickListener(this);
        map.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                updateFromCamera();
            }
        });
    }

    /**
     * Takes the camera target as the reported position and shows it with a 5 m circle. For
     * example, panning to 35.70, 51.40 makes the next send use those values.
     */
    private void updateFromCamera() {
        CameraPosition p = map.getCameraPosition();
        LatLng cameraPos = p.target;
        lat = cameraPos.latitude;
        lng = cameraPos.longitude;
        showPosition(cameraPos, 5, false);


    }


    class ViewSetup {

        public ViewSetup() {


            findLocImage = (ImageView) findViewById(R.id.img_find_loc_map);
            editRouteLayout = (LinearLayout) findViewById(R.id.lyt_edit_route);
            proupRouteLayout = (LinearLayout) findViewById(R.id.lyt_proup_route);
            editRouteLayout = (LinearLayout) findViewById(R.id.lyt_edit_route);


            editRouteLayout.setVisibility(View.GONE);
            findLocImage.setImageResource(R.drawable.my_location_t);
            proupRouteLayout.setVisibility(View.GONE);
            // simulationImage is bound here, and both setupListeners and onClick rely on it.
            simulationImage = (ImageView) findViewById(R.id.img_group_map_simulation);

        }
    }


    /**
     * For the simulation image only, this shows a dialog with a signed-number field, and
     * confirming it parses the text into extraValue.
     */
    @Override
    public void onClick(View view) {

        if (view.equals(simulationImage)) {

            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            EditText txt = new EditText(this);
            alert.setView(txt);
            txt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);

            alert.setPositiveButton("حله", (dialog, whichButton) -> {
                try {
                    // Empty or non-numeric text, or a value outside the int range, throws
                    // NumberFormatException, which leaves extraValue as it was.
                    this.extraValue = Integer.parseInt(txt.getText().toString());
                } catch (NumberFormatException e) {
                    // keep the previous value when the input is not a number
                }
            });

            alert.show();


        }
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        // The flag is set after the default back handling; onDestroy sets it again.
        exited = true;

    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    protected void onDestroy() {
        exited = true;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }
}
