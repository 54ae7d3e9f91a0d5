/*
 * Declares the state of a map screen: a Handler, the find-location, timer, recording and zoom
 * views, a marker list, a rotation value and a zoom step. The rotation gesture callback has an
 * empty body, so rotation gestures change nothing here.
 */
package me.unique.map.unique.app.activity.common;

import android.os.Handler;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;

import me.unique.map.unique.app.helper.RotationGestureDetector;

public class ActivityUniqueMap extends BaseActivity implements RotationGestureDetector.OnRotationGestureListener {

    /**
     * Bound to the looper of the thread that creates the activity, which is normally the main
     * thread.
     */
    Handler handler = new Handler();
    public ImageButton img_find_loc;
    public TextView txt_time;
    public LinearLayout lyt_rec;
    public ImageView img_rec;
    public ImageView img_rec_animate;
    public ImageButton img_zoomin;
    public ImageButton img_zoomout;
    private ArrayList<Marker> markers = new ArrayList<>();
    private float rotation = 0;
    private int zoomStep = 0;

    @Override
    public void OnRotation(RotationGestureDetector rotationDetector) {
    }
}
