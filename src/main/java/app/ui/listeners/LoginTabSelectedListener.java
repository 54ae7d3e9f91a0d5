/*
 * Responds to the login screen's two-state switch so that one input field can serve either login
 * method. For each state it sets the field's hint through the fragment's context helper, then the
 * keyboard input type, then the fragment's login type, which the login step reads.
 */
package app.ui.listeners;

import app.binding.LoginBindingBase;
import app.image.UiExtensionsKt;

import kotlin.jvm.internal.Intrinsics;

import me.unique.map.unique.screen.login.LoginFragment;

import com.davidmiguel.multistateswitch.State;
import com.davidmiguel.multistateswitch.StateListener;

public final class LoginTabSelectedListener implements StateListener {
    public final LoginFragment fragment;
    public final LoginBindingBase binding;

    /**
     * The fragment and the binding must both be non-null, because onStateSelected checks them
     * before it does anything else.
     */
    public LoginTabSelectedListener(LoginFragment loginFragment, LoginBindingBase loginBindingBase) {
        this.fragment = loginFragment;
        this.binding = loginBindingBase;
    }

    @Override
    public final void onStateSelected(int position, State tab) {
        LoginFragment loginFragment = this.fragment;
        LoginBindingBase loginBindingBase = this.binding;
        int requestCode = LoginFragment.REQUEST_CODE;
        Intrinsics.checkNotNullParameter(loginFragment, "this$0");
        Intrinsics.checkNotNullParameter(loginBindingBase, "$this_apply");
        // The selected State is null-checked but not read further, and only position decides the
        // branch.
        Intrinsics.checkNotNullParameter(tab, "<anonymous parameter 1>");
        // first tab logs in by user name, the other one by mobile number
        if (position == 0) {
            UiExtensionsKt.withFragmentContext(loginFragment, new me.unique.map.unique.screen.login.UsernameHintSetter(loginBindingBase));
            // Input type 1 is InputType.TYPE_CLASS_TEXT, which gives a plain text keyboard for
            // user names.
            loginBindingBase.etLoginMobile.setInputType(1);
            loginFragment.setLoginType(LoginFragment.LoginType.USERNAME);
            return;
        }
        UiExtensionsKt.withFragmentContext(loginFragment, new me.unique.map.unique.screen.login.MobileHintSetterAlt(loginBindingBase));
        // Input type 2 is InputType.TYPE_CLASS_NUMBER, which gives a numeric keyboard, and every
        // position other than 0 ends up here.
        loginBindingBase.etLoginMobile.setInputType(2);
        loginFragment.setLoginType(LoginFragment.LoginType.MOBILE);
    }
}
