/*
 * Collects a mobile number and asks the server, through WebApi.missPass, to send a new password
 * for it. onCreate sets the layout, hooks the button click and makes a touch area hide the
 * keyboard. onClick checks the field, shows a loading dialog and posts the number as a single
 * "mobile" form pair. Each of the three callbacks (fail, success, disconnect) shows a toast and
 * dismisses the dialog, and only success also closes the activity.
 */
package me.unique.map.unique.app.activity.common;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import me.unique.map.unique.R;
import me.unique.map.unique.app.helper.Common;
import me.unique.map.unique.app.helper.G;
import me.unique.map.unique.app.helper.WebApi;
import me.unique.map.unique.app.model.ListenerModule;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ActivityMissPass extends BaseActivity implements View.OnClickListener {
    private TextView loginButton;
    private EditText mobileEdit;




    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(this, R.layout.activity_miss_pass);

        mobileEdit = findViewById(R.id.edt_mobile_r);

        loginButton = findViewById(R.id.btn_login);
        // The activity itself is the listener, so a click on this button lands in onClick below.
        loginButton.setOnClickListener(this);

        View lyt_touch = findViewById(R.id.lyt_touch);
        // Returning false lets the touch carry on to other handlers after the keyboard is hidden.
        lyt_touch.setOnTouchListener((v, event) -> {
                Common.hideSoftKeyboard(ActivityMissPass.this);
                return false;
        });
    }


    @Override
    public void onClick(View v) {
        String mobile = mobileEdit.getText().toString();
        // An empty field stops here with a toast, before any dialog is shown or request is made.
        if (mobile.equals("")) {
            G.log_toast("لازم است شماره ای که با آن ثبت نام کرده اید را وارد کنید");
            return;
        }
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("mobile", mobile));

        Dialog loadingDialog = Common.showLoadingDialog(this);

        // The base context goes to the request, while the callbacks reach the activity through
        // ActivityMissPass.this and runOnUiThread.
        WebApi.missPass(getBaseContext(), nameValuePairs, new ListenerModule() {

            @Override
            public void onFail(int errorCode) {
                G.log_toast("این شماره قبلا ثبت نام نشده است");
                dismissDialog();
            }

            // Dismissal is posted with runOnUiThread, so it runs on the main thread whichever
            // thread delivers the callback.
            private void dismissDialog() {
                runOnUiThread(loadingDialog::dismiss);
            }

            @Override
            public void onOK(JSONObject object) {
                // Only the success path closes the screen, which returns the user to the previous
                // one.
                Common.log_toast(ActivityMissPass.this.getBaseContext(), "رمز عبور جدید برای شما پیامک میشود");
                dismissDialog();
                finish();
            }

            @Override
            public void onDisconnect() {
                G.log_toast_net();
                dismissDialog();
            }
        });

    }

}
