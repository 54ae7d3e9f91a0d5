/*
 * Routes a checkbox or switch toggle to one of two screens, picked by the constructor used. A
 * speech setting dialog forwards the new state to its listener. A who-where group map fragment
 * switches admin mode and may ask for location permission.
 */
package app.navigation2;

import android.widget.CompoundButton;

import me.unique.map.unique.screen.main.who_where.map.ElviLixGroupMapFragment;

public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    // 0: speech setting dialog, 1: who-where group map
    public final int kind;
    public final Object owner;

    public CheckChangeListener(ElviLixGroupMapFragment elviLixGroupMapFragment) {
        this.kind = 1;
        this.owner = elviLixGroupMapFragment;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int kind = this.kind;
        Object target = this.owner;
        switch (kind) {
            case 0:
                SpeechSettingDialog speechSettingDialog = (SpeechSettingDialog) target;
                RouteCallbacks routeCallbacks = speechSettingDialog.getListener();
                // With no listener attached, the toggle has no effect beyond the button itself.
                if (routeCallbacks != null) {
                    routeCallbacks.onLoadingChanged(isChecked);
                    return;
                }
                return;
            default:
                ElviLixGroupMapFragment elviLixGroupMapFragment = (ElviLixGroupMapFragment) target;
                int indexFlag = ElviLixGroupMapFragment.DEFAULT_INDEX;
                elviLixGroupMapFragment.setAdminMode(isChecked);
                // A set isLocationRequested flag skips exactly one permission request and is
                // cleared; a clear flag launches the request for fine and coarse location each
                // time.
                if (!elviLixGroupMapFragment.isLocationRequested) {
                    elviLixGroupMapFragment.getSinglePermissionLauncher().launch(new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}, null);
                    return;
                } else {
                    elviLixGroupMapFragment.isLocationRequested = false;
                    return;
                }
        }
    }

    public CheckChangeListener(SpeechSettingDialog speechSettingDialog) {
        this.kind = 0;
        this.owner = speechSettingDialog;
    }
}
