/*
 * Binds a group map screen that embeds the layout_copyright_osm layout as an included binding. The
 * public constructor collects twenty slots, and the private one hands them to SettingsBindingBase
 * and then links the included binding as a child. Every lifecycle call is passed down:
 * executeBindings runs the child's pending bindings, hasPendingBindings reports the child's state,
 * invalidateAll dirties the child too, and setLifecycleOwner gives it the same owner.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.mikhaellopez.circularimageview.CircularImageView;

import org.osmdroid.views.MapView;

public class GroupMapBinding extends SettingsBindingBase {

/**
 * Twenty slots, the same count passed to mapBindings.
 */
public static final ViewDataBinding.IncludedLayouts INCLUDES =
new ViewDataBinding.IncludedLayouts(20);
public static final SparseIntArray sViewsWithIds;
static {
// Declares that the root in slot 0 includes layout_copyright_osm, whose binding lands in slot 1
// and is passed to the base as a PlainBinding.
INCLUDES.setIncludes(
0
, new String[] {"layout_copyright_osm"}
, new int[] {1}
, new int[] {me.unique.map.unique.R.layout.layout_copyright_osm});
sViewsWithIds = new SparseIntArray();
sViewsWithIds.put(me.unique.map.unique.R.id.map_elviLixGroup, 2);
sViewsWithIds.put(me.unique.map.unique.R.id.toolbar, 3);
sViewsWithIds.put(me.unique.map.unique.R.id.btn_back, 4);
sViewsWithIds.put(me.unique.map.unique.R.id.img_menu, 5);
sViewsWithIds.put(me.unique.map.unique.R.id.img_photo, 6);
sViewsWithIds.put(me.unique.map.unique.R.id.txt_title, 7);
sViewsWithIds.put(me.unique.map.unique.R.id.txt_countMember, 8);
sViewsWithIds.put(me.unique.map.unique.R.id.img_add_member, 9);
sViewsWithIds.put(me.unique.map.unique.R.id.layout_send_location, 10);
sViewsWithIds.put(me.unique.map.unique.R.id.switch_send_location, 11);
sViewsWithIds.put(me.unique.map.unique.R.id.img_center_marker, 12);
sViewsWithIds.put(me.unique.map.unique.R.id.card_chat, 13);
sViewsWithIds.put(me.unique.map.unique.R.id.tv_chat, 14);
sViewsWithIds.put(me.unique.map.unique.R.id.fab_group_location, 15);
sViewsWithIds.put(me.unique.map.unique.R.id.fab_flag, 16);
sViewsWithIds.put(me.unique.map.unique.R.id.fab_layer, 17);
sViewsWithIds.put(me.unique.map.unique.R.id.btn_chat, 18);
sViewsWithIds.put(me.unique.map.unique.R.id.pb_whoWherGroupeMap_loasding, 19);
}

public long dirtyFlags = -1L;
public GroupMapBinding(DataBindingComponent bindingComponent, View root) {
this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, INCLUDES, sViewsWithIds));
}

private GroupMapBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
// The base receives one local field, where the other bindings here pass zero; arguments follow its
// parameter order, so slot 4 (btn_back) comes first, cast to ImageView.
super(bindingComponent, root, 1, (ImageView) bindings[4], (Button) bindings[18]
, (CardView) bindings[13], (FloatingActionButton) bindings[16], (FloatingActionButton)
bindings[15], (FloatingActionButton) bindings[17], (ImageView) bindings[9], (ImageView)
bindings[12], (ImageView) bindings[5], (CircularImageView) bindings[6], (PlainBinding)
bindings[1], (CardView) bindings[10], (MapView) bindings[2], (ProgressBar)
bindings[19], (SwitchMaterial) bindings[11], (ConstraintLayout) bindings[3], (TextView)
bindings[14], (TextView) bindings[8], (TextView) bindings[7]
);
// link the included layout back to this binding
ViewDataBinding included = super.includedLayout;
if (included != null) {
    // Registers the included binding as a child of this one so it is rebound along with its
    // parent.
    setContainedBinding(included);
}
((ConstraintLayout) bindings[0]).setTag(null);

root.setTag(me.unique.map.unique.R.id.dataBinding, this);
    invalidateAll();
}

@Override
public void executeBindings() {
// Clears only this binding's flags; the included binding is then run through executeBindingsOn.
synchronized(this) {
    this.dirtyFlags = 0;
}
executeBindingsOn(super.includedLayout);
}
@Override
public boolean hasPendingBindings() {
synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    if (super.includedLayout.hasPendingBindings()) {
        return true;
    }
    return false;
}
@Override
public void invalidateAll() {
synchronized(this) {
        dirtyFlags = 2;
    }
    // The child is dirtied before requestRebind schedules the pass, so that one pass covers both.
    super.includedLayout.invalidateAll();
    requestRebind();
}

@Override
public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    super.includedLayout.setLifecycleOwner(lifecycleOwner);
}

@Override
public boolean setVariable(
  int variableId
  , Object variable) {
boolean variableSet = true;
return variableSet;
}

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
