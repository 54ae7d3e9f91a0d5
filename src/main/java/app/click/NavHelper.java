package app.click;

import android.os.Bundle;

import androidx.navigation.NavController;

public final class NavHelper {
    /** Navigates to the given action with an empty argument bundle. */
    public static void navigate(int actionId, NavController navController) {
        // A fresh Bundle each call, so no arguments carry between navigations.
        Bundle bundle = new Bundle();
        navController.navigate(actionId, bundle, null, null);
    }
}
