/*
 * Maps the registration screen and passes all seventeen child views to RegisterBindingBase. These
 * run from the header texts and avatar, through the name, mobile and two password fields, to the
 * signup button and two navigation cards. No data is bound: invalidateAll sets the dirty flags,
 * executeBindings clears them, and hasPendingBindings reports whether they are non-zero.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import me.unique.map.unique.R;

public class RegisterBinding extends RegisterBindingBase {
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_login, 1);
        sViewsWithIds.put(R.id.tv_desc, 2);
        sViewsWithIds.put(R.id.constraintLayout2, 3);
        sViewsWithIds.put(R.id.img_register_avatar, 4);
        sViewsWithIds.put(R.id.layout_et_name, 5);
        sViewsWithIds.put(R.id.et_register_name, 6);
        sViewsWithIds.put(R.id.layout_et_mobile, 7);
        sViewsWithIds.put(R.id.et_register_mobile, 8);
        sViewsWithIds.put(R.id.layout_et_password, 9);
        sViewsWithIds.put(R.id.et_register_password, 10);
        sViewsWithIds.put(R.id.layoutPasswordRepeat, 11);
        sViewsWithIds.put(R.id.et_register_passwordRepeat, 12);
        sViewsWithIds.put(R.id.btn_register_signup, 13);
        sViewsWithIds.put(R.id.cv_register_toLogin, 14);
        sViewsWithIds.put(R.id.cv_register_toForget, 15);
        sViewsWithIds.put(R.id.gline_right, 16);
        // The NestedScrollView root takes slot 0 and these seventeen ids take slots 1 to 17, so
        // mapBindings is given 18. An id missing from the inflated layout leaves its slot null,
        // and that null is passed on to the superclass.
        sViewsWithIds.put(R.id.gline_left, 17);
    }

    public long mDirtyFlags = -1L;

    public RegisterBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, null, sViewsWithIds));
    }

    private RegisterBinding(DataBindingComponent bindingComponent
            , View root
            , Object[] bindings) {
        // Arguments follow RegisterBindingBase's parameters, which are not in slot order. The
        // signup button (slot 13) comes first, the forget card (15) precedes the login card (14),
        // the left guideline (17) precedes the right (16), and the header texts come last as slot
        // 2 then slot 1. Changing an id's slot above means changing its index here to match.
        super(bindingComponent, root, 0
                , (me.unique.map.unique.screen.component.ButtonListenerLoading) bindings[13]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
                , (androidx.cardview.widget.CardView) bindings[15]
                , (androidx.cardview.widget.CardView) bindings[14]
                , (com.google.android.material.textfield.TextInputEditText) bindings[8]
                , (com.google.android.material.textfield.TextInputEditText) bindings[6]
                , (com.google.android.material.textfield.TextInputEditText) bindings[10]
                , (com.google.android.material.textfield.TextInputEditText) bindings[12]
                , (androidx.constraintlayout.widget.Guideline) bindings[17]
                , (androidx.constraintlayout.widget.Guideline) bindings[16]
                , (com.mikhaellopez.circularimageview.CircularImageView) bindings[4]
                , (com.google.android.material.textfield.TextInputLayout) bindings[7]
                , (com.google.android.material.textfield.TextInputLayout) bindings[5]
                , (com.google.android.material.textfield.TextInputLayout) bindings[9]
                , (com.google.android.material.textfield.TextInputLayout) bindings[11]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[1]
        );
        ((androidx.core.widget.NestedScrollView) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Sets the flags to 1 and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {

        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
