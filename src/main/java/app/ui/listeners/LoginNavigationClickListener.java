/*
 * Moves from the login screen to another screen when clicked, and the mode given at construction
 * picks the target. Both branches get the fragment's NavController and do nothing if it is null.
 */
package app.ui.listeners;

import android.view.View;

import app.base.BaseFragment;
import androidx.navigation.NavController;
import kotlin.jvm.internal.Intrinsics;

import me.unique.map.unique.R;
import me.unique.map.unique.screen.login.LoginFragment;

public final class LoginNavigationClickListener implements View.OnClickListener {
    /**
     * Only 0 is tested, so every nonzero value shares one navigation target.
     */
    public final int mode;
    public final LoginFragment fragment;

    public LoginNavigationClickListener(LoginFragment loginFragment, int value) {
        this.mode = value;
        this.fragment = loginFragment;
    }

    @Override
    public final void onClick(View view) {
        // mode 0 opens the forgot-password screen, any other mode the register screen
        switch (this.mode) {
            default: {
                BaseFragment baseFragment = this.fragment;
                int requestCode = LoginFragment.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(baseFragment, "this$0");
                NavController navController = baseFragment.findNavController(baseFragment);
                // A null controller ends the click quietly, with no navigation and no error.
                if (navController == null) return;
                // Navigates by action id and passes no arguments, options or extras.
                navController.navigate(R.id.action_loginFragment_to_registerFragment, null, null, null);
                return;
            }
            // Case 0 has no body, so it leaves the switch and reaches the navigation call below.
            case 0: 
        }
        BaseFragment baseFragment = this.fragment;
        int requestCode = LoginFragment.REQUEST_CODE;
        Intrinsics.checkNotNullParameter(baseFragment, "this$0");
        NavController navController = baseFragment.findNavController(baseFragment);
        if (navController == null) return;
        // This is the same call as in the other branch, and only the action id differs.
        navController.navigate(R.id.action_loginFragment_to_forgetPasswordFragment, null, null, null);
    }
}
