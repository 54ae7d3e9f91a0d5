package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import me.unique.map.unique.R;

/** View binding of dialog_speech_setting (what the view binding compiler would generate): voice on/off and the speaker. */
public final class DialogSpeechSettingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final SwitchCompat switchStatus;
    @NonNull
    public final RadioGroup rdGroup;
    @NonNull
    public final RadioButton rdbMitra;
    @NonNull
    public final RadioButton rdbKhaton;
    @NonNull
    public final RadioButton rdbShahrbanoo;
    @NonNull
    public final View cdSettingSpeech2;

    private DialogSpeechSettingBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.switchStatus = rootView.findViewById(R.id.switch_status);
        this.rdGroup = rootView.findViewById(R.id.rd_group);
        this.rdbMitra = rootView.findViewById(R.id.rdb_mitra);
        this.rdbKhaton = rootView.findViewById(R.id.rdb_khaton);
        this.rdbShahrbanoo = rootView.findViewById(R.id.rdb_shahrbanoo);
        this.cdSettingSpeech2 = rootView.findViewById(R.id.cd_setting_speech2);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSpeechSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_speech_setting, parent, false);
        if (attachToParent) parent.addView(root);
        return new DialogSpeechSettingBinding((LinearLayout) root);
    }
}
