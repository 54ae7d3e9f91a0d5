/*
 * Signs the user in with a mobile number and password. If SharedPref already holds a user when the
 * screen is created, it opens the home screen at once. Otherwise the login button sends the
 * mobile, password and push id through Login.checkLogin while a loading dialog shows. On success
 * the returned user is saved through SharedPref and the home screen opens. Each callback path
 * closes the loading dialog. Touching the background layout hides the keyboard.
 */
package me.unique.map.unique.app.activity.common;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;

import me.unique.map.unique.R;
import me.unique.map.unique.app.helper.Common;
import me.unique.map.unique.app.helper.G;
import me.unique.map.unique.app.helper.Login;
import me.unique.map.unique.app.helper.PusheHelper;
import me.unique.map.unique.app.helper.SharedPref;
import me.unique.map.unique.app.model.ListenerModule;
import me.unique.map.unique.app.model.User;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ActivityLogin extends BaseActivity implements View.OnClickListener {

    private EditText edtMobile;
    private EditText edtPass;
    private View lytTouch;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityLogin.this.setContentView(this, R.layout.activity_login_new);

        edtMobile = (EditText) findViewById(R.id.edt_mobile_r);
        edtPass = (EditText) findViewById(R.id.edt_pass);

        View btnLogin = findViewById(R.id.btn_login);
        View btnSignup = findViewById(R.id.btn_signup);
        View btnMissPass = findViewById(R.id.btn_miss_pass);

        G.setFont(edtMobile, edtPass);

        if (SharedPref.getUser(G.context) != null) {
            startActivity(new Intent(ActivityLogin.this, ActivityHome.class));
        }

        btnSignup.setOnClickListener(v -> {
            startActivity(new Intent(ActivityLogin.this, ActivityRegisterNew.class));
        });

        // The activity itself is the login button's listener, so onClick below handles only that
        // button.
        btnLogin.setOnClickListener(this);

        btnMissPass.setOnClickListener(view -> {
            startActivity(new Intent(ActivityLogin.this, ActivityMissPass.class));
        });

        lytTouch = findViewById(R.id.lyt_touch);

        lytTouch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Common.hideSoftKeyboard(ActivityLogin.this);
                // Returning false leaves the touch unconsumed, so other views still receive it
                // after the keyboard hides.
                return false;
            }
        });

    }

    @Override
    public void onClick(View v) {

        String mobile = edtMobile.getText().toString();
        String pass = edtPass.getText().toString();

        // If either field is empty, a toast appears and no request is sent. Whitespace alone
        // counts as filled.
        if (mobile.equals("") || pass.equals("")) {
            G.log_toast("لازم است همه مقادیر را وارد کنید");
            return;
        }

        ArrayList nvp = new ArrayList<>();

        // Adding an empty string turns a null push id into the text "null" instead of throwing.
        nvp.add(new BasicNameValuePair("pushId", "" + PusheHelper.getPusheId(this)));
        nvp.add(new BasicNameValuePair("mobile", mobile));
        nvp.add(new BasicNameValuePair("password", pass));
        Login login = new Login();

        // The loading dialog opens before the request. onFail, onOK and onDisconnect each close it
        // through dismissDialog.
        Dialog loadingDialog = Common.showLoadingDialog(this);

        login.checkLogin(nvp, new ListenerModule() {
            @Override
            public void onFail(int resultCode) {
                G.log_toast("با این اطلاعات شما قادر به ورود نمیباشید!");
                dismissDialog();
            }

            private void dismissDialog() {
                // The dismissal goes through runOnUiThread, whichever thread runs the callback.
                runOnUiThread(() -> loadingDialog.dismiss());
            }

            @Override
            public void onOK(JSONObject object) {

                SharedPref sharedPref = new SharedPref(G.context);
                // The user is parsed from the response and saved before the home screen starts, so
                // the home screen can read it.
                User user = User.getUserFromJson(object);
                sharedPref.saveLogin(user);
                startActivity(new Intent(ActivityLogin.this, ActivityHome.class));
                dismissDialog();
            }

            @Override
            public void onDisconnect() {
                G.log_toast_net();
                dismissDialog();
            }
        });
    }
}
