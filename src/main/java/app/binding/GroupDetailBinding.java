/*
 * Binds the group detail layout. A static table gives ten ids slots 1 to 10, and mapBindings
 * collects them with the root in slot 0. The private constructor casts each slot to the type
 * AbstractGroupDetailBinding expects, then tags the root with this binding and marks it dirty.
 * setVariable accepts any id, and executeBindings only clears the flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mikhaellopez.circularimageview.CircularImageView;

import me.unique.map.unique.R;

public class GroupDetailBinding extends AbstractGroupDetailBinding {

    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags = -1;

    static {
        // Ten puts move the counter from 1 to 11, which matches the 11 entries requested from
        // mapBindings. Adding an id means raising that count as well.
        int r = 1;
        viewIdMap.put(R.id.ct_detailGroup_toolbar, r++);
        viewIdMap.put(R.id.img_photo, r++);
        viewIdMap.put(R.id.inputName, r++);
        viewIdMap.put(R.id.et_detailGroup_name, r++);
        viewIdMap.put(R.id.img_detailGroup_editImage, r++);
        viewIdMap.put(R.id.img_detailGroup_submitName, r++);

        viewIdMap.put(R.id.rv_members, r++);
        viewIdMap.put(R.id.progressBarGroupDetail, r++);
        viewIdMap.put(R.id.btn_leave_group, r++);
        viewIdMap.put(R.id.btn_report, r++);
    }

    //region: Override methods
    public GroupDetailBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, viewIdMap));
    }

    private GroupDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the put order. btn_leave_group was put ninth and is bindings[9], and
        // btn_report was put tenth and is bindings[10]. bindings[0] is passed as rootLayout. A
        // layout view whose class differs from its cast here throws ClassCastException during
        // construction.
        super(bindingComponent, root, 0, (TextView) bindings[9], (AppCompatTextView) bindings[10],
                (ConstraintLayout) bindings[1], (TextInputEditText) bindings[4], (ImageView) bindings[5],
                (ImageView) bindings[6], (CircularImageView) bindings[2], (TextInputLayout) bindings[3],
                (ConstraintLayout) bindings[0], (ProgressBar) bindings[8], (RecyclerView) bindings[7]);
        // This clears the tag of slot 0's view through the rootLayout field the parent constructor
        // has just set.
        rootLayout.setTag(null);

        root.setTag(R.id.dataBinding,
                this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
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
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0x0L;
        }
    }
    //endregion

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
