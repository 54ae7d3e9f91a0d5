/*
 * Abstract base for a route recording map that keeps six of its seven view arguments in public
 * final fields; tvStartRoute is not stored. imgRecord is typed as a Button and kept as
 * recordButton, tvTimeRoute becomes timeText, and view becomes separatorView.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.osmdroid.views.MapView;

public abstract class RouteMapBaseBinding extends ViewDataBinding {
public  RouteMapBaseBinding(Object bindingComponent, View root, int localFieldCount,
  FloatingActionButton fbLocation, ImageView imageView, Button imgRecord,
  MapView mapOnLine, TextView tvStartRoute, TextView tvTimeRoute,
  View view) {
    super(bindingComponent, root, localFieldCount);
    this.fabLocation = fbLocation;
    this.recordButton = imgRecord;
    this.mapOnLine = mapOnLine;
    this.timeText = tvTimeRoute;
    this.separatorView = view;
    // The blinking dot shown while a route is recorded.
    this.recordingDot = imageView;
}

public final FloatingActionButton fabLocation;
public final Button recordButton;
public final MapView mapOnLine;
public final TextView timeText;
public final View separatorView;
public final ImageView recordingDot;
}
