/*
 * Binds a drawer menu laid out in a ScrollView. A static table assigns 33 view ids to slots 1 to
 * 33, and mapBindings fills a 34-entry array with the root in slot 0. The private constructor
 * casts each slot into the matching MapOverlayBinding parameter. After tagging the root with
 * itself, it marks the binding dirty and schedules a rebind, and executeBindings then only clears
 * the flags.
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

public class DrawerMenuBinding extends MapOverlayBinding {

    /**
     * The table is shared by every instance and filled once in the static block. The put order
     * alone decides each view's slot.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * The field starts at -1, meaning every bit is set, and becomes 0x2 when the constructor calls
     * invalidateAll. A fresh binding therefore reports pending bindings until executeBindings
     * clears it.
     */
    public long dirtyFlags = -1;

    static {

        // The counter starts at 1 so slot 0 stays free for the root. After 33 puts it reaches 34,
        // the count given to mapBindings.
        int r = 1;
        viewIdMap.put(R.id.toolbar_bg, r++);
        viewIdMap.put(R.id.img_burger, r++);
        viewIdMap.put(R.id.tv_way_name_en, r++);
        viewIdMap.put(R.id.tv_app_desc, r++);
        viewIdMap.put(R.id.img_top_nav, r++);
        viewIdMap.put(R.id.img_city, r++);
        viewIdMap.put(R.id.img_bg_nav, r++);
        viewIdMap.put(R.id.img_nav_click, r++);
        // This id sits between img_nav_click and img_navigate, so it takes slot 9. Every later
        // view therefore lands one slot higher than in the home menu table.
        viewIdMap.put(R.id.imageView11, r++);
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
    }

    //region: Override methods
    public DrawerMenuBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 34, null, viewIdMap));
    }

    private DrawerMenuBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indices follow the put order. For example, img_nav_click is slot 8 and is cast to TextView,
        // img_navigate is slot 10, and tv_wayRoadGuide_txt is slot 33. One argument is null
        // because no view fills it. Editing the put list means rechecking every index here.
        super(bindingComponent, root, 0, (ImageView) bindings[9], (ImageView) bindings[13],
                (ImageView) bindings[14], (ImageView) bindings[7], (ImageView) bindings[2], (ImageView) bindings[6],
                null, (ImageView) bindings[22], (TextView) bindings[8], (ImageView) bindings[10],
                (ImageView) bindings[11], (ImageView) bindings[16], (ImageView) bindings[17],
                (ImageView) bindings[25], (ImageView) bindings[26], (ImageView) bindings[5],
                (ImageView) bindings[23], (ImageView) bindings[31], (ImageView) bindings[32],
                (ImageView) bindings[28], (ImageView) bindings[29], (ImageView) bindings[19],
                (ImageView) bindings[20], (ImageView) bindings[1], (TextView) bindings[4], (TextView) bindings[15],
                (TextView) bindings[24], (TextView) bindings[12], (TextView) bindings[18], (TextView) bindings[27],
                (TextView) bindings[3], (TextView) bindings[33], (TextView) bindings[30], (TextView) bindings[21]);
        ((ScrollView) bindings[0]).setTag(null);
        // The root's tag under the dataBinding id now points to this binding, which is how
        // DataBindingUtil.getBinding finds it from the view. The setTag(null) on slot 0 just
        // before clears the layout tag that mapBindings read.
        root.setTag(R.id.dataBinding,
                this);
        // This call must run last. It sets dirtyFlags to 0x2 and calls requestRebind, which
        // schedules a pass that ends in executeBindings.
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
            // Only id 8 is taken. A non-HomeVM value throws ClassCastException here, while null
            // passes.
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
        synchronized (this) {
            // This only resets the flags. No variable feeds a view here, so the pass leaves every
            // view as the layout set it.
            dirtyFlags = 0x0L;
        }
    }
    //endregion

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
