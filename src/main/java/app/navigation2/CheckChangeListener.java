package app.navigation2;

import android.widget.CompoundButton;

/**
 * Built copy holding the speech setting dialog's switch (kind 0); the full listener with the
 * who-where group map's kind stays in src/unbuilt until that screen builds.
 */
public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    // 0: speech setting dialog, 1: who-where group map
    public final int kind;
    public final Object owner;

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int kind = this.kind;
        Object target = this.owner;
        switch (kind) {
            case 0:
                SpeechSettingDialog speechSettingDialog = (SpeechSettingDialog) target;
                RouteCallbacks routeCallbacks = speechSettingDialog.getListener();
                if (routeCallbacks != null) {
                    // The switch state is passed on as onLoadingChanged, and it is dropped when no
                    // listener is set.
                    routeCallbacks.onLoadingChanged(isChecked);
                    return;
                }
                return;
        }
    }

    public CheckChangeListener(SpeechSettingDialog speechSettingDialog) {
        this.kind = 0;
        this.owner = speechSettingDialog;
    }
}
