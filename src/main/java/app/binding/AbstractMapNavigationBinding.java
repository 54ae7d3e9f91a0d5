package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.oscim.android.MapView;

public abstract class AbstractMapNavigationBinding extends ViewDataBinding {
	public final MaterialCardView cardView;
	public final ConstraintLayout layoutRoot;
	public final PlainBinding copyrightLayout;
	public final AppCompatAutoCompleteTextView searchInput;
	public final FloatingActionButton layerButton;
	public final FloatingActionButton myLocationButton;
	public final ImageView starIcon;
	public final ImageView voiceIcon;
	public final ImageView searchIcon;
	public final ImageView soundIcon;
	public final ImageView moreRoutingIcon;
	public final DetailBindingBase navDetailBox;
	public final DirectionsPanelBaseBinding navTopInstruction;
	public final ProgressBar progressBar;
	public final MapView mapView;
	public final ConstraintLayout routingLayout;
	public final RecyclerView speedList;
	public final View speedView;
	public final TextView arriveTimeText;
	public final TextView durationDistanceText;
	public final TextView speedTrackerText;
	public final MaterialCardView speedCard;
	
	/**
	 * Arguments are matched only by position. Several neighbours share a type, such as the
	 * ConstraintLayout and ImageView runs, so a subclass that swaps two of them still compiles but
	 * wires the wrong view into a field.
	 */
	public AbstractMapNavigationBinding(Object bindingComponent,
										View root,
										int localFieldCount,
										MaterialCardView cardView,
										ConstraintLayout layoutRoot,
										ConstraintLayout constraintLayout,
										PlainBinding copyrightLayout,
										AppCompatAutoCompleteTextView searchInput,
										FloatingActionButton layerButton,
										FloatingActionButton myLocationButton,
										ImageView starIcon,
										ImageView voiceIcon,
										ImageView searchIcon,
										ImageView soundIcon,
										ImageView moreRoutingIcon,
										ImageView extraIcon,
										DetailBindingBase navDetailBox,
										DirectionsPanelBaseBinding navTopInstruction,
										ProgressBar progressBar,
										MapView mapView,
										ConstraintLayout routingLayout,
										RecyclerView speedList,
										View sepRight,
										TextView arriveTimeText,
										TextView durationDistanceText,
										TextView speedTrackerText,
										MaterialCardView speedCard) {
		// The base ViewDataBinding receives the binding component, root view and observable field
		// slot count before any field here is assigned.
		super(bindingComponent, root, localFieldCount);
		this.cardView = cardView;
		this.layoutRoot = layoutRoot;
		this.copyrightLayout = copyrightLayout;
		this.searchInput = searchInput;
		this.myLocationButton = myLocationButton;
		this.layerButton = layerButton;
		this.starIcon = starIcon;
		this.voiceIcon = voiceIcon;
		this.searchIcon = searchIcon;
		this.soundIcon = soundIcon;
		this.moreRoutingIcon = moreRoutingIcon;
		this.navDetailBox = navDetailBox;
		this.navTopInstruction = navTopInstruction;
		this.progressBar = progressBar;
		this.mapView = mapView;
		this.routingLayout = routingLayout;
		this.speedList = speedList;
		// speedView is filled from the argument named sepRight, so whatever view a subclass passes
		// in that slot is what speedView exposes.
		this.speedView = sepRight;
		this.arriveTimeText = arriveTimeText;
		this.durationDistanceText = durationDistanceText;
		this.speedTrackerText = speedTrackerText;
		this.speedCard = speedCard;
	}
}
