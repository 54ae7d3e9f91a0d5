/*
 * Binds a home menu held in a ScrollView. A static table places 33 view ids after the root, and
 * mapBindings fills a 34-entry array. The private constructor passes each slot to
 * MapOverlayBinding in that parent's parameter order, then tags the root with itself and calls
 * invalidateAll. setVariable only type-checks a HomeVM under id 8, and executeBindings clears the
 * dirty flags without writing to any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import navmodel.HomeVM;
import me.unique.map.unique.R;

public class HomeMenuBinding extends MapOverlayBinding {

    /**
     * The table is filled once per class load in the static block and shared by all instances.
     * mapBindings reads it to find each view's slot by id.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * The value -1 sets every bit until the constructor's invalidateAll narrows it to 0x2. Any
     * non-zero value makes hasPendingBindings true.
     */
    public long dirtyFlags = -1;

    static {

        // These 33 ids fill slots 1 to 33 after the root ScrollView in slot 0, so mapBindings is
        // asked for 34 entries.
        int r = 1;
        viewIdMap.put(R.id.toolbar_bg, r++);
        viewIdMap.put(R.id.img_Home_menu, r++);
        viewIdMap.put(R.id.tv_way_name_en, r++);
        viewIdMap.put(R.id.tv_app_desc, r++);
        viewIdMap.put(R.id.img_top_nav, r++);
        viewIdMap.put(R.id.img_city, r++);
        viewIdMap.put(R.id.img_bg_nav, r++);
        viewIdMap.put(R.id.img_nav_click, r++);
        viewIdMap.put(R.id.img_navigate, r++);
        viewIdMap.put(R.id.img_navigate_ic, r++);
        viewIdMap.put(R.id.tv_navigate_txt, r++);
        viewIdMap.put(R.id.img_around_me, r++);
        viewIdMap.put(R.id.img_around_me_ic, r++);
        viewIdMap.put(R.id.tv_around_me_txt, r++);
        viewIdMap.put(R.id.img_offline_map, r++);
        viewIdMap.put(R.id.img_offline_map_ic, r++);
        viewIdMap.put(R.id.tv_offline_map_txt, r++);
        viewIdMap.put(R.id.img_who_is_where, r++);
        viewIdMap.put(R.id.img_who_is_where_ic, r++);
        viewIdMap.put(R.id.tv_who_is_where_txt, r++);
        viewIdMap.put(R.id.img_metro, r++);
        viewIdMap.put(R.id.img_train_ic, r++);
        viewIdMap.put(R.id.tv_metro_txt, r++);
        viewIdMap.put(R.id.img_route, r++);
        viewIdMap.put(R.id.img_route_ic, r++);
        viewIdMap.put(R.id.tv_route_txt, r++);
        viewIdMap.put(R.id.img_waybox, r++);
        viewIdMap.put(R.id.img_waybox_ic, r++);
        viewIdMap.put(R.id.tv_waybox_txt, r++);
        viewIdMap.put(R.id.imgWayRoadGuide, r++);
        viewIdMap.put(R.id.imgWayRoadGuideIc, r++);
        viewIdMap.put(R.id.tv_wayRoadGuide_txt, r++);
        // This id takes the last slot, 33, and the constructor passes it as the parent's first
        // view. The drawer menu passes imageView11 in that position instead. From img_navigate on,
        // slots here sit one lower: tv_wayRoadGuide_txt is slot 32 here and slot 33 in the drawer
        // menu.
        viewIdMap.put(R.id.btn_profile, r++);
    }

    //region: Override methods
    public HomeMenuBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 34, null, viewIdMap));
    }

    private HomeMenuBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each index follows the put order above. For example, img_Home_menu is the second put and
        // lands in slot 2. One argument is null because no view is mapped for it. Several
        // neighbouring parameters share the ImageView or TextView type, so a swapped index still
        // compiles.
        super(bindingComponent, root, 0, (ImageView) bindings[33], (ImageView) bindings[12], (ImageView) bindings[13],
                (ImageView) bindings[7], (ImageView) bindings[2], (ImageView) bindings[6], null,
                (ImageView) bindings[21], (TextView) bindings[8], (ImageView) bindings[9], (ImageView) bindings[10],
                (ImageView) bindings[15], (ImageView) bindings[16], (ImageView) bindings[24],
                (ImageView) bindings[25], (ImageView) bindings[5], (ImageView) bindings[22],
                (ImageView) bindings[30], (ImageView) bindings[31], (ImageView) bindings[27],
                (ImageView) bindings[28], (ImageView) bindings[18], (ImageView) bindings[19],
                (ImageView) bindings[1], (TextView) bindings[4], (TextView) bindings[14], (TextView) bindings[23],
                (TextView) bindings[11], (TextView) bindings[17], (TextView) bindings[26], (TextView) bindings[3],
                (TextView) bindings[32], (TextView) bindings[29], (TextView) bindings[20]);
        ((ScrollView) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding,
                this);
        // This runs last so the rebind it requests starts with dirtyFlags at 0x2 and the root tag
        // already set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        switch (variableId) {
            // Ids other than 8 return false, so the caller knows the variable was not taken.
            case 8: {
                // the value is only type-checked, nothing is bound from it
                HomeVM vm = (HomeVM) object;
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Resetting to zero makes hasPendingBindings report false until invalidateAll runs again.
        synchronized (this) {
            dirtyFlags = 0x0L;
        }
    }
    //endregion

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is tracked, so a change never asks for a rebind.
        return false;
    }
}
