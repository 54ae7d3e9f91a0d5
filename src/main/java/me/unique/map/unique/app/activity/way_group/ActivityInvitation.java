/*
 * Lets the user enter or receive an invitation code and submit it to join a group. onCreate sets
 * up the views through ViewInitializer, pre-fills the code from the "code" extra, and on click
 * sends it with Group.cheakInviteCode; success opens the group list.
 */
package me.unique.map.unique.app.activity.way_group;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import me.unique.map.unique.R;
import me.unique.map.unique.app.activity.common.BaseActivity;
import me.unique.map.unique.app.helper.Common;
import me.unique.map.unique.app.helper.G;
import me.unique.map.unique.app.model.Group;
import me.unique.map.unique.app.model.ListenerModule;

import org.json.JSONObject;

public class ActivityInvitation extends BaseActivity {


    /**
     * Public fields filled by ViewInitializer; they are null until it is constructed.
     */
    public EditText edt;

    public Button btn;
    public LinearLayout lyt_parent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(this, R.layout.activity_invite, R.id.lyt_back, R.id.lyt_menu__list);
        // Must run before the extras and click code below, which use edt and btn.
        new ViewInitializer();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            try {
                // The code extra is applied only when present; any exception is printed and
                // ignored.
                if (extras.getString("code") != null)
                    edt.setText(extras.getString("code"));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        btn.setOnClickListener(view -> {
            String invitationCode = edt.getText().toString();
            // Empty text is rejected before any request; the text is not trimmed, so spaces alone
            // are sent.
            if (invitationCode.equals("")) {
                G.log_toast("ابتدا کد دعوت خود را وارد نمایید");
                return;
            }

            Group.cheakInviteCode(ActivityInvitation.this, invitationCode, new ListenerModule() {
                @Override
                public void onOK(JSONObject data) {
                    G.log_toast("با موفقیت به گروه اضافه شدید");
                    // Opens the list without finishing, so back returns to this screen.
                    Intent intent = new Intent(ActivityInvitation.this, ActivityGroupList.class);
                    startActivity(intent);
                }

                @Override
                public void onFail(int errorCode) {
                    G.log_toast("کد دعوت اشتباه است");
                }

                @Override
                public void onDisconnect() {
                    G.log_toast_net();
                }
            });


        });
    }

    /**
     * A non-static inner class, so its constructor assigns the activity's fields.
     */
    public class ViewInitializer {
        @SuppressLint("ClickableViewAccessibility")
        public ViewInitializer() {
            edt = findViewById(R.id.edt_invitation);
            btn = findViewById(R.id.btn_invitation);
            lyt_parent = findViewById(R.id.lyt_activity_invite_parent);

            // Touching the background hides the keyboard; returning false lets the touch continue.
            lyt_parent.setOnTouchListener((view, motionEvent) -> {
                Common.hideSoftKeyboard(ActivityInvitation.this);
                return false;
            });

            G.setFont(edt);
            edt.setSingleLine();
            //Hide keyboard after 500 ms
            G.h.postDelayed(() -> hideKeyboard(ActivityInvitation.this), 500);
        }

        /**
         * Needs the focused view's window token; with no focused view nothing is hidden.
         */
        void hideKeyboard(Activity activity) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            //Find the currently focused view, so we can grab the correct window token from it.
            View view = activity.getCurrentFocus();
            if (view != null)
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

}
