package app.ui.listeners;

import app.binding.LoginBindingBase;
import app.image.UiExtensionsKt;

import kotlin.jvm.internal.Intrinsics;

import me.unique.map.unique.screen.login.LoginFragment;

import tabs.Tab;
import tabs.TabSelectionListener;

/**
 * Switches the login form between user name and mobile number whenever a tab is picked.
 */
public final class LoginTabSelectedListener implements TabSelectionListener {
    public final LoginFragment fragment;
    public final LoginBindingBase binding;

    public LoginTabSelectedListener(LoginFragment loginFragment, LoginBindingBase loginBindingBase) {
        this.fragment = loginFragment;
        this.binding = loginBindingBase;
    }

    @Override
    public final void onTabSelected(int position, Tab tab) {
        LoginFragment loginFragment = this.fragment;
        LoginBindingBase loginBindingBase = this.binding;
        int requestCode = LoginFragment.REQUEST_CODE;
        Intrinsics.checkNotNullParameter(loginFragment, "this$0");
        Intrinsics.checkNotNullParameter(loginBindingBase, "$this_apply");
        Intrinsics.checkNotNullParameter(tab, "<anonymous parameter 1>");
        // first tab logs in by user name, the other one by mobile number
        if (position == 0) {
            UiExtensionsKt.withFragmentContext(loginFragment, new LoginFragment.UsernameHintSetter(loginBindingBase));
            // Input type 1 is TYPE_CLASS_TEXT and 2 below is TYPE_CLASS_NUMBER, so the keyboard
            // matches the login type stored on the fragment.
            loginBindingBase.mobileInput.setInputType(1);
            loginFragment.loginType = LoginFragment.LoginType.USERNAME;
            return;
        }
        UiExtensionsKt.withFragmentContext(loginFragment, new LoginFragment.MobileHintSetterAlt(loginBindingBase));
        loginBindingBase.mobileInput.setInputType(2);
        loginFragment.loginType = LoginFragment.LoginType.MOBILE;
    }
}
