/*
 * Shows the user's groups in a list loaded from the server, with a long-press menu for each group
 * and a floating add button that appears or hides with the scroll direction. onCreate builds one
 * ListenerModule that refills the shared groups list and calls setLstContent, and the retry button
 * shown after a disconnect reuses that same listener. View changes made from callbacks are posted
 * through G.h. Menu actions read groups by position, so the list and the adapter must stay in
 * step.
 */
package me.unique.map.unique.app.activity.way_group;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import me.unique.map.unique.R;
import me.unique.map.unique.app.activity.common.ActivityHome;
import me.unique.map.unique.app.activity.common.ActivityNewGroup;
import me.unique.map.unique.app.activity.common.BaseActivity;
import me.unique.map.unique.app.adapter.AdapterGroups;
import me.unique.map.unique.app.helper.Common;
import me.unique.map.unique.app.helper.Connectivity;
import me.unique.map.unique.app.helper.G;
import me.unique.map.unique.app.helper.ServiceSendPosition;
import me.unique.map.unique.app.helper.SimpleGestureFilter;
import me.unique.map.unique.app.model.Group;
import me.unique.map.unique.app.model.ListenerModule;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityGroupList extends BaseActivity implements View.OnTouchListener, SimpleGestureFilter.SimpleGestureListener {

    // -1 for up and 1 for down
    float lastTouchY;
    /**
     * Size of the window of recent move steps that decides the button's visibility; with 5 the sum
     * of five ±1 values is always odd, so it never ties at zero.
     */
    int swipeThreshold = 5;
    /**
     * Holds +1 or -1 for each ACTION_MOVE event and is replaced with an empty list on each
     * ACTION_DOWN.
     */
    List<Integer> swipeDirections = new LinkedList<>();
    /**
     * Backing list shared by the adapter and the menu: the response handler refills it, a
     * successful leave shrinks it, and the menu indexes it by list position.
     */
    ArrayList<Group> groups = new ArrayList<>();
    ListView groupList;
    /**
     * Stays null until the runnable posted by setLstContent runs; onActivityResult and the menu
     * actions both call it.
     */
    ArrayAdapter groupAdapter;
    /**
     * Loading dialog shown while the first request runs; each listener outcome dismisses it.
     */
    public Dialog dialog;
    protected LinearLayout lyt_disconnect;
    private ListenerModule listener;
    private ImageView addButton;
    /**
     * Keeps at most one long-press menu open; showMenu replaces it and onPause dismisses it.
     */
    private Dialog menuDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(this, R.layout.group_list, R.id.lyt_back, R.id.lyt_menu__list);
        trackAct(2);
        lyt_disconnect = (LinearLayout) findViewById(R.id.lyt_disconnect);


        // The dialog is shown before the request is sent, so every listener path has to dismiss
        // it.
        dialog = Common.showLoadingDialog(this);
        final String mobile = G.getUserMobile();

        // Stored in a field so the retry button in onDisconnect can send the same listener again.
        listener = new ListenerModule() {

            @Override
            public void onOK(JSONObject voidData) {
                try {

                    JSONArray data = voidData.getJSONArray("data");
                    // An empty array shows the no-groups message and returns early, so the dialog
                    // must be dismissed here; the final dismiss below is skipped.
                    if (data.length() == 0) {
                        visibleNoData();
                        dialog.dismiss();
                        return;
                    }
                    // Cleared before refilling so a repeated response does not duplicate entries.
                    groups.clear();
                    hideDisconnectLayout();
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject obj = data.getJSONObject(i);
                        Group group = new Group(obj.getString("groupId"), obj.getString("name"));
                        group.count = obj.getInt("mcnt");
                        // Any isHidden value other than the string "0" marks the group hidden.
                        group.isHidden = !obj.getString("isHidden").equals("0");
                        // A photo is set only when the field's text is not the literal "null".
                        if (!obj.getString("photo").equals("null"))
                            group.setPhoto(obj.getString("photo"));
                        groups.add(group);
                    }
                    setLstContent();

                } catch (JSONException e) {
                    // A missing field or a wrong type stops parsing; groups already added stay in
                    // the list, but setLstContent is not called.
                    G.log_toast("در دریافت اطلاعات مشکلی پیش آمده است");
                    e.printStackTrace();
                    hideDisconnectLayout();
                }
                dialog.dismiss();
            }

            @Override
            public void onFail(int status) {
                G.log_toast("در دریافت اطلاعات مشکلی پیش آمده است");
                hideDisconnectLayout();
                dialog.dismiss();
            }

            @Override
            public void onDisconnect() {
                G.log_toast_net();
                dialog.dismiss();
                showDisconnectMessage();
                // Each disconnect sets a new click listener on the retry button, replacing the
                // previous one.
                Button btn = findViewById(R.id.btn_disconnect);
                // On retry the loading panel is shown, the handler waits 200 ms and then checks
                // connectivity; if connected it resends the request with the same listener,
                // otherwise it shows the disconnect message again.
                btn.setOnClickListener(view -> {
                    showLoadingState();
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (Connectivity.isConnected(G.context)) {
                        Group.getGroupList(getBaseContext(), mobile, listener);
                    }
                    else {
                        showDisconnectMessage();
                    }
                });
            }
        };


        // Send request to Server
        Group.getGroupList(this, mobile, listener);

        // Handle Add Group Button
        addButton = findViewById(R.id.float_add_channel);
        // Opens the new-group screen with a plain startActivity.
        addButton.setOnClickListener(view -> {
            Intent intent = new Intent(ActivityGroupList.this, ActivityNewGroup.class);
            startActivity(intent);
        });

    }


    @SuppressLint("ClickableViewAccessibility")
    protected void setLstContent() {
        groupList = findViewById(R.id.lst_groups);
        dialog.dismiss();

        G.h.post(() -> {
            groupList.setOnTouchListener(this);
            // with an adapter
            groupAdapter = new AdapterGroups(groups, ActivityGroupList.this);
            groupList.setAdapter(groupAdapter);
            // A long press opens the menu for that row; returning true consumes the event so no
            // normal item click follows.
            groupList.setOnItemLongClickListener((adapterView, view, i, l) -> {
                showMenu(i);
                return true;
            });
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 5 only refreshes the existing adapter, so groupAdapter must already be
        // set by a completed load.
        if (resultCode == 5) {
            groupAdapter.notifyDataSetChanged();
        }
        if (dialog != null)
            dialog.dismiss();
    }


    /**
     * Posted to G.h so the view is changed by the handler's thread and not by the callback's
     * thread.
     */
    private void hideDisconnectLayout() {
        G.h.post(() -> lyt_disconnect.setVisibility(View.GONE));
    }

    /**
     * Reuses the disconnect layout as an empty state: hides the spinner, signal icon and retry
     * button, and writes the message into the fail panel's second child, which depends on that
     * child order in the layout.
     */
    protected void visibleNoData() {
        G.h.post(() -> {
            lyt_disconnect.setVisibility(View.VISIBLE);

            View lytLoading = findViewById(R.id.lyt_disconnect_load);
            ViewGroup lytFail = findViewById(R.id.lyt_disconnect_fail);
            ImageView signal = findViewById(R.id.img_find_loc_map);
            TextView txt = (TextView) lytFail.getChildAt(1);
            Button btn = findViewById(R.id.btn_disconnect);

            lytLoading.setVisibility(View.GONE);
            lytFail.setVisibility(View.VISIBLE);
            signal.setVisibility(View.GONE);
            txt.setText("شما در هیچ گروهی عضو نیستید\nمیتوانید همین حالا یکی بسازید:)");

            btn.setVisibility(View.GONE);
        });
    }

    /**
     * Shows the fail panel with the offline text; it does not make the retry button or signal icon
     * visible again if visibleNoData hid them.
     */
    private void showDisconnectMessage() {
        G.h.post(() -> {

            View lytLoading = findViewById(R.id.lyt_disconnect_load);
            View lytFail = findViewById(R.id.lyt_disconnect_fail);
            TextView txtError = findViewById(R.id.txt_map_group_count);

            lyt_disconnect.setVisibility(View.VISIBLE);
            lytLoading.setVisibility(View.GONE);
            lytFail.setVisibility(View.VISIBLE);
            txtError.setText("دستگاه شما به اینترنت متصل نیست , لطفا بعد از حصول اطمینان از وصل بودن اینترنت دوباره امتحان نمایید");
        });
    }

    /**
     * Switches the disconnect layout to its spinner and hides the fail panel.
     */
    private void showLoadingState() {
        G.h.post(() -> {
            View lytLoading = findViewById(R.id.lyt_disconnect_load);
            View lytFail = findViewById(R.id.lyt_disconnect_fail);
            lyt_disconnect.setVisibility(View.VISIBLE);
            lytLoading.setVisibility(View.VISIBLE);
            lytFail.setVisibility(View.GONE);
        });
    }


    @Override
    public void onBackPressed() {
        // Returns to the home screen, clearing the activities above it, then finishes this one.
        Intent intent = new Intent(this, ActivityHome.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes an open menu when the activity pauses so the dialog does not stay attached to a
        // window that has left the screen.
        if (menuDialog != null)
            menuDialog.dismiss();
    }

    /**
     * Dismisses any earlier menu, then opens a dialog 70% of the screen wide, for example 756 px
     * on a screen 1080 px wide.
     */
    public void showMenu(final int position) {

        if (menuDialog != null)
            menuDialog.dismiss();
        menuDialog = new Dialog(this);
        menuDialog.setCanceledOnTouchOutside(true);
        menuDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        menuDialog.setContentView(createMenuView(menuDialog, position));

        int width = getScreenMetrics().widthPixels;
        // setLayout is applied only when the dialog has a window.
        if (menuDialog.getWindow() != null)
            menuDialog.getWindow().setLayout((int) (width * 0.7), WindowManager.LayoutParams.WRAP_CONTENT);
        menuDialog.show();

    }

    private DisplayMetrics getScreenMetrics() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }

    /**
     * Inflates the menu with three rows: send or hide position, leave group, and details. Each
     * listener captures position, which points to the right group only while groups is unchanged.
     */
    private View createMenuView(final Dialog menu, final int position) {
        LayoutInflater inflater = G.inflater;
        final View view = inflater.inflate(R.layout.dialog_menu_group, null);
        G.setFontView(view);

        ViewGroup lytHide = (ViewGroup) view.findViewById(R.id.lyt_group_hide);
        ViewGroup lytLeft = (ViewGroup) view.findViewById(R.id.lyt_group_left);
        ViewGroup lytDetail = (ViewGroup) view.findViewById(R.id.lyt_group_menu_detail);

        lytHide.setClickable(true);
        lytDetail.setClickable(true);
        lytLeft.setClickable(true);


        TextView txtHide = (TextView) lytHide.getChildAt(0);

        // The row offers hiding only when the position service is running and already holds this
        // group's id; otherwise it offers to start sending.
        if (ServiceSendPosition.isStarted) {
            if (ServiceSendPosition.containGroupId(groups.get(position).id))
                txtHide.setText("مخفی شدن در گروه");
            else
                txtHide.setText("ارسال موقعیت به گروه");
        } else
            txtHide.setText("ارسال موقعیت به گروه");

        // If the service is running, the click toggles this group's id in it; otherwise GPS is
        // checked, the service is started in the foreground and the id is added.
        lytHide.setOnClickListener(view1 -> {
            if (ServiceSendPosition.isStarted) {

                if (ServiceSendPosition.containGroupId(groups.get(position).id)) {
                    groupAdapter.notifyDataSetChanged();
                    ServiceSendPosition.removeId(this, groups.get(position).id);

                } else {
                    groupAdapter.notifyDataSetChanged();
                    ServiceSendPosition.addGroupId(groups.get(position).id);
                }

            } else {

                // With GPS off it returns early and leaves the menu open.
                if (!Common.cheakGpsEnabled(this))
                    return;

                Intent intent = new Intent(this, ServiceSendPosition.class);
                intent.setAction("me.unique.vares.action.startforeground");
                G.context.startService(intent);
                groupAdapter.notifyDataSetChanged();
                ServiceSendPosition.addGroupId(groups.get(position).id);
            }
            menu.dismiss();
        });

        // Shows a loading dialog and asks the server to remove the user from the group; on failure
        // or disconnect both dialogs close and a toast is shown.
        lytLeft.setOnClickListener(view1 -> {
            final Dialog loading = Common.showLoadingDialog(ActivityGroupList.this);
            groups.get(position).leave(ActivityGroupList.this, new ListenerModule() {
                @Override
                public void onOK(JSONObject voidData) {
                    G.log_toast("با موفقیت از گروه خارج شدید");
                    // Removal shifts each later group down one index; the adapter refresh is then
                    // posted to G.h.
                    groups.remove(position);
                    G.h.post(() -> {
                        groupAdapter.notifyDataSetChanged();
                        menu.dismiss();
                        loading.dismiss();
                    });

                }

                @Override
                public void onFail(int status) {
                    loading.dismiss();
                    menu.dismiss();
                    G.log_toast("نشد ک بشه");
                }

                @Override
                public void onDisconnect() {
                    loading.dismiss();
                    menu.dismiss();
                    G.log_toast("نشد ک بشه نت");
                }
            });
        });
        // Passes the Group as the "group" extra, which compiles only because Group is Parcelable
        // or Serializable.
        lytDetail.setOnClickListener(view1 -> {
            Intent intent = new Intent(ActivityGroupList.this, ActivityGroupDetail.class);
            intent.putExtra("group", groups.get(position));
            startActivity(intent);
            menu.dismiss();
        });

        return view;
    }

    /**
     * Every direction reaches the empty default branch, so swipes have no effect.
     */
    @Override
    public void onSwipe(int direction) {
        switch (direction) {
            default:
                break;
        }
    }

    @Override
    public void onDoubleTap() {

    }

    /**
     * Tracks the finger's vertical direction across move events to show or hide the add button;
     * returning false lets the ListView still scroll.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchY = motionEvent.getY();
            swipeDirections = new LinkedList<>();
        } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            float currentY = motionEvent.getY();
            // True when y grew, meaning the finger moved down; no change counts as -1.
            boolean direction = (currentY - lastTouchY) > 0;
            lastTouchY = motionEvent.getY();
            if (direction) {
                swipeDirections.add(1);
            } else {
                swipeDirections.add(-1);
            }
            // Checked once six entries exist: the oldest is dropped and the five left are summed.
            // Example: +1,+1,-1,+1,-1,+1 drops the first +1, the sum is 1, so the button shows.
            if (swipeDirections.size() == (swipeThreshold + 1)) {
                swipeDirections.remove(0);
                int sum = 0;
                for (int i = 0; i < swipeDirections.size(); i++) {
                    sum += swipeDirections.get(i);
                }

                if (sum > 0) {
                    showAddButton();
                } else {
                    hideAddButton();
                }
            }
        }

        return false;
    }


    /**
     * Skips posting when the button is already visible.
     */
    private void showAddButton() {
        if (addButton.getVisibility() == View.VISIBLE) {
            return;
        }

        runOnUiThread(() -> addButton.setVisibility(View.VISIBLE));
    }

    /**
     * Hides with GONE, which showAddButton's check pairs with.
     */
    private void hideAddButton() {
        if (addButton.getVisibility() == View.GONE) {
            return;
        }

        runOnUiThread(() -> addButton.setVisibility(View.GONE));
    }
}
