/*
 * Turns a radio button choice in the speech setting dialog into a voice style and reports it to
 * the dialog's listener.
 */
package app.navigation2;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.binding.DialogSpeechSettingBinding;

import app.sound.VoiceStyle;

public final class RadioGroupListener implements RadioGroup.OnCheckedChangeListener {
    public final SpeechSettingDialog owner;

    public RadioGroupListener(SpeechSettingDialog speechSettingDialog) {
        this.owner = speechSettingDialog;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        VoiceStyle voiceStyle;
        SpeechSettingDialog speechSettingDialog = this.owner;
        DialogSpeechSettingBinding fragmentPlaceContactBinding = speechSettingDialog.getBinding();
        // The checked id is compared with the Mitra, Khatoon and Shahrbanoo buttons in that order.
        // The binding is fetched again before each comparison, and the first match picks the
        // style.
        if (checkedId == ((RadioButton) fragmentPlaceContactBinding.rdbMitra).getId()) {
            voiceStyle = VoiceStyle.Mitra.INSTANCE;
        } else {
            DialogSpeechSettingBinding fragmentPlaceContactBinding2 = speechSettingDialog.getBinding();
            if (checkedId == ((RadioButton) fragmentPlaceContactBinding2.rdbKhaton).getId()) {
                voiceStyle = VoiceStyle.Khatoon.INSTANCE;
            } else {
                DialogSpeechSettingBinding fragmentPlaceContactBinding3 = speechSettingDialog.getBinding();
                // unknown ids fall back to the primary voice
                voiceStyle = checkedId == ((RadioButton) fragmentPlaceContactBinding3.rdbShahrbanoo).getId() ? VoiceStyle.Shahrbanoo.INSTANCE : VoiceStyle.Mitra.INSTANCE;
            }
        }
        // With no listener set, the chosen voice is computed but not reported anywhere.
        RouteCallbacks routeCallbacks = speechSettingDialog.getListener();
        if (routeCallbacks != null) {
            routeCallbacks.onRouteChanged(voiceStyle);
        }
    }
}
