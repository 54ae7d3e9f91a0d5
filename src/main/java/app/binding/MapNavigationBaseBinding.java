package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.oscim.android.MapView;

public abstract class MapNavigationBaseBinding extends ViewDataBinding {

    @NonNull
    public final MotionLayout constraintLayout;
    @NonNull
    public final View sepRight;

    /**
     * These four fields are bindings of included layouts, so their own views are reached through
     * them rather than through this class.
     */
    @NonNull
    public final DetailBindingBase  layoutNavDetailBox;
    @NonNull
    public final FooterBaseBinding layoutNavRoutingBox;
    @NonNull
    public final PlainBinding layoutCopyrightOsm;
    @NonNull
    public final DirectionsPanelBaseBinding layoutNavTopInstruction;

    public MapNavigationBaseBinding(Object dataBindingComponent, View root, int localFieldCount,MaterialCardView bgSearch, ConstraintLayout cardRouteInfo, ConstraintLayout constraintLayout, PlainBinding layoutCopyrightOsm, EditText etSearch, FloatingActionButton fbLayer, FloatingActionButton fbMyLocation, ImageView imgLayer, ImageView imgSearch, ImageView imgSound, ImageView imgStar, ImageView imgVoice, DetailBindingBase layoutNavDetailBox, FooterBaseBinding layoutNavRoutingBox, DirectionsPanelBaseBinding layoutNavTopInstruction, ProgressBar loading, MapView map, MotionLayout root2, View sepRight, TextView tvArriveTime, TextView tvDurDist, TextView txtSpeedTracker, MaterialCardView viewSpeed) {
        super(dataBindingComponent, root, localFieldCount);
        this.constraintLayout = root2;
        this.layoutCopyrightOsm = layoutCopyrightOsm;
        this.layoutNavDetailBox = layoutNavDetailBox;
        this.layoutNavRoutingBox = layoutNavRoutingBox;
        this.layoutNavTopInstruction = layoutNavTopInstruction;
        this.sepRight = sepRight;
    }
}
