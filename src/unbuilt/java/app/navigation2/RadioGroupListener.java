package app.navigation2;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.binding.FragmentPlaceContactBinding;

import app.sound.VoiceStyle;

/**
 * Maps the checked radio button to a voice style and reports it to the dialog's listener.
 */
public final class RadioGroupListener implements RadioGroup.OnCheckedChangeListener {
    public final SpeechSettingDialog owner;

    public RadioGroupListener(SpeechSettingDialog speechSettingDialog) {
        this.owner = speechSettingDialog;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        VoiceStyle voiceStyle;
        SpeechSettingDialog speechSettingDialog = this.owner;
        FragmentPlaceContactBinding fragmentPlaceContactBinding = speechSettingDialog.binding;
        // Ids are compared against the primary, secondary and tertiary buttons in that order.
        if (checkedId == ((RadioButton) fragmentPlaceContactBinding.primaryVoiceRadio).getId()) {
            voiceStyle = VoiceStyle.Primary.INSTANCE;
        } else {
            FragmentPlaceContactBinding fragmentPlaceContactBinding2 = speechSettingDialog.binding;
            if (checkedId == ((RadioButton) fragmentPlaceContactBinding2.secondaryVoiceRadio).getId()) {
                voiceStyle = VoiceStyle.Secondary.INSTANCE;
            } else {
                FragmentPlaceContactBinding fragmentPlaceContactBinding3 = speechSettingDialog.binding;
                // unknown ids fall back to the primary voice
                voiceStyle = checkedId == ((RadioButton) fragmentPlaceContactBinding3.tertiaryVoiceRadio).getId() ? VoiceStyle.Tertiary.INSTANCE : VoiceStyle.Primary.INSTANCE;
            }
        }
        // The style is worked out even with no listener set, and then the change is dropped.
        RouteCallbacks routeCallbacks = speechSettingDialog.listener;
        if (routeCallbacks != null) {
            routeCallbacks.onRouteChanged(voiceStyle);
        }
    }
}
