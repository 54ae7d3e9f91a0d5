package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.ProfileBindingBase;
import me.unique.map.unique.R;

/**
 * Binds fragment_profile: header with cover and avatar, the user's details (included layout_specifications_user) and the password form (included layout_password_change).
 */
public class FragmentProfileBinding extends ProfileBindingBase {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        // The two included forms hang off the scrolling column (binding_17) and fill slots 1 and 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(17, new String[] {"layout_specifications_user", "layout_password_change"},
                new int[] {2, 1},
                new int[] {R.layout.layout_specifications_user, R.layout.layout_password_change});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card_body, 3);
        sViewsWithIds.put(R.id.card_header, 4);
        sViewsWithIds.put(R.id.card_info, 5);
        sViewsWithIds.put(R.id.img_cover, 6);
        sViewsWithIds.put(R.id.img_profile_avatar, 7);
        sViewsWithIds.put(R.id.shapeableImageView_profile, 8);
        sViewsWithIds.put(R.id.img_edit_avatar, 9);
        sViewsWithIds.put(R.id.shapeableImageView_profile2, 10);
        sViewsWithIds.put(R.id.profile_scroll, 11);
        sViewsWithIds.put(R.id.tv_profile_title, 12);
        sViewsWithIds.put(R.id.tv_profile_name, 13);
        sViewsWithIds.put(R.id.tv_profile_phone, 14);
        sViewsWithIds.put(R.id.tv_profile_version, 15);
        sViewsWithIds.put(R.id.tv_dollaz_, 16);
    }

    public long dirtyFlags = -1L;

    public FragmentProfileBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private FragmentProfileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.cardview.widget.CardView) bindings[3]
                , (androidx.cardview.widget.CardView) bindings[4]
                , (androidx.cardview.widget.CardView) bindings[5]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[7]
                , (com.google.android.material.imageview.ShapeableImageView) bindings[8]
                , (android.widget.ImageView) bindings[9]
                , (com.google.android.material.imageview.ShapeableImageView) bindings[10]
                , (app.binding.DialogFormBaseBinding) bindings[1]
                , (me.unique.map.unique.screen.component.SaveLastStateNestedScrollView) bindings[11]
                , (app.binding.EditProfileBindingBase) bindings[2]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[16]);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        setContainedBinding(this.passwordSection);
        setContainedBinding(this.profileSection);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        passwordSection.invalidateAll();
        profileSection.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return passwordSection.hasPendingBindings() || profileSection.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
        executeBindingsOn(passwordSection);
        executeBindingsOn(profileSection);
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        passwordSection.setLifecycleOwner(lifecycleOwner);
        profileSection.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
