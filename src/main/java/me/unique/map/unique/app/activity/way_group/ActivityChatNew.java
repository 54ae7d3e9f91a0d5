/*
 * Shows a group's chat fed by pushed payloads rather than polling. The history is fetched on
 * create and again on every resume, and while resumed a bound messaging service delivers payloads
 * that are appended when they belong to this group. Each history response installs a new list and
 * adapter, along with the click dialog and send button. Sent messages appear at once and get their
 * server id when the send call answers. When the screen is opened from a notification, that
 * notification is cancelled and leaving with back opens the home screen.
 */
package me.unique.map.unique.app.activity.way_group;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import me.unique.map.unique.R;
import me.unique.map.unique.app.activity.common.ActivityHome;
import me.unique.map.unique.app.activity.common.ActivityPVChatNew;
import me.unique.map.unique.app.activity.common.BaseActivity;
import me.unique.map.unique.app.adapter.AdapterMessage;
import me.unique.map.unique.app.helper.ChangeDate;
import me.unique.map.unique.app.helper.Common;
import me.unique.map.unique.app.helper.G;
import me.unique.map.unique.app.helper.JsonHelper;
import me.unique.map.unique.app.helper.SharedPref;
import me.unique.map.unique.app.model.CircleTransform;
import me.unique.map.unique.app.model.Group;
import me.unique.map.unique.app.model.ListenerModule;
import me.unique.map.unique.app.model.PusheServiceMessenger;
import me.unique.map.unique.app.model.StructPvMessage;
import me.unique.map.unique.app.model.User;
import me.unique.map.unique.app.model.UserForChat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityChatNew extends BaseActivity implements ServiceConnection {

    private AdapterMessage adapter;
    private Group group;
    private String groupId;
    private boolean resumed;
    private ListView listView;
    private ArrayList<StructPvMessage> messages;
    private ImageView photoView;
    private TextView nameView, countView;
    /**
     * True only when the launching intent had a "notifiId" extra; read in onBackPressed.
     */
    private boolean fromNotification;

    /**
     * Set while bound; null after onServiceDisconnected.
     */
    private PusheServiceMessenger serviceMessenger;

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // The binder is cast to the service's own binder type, so the bind must target
        // PusheServiceMessenger, as onResume does.
        serviceMessenger = ((PusheServiceMessenger.MyBinder) iBinder).getService();
        serviceMessenger.setReceiver(data -> {
            try {
                // Only payloads that JsonHelper matches to this group's id are used; group must be
                // set, which needs the group extra in onCreate.
                if (JsonHelper.isPubMessageType(group.id, data)) {
                    StructPvMessage m = JsonHelper.decodePubMessageToPv(data);
                    // Payloads that decode to null, or come before the history has built the
                    // list, are dropped without refreshing it.
                    if (m == null || adapter == null) {
                        return;
                    } else {
                        // Appended to messages, the list passed to the current adapter, then the
                        // view scrolls to the new last row.
                        messages.add(m);
                    }
                    adapter.notifyDataSetChanged();
                    listView.setSelection(listView.getCount() - 1);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }
    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        serviceMessenger = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(this, R.layout.fragment_messaging, R.id.lyt_back_new, R.id.lyt_menu);
        new ChatNewViewBinder();
        trackAct(19);
        Bundle b = getIntent().getExtras();
        // Without a group extra nothing loads here, but onResume still requests history with a
        // null groupId.
        if (b.getSerializable("group") != null) {
            group = (Group) b.getSerializable("group");
            groupId = group.id;
            loadMessages();
            bindGroup(group);
        }
        handleNotification();
    }

    private void handleNotification() {
        try {
            // getInt returns 0 when the key is absent; only an intent carrying "notifiId" sets
            // fromNotification. Null extras reach the catch.
            int notifiId = getIntent().getExtras().getInt("notifiId");
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // cancel runs even when the key is absent, then with id 0.
            notificationManager.cancel(notifiId);
            fromNotification = getIntent().getExtras().containsKey("notifiId");
        } catch (Exception e) {
            Common.log("cancel notifi " + e.getMessage());
            // Any exception, such as null extras, leaves fromNotification false.
            fromNotification = false;
        }
    }

    private void bindGroup(Group group) {
        nameView.setText(group.name);
        countView.setText(group.getCount());
        if (group.photo != null) {
            Picasso.with(this).load(group.photo).transform(new CircleTransform()).placeholder(R.drawable.group_placeholder).into(photoView);
        } else {
            Picasso.with(this).load(R.drawable.group_placeholder).transform(new CircleTransform()).placeholder(R.drawable.group_placeholder).into(photoView);
        }
    }

    /**
     * Fetches the whole history with cursor "0" and replaces messages with a new list; it is
     * called from onCreate and again from each onResume, so opening the screen loads history
     * twice.
     */
    private void loadMessages() {
        Group.getMessages(getBaseContext(), new ListenerModule() {
            @Override
            public void onOK(JSONObject message) {
                try {
                    JSONArray js = message.getJSONArray("data");
                    messages = new ArrayList<>();
                    String myId = SharedPref.getUser(G.context).id;
                    for (int i = 0; i < js.length(); i++) {
                        // Each "%33" in the stored text becomes a line break, so "a%33b" shows as
                        // two lines.
                        String text = js.getJSONObject(i).getString("msgText").replace("%33", "\n");
                        String senderId = js.getJSONObject(i).getString("senderId");
                        StructPvMessage m = new StructPvMessage(text, senderId.equals(myId));
                        m.sender = new User();
                        m.sender.name = js.getJSONObject(i).getString("name");
                        m.sender.pic = js.getJSONObject(i).getString("photo");
                        m.time = formatTime(js.getJSONObject(i).getString("msgDate"));
                        m.id = js.getJSONObject(i).getString("id");
                        messages.add(m);
                    }
                    G.h.post(() -> setLstContentBaraBarAvval(messages, false));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // On failure an empty list is installed so the input controls still get wired; a
            // disconnect changes nothing.
            @Override
            public void onFail(final int type) {
                messages = new ArrayList<>();
                G.h.post(() -> setLstContentBaraBarAvval(messages, false));
            }

            @Override
            public void onDisconnect() {
            }

        }, groupId, "0");
    }

    /**
     * Returns the text after the first space, so "day 10:30" gives "10:30", or an empty string
     * when there is no space or the value is null.
     */
    private String formatTime(String dateTime) {
        try {
            String[] p = dateTime.split(" ");
            return p[1];
        } catch (Exception e) {
            return "";
        }
    }


    /**
     * Used only for its constructor, which fills the header view fields; it must run before
     * bindGroup.
     */
    class ChatNewViewBinder {

        public ChatNewViewBinder() {
            countView = (TextView) findViewById(R.id.txt_map_group_count);
            nameView = (TextView) findViewById(R.id.txt_map_group_name);
            photoView = (ImageView) findViewById(R.id.img_map_group_photo);
        }
    }

    /**
     * Rebuilt on each history response: a new adapter over messages replaces the old one, and the
     * click and send listeners are set again.
     */
    protected void setLstContentBaraBarAvval(ArrayList<StructPvMessage> model, boolean bazzi) {

        EditText edtMessagingMessageText = (EditText) findViewById(R.id.edt_messaging_message_text);
        ImageButton btnSend = (ImageButton) findViewById(R.id.btn_messaging_send);
        listView = (ListView) findViewById(R.id.lst_messaging);

        adapter = new AdapterMessage(messages, this);
        listView.setAdapter(adapter);
        listView.setSelection(listView.getCount() - 1);

        // Tapping another member's message offers a private chat with its sender; tapping your own
        // messages does nothing.
        listView.setOnItemClickListener((adapterView, view, i, l) -> {

            if (model.get(i).isMe)
                return;
            Dialog dialog = new Dialog(this);
            final View views2 = G.inflater.inflate(
                    R.layout.dialog_menu_chat, null);

            View goPv = views2.findViewById(R.id.lyt_group_left);
            goPv.setOnClickListener(v -> {
                Intent intent = new Intent(this, ActivityPVChatNew.class);
                intent.putExtra("user", new UserForChat(model.get(i).sender));
                startActivity(intent);
                dialog.dismiss();
            });
            G.setFontView(goPv);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(views2);
            // Width is 70% of the display, so a 1080 px display gives 756 px.
            dialog.getWindow().setLayout((int) (Common.getDisplaySize(this).widthPixels * 0.7), LinearLayout.LayoutParams.WRAP_CONTENT);
            dialog.setCanceledOnTouchOutside(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();

        });

        btnSend.setOnClickListener(view -> {
            String typedText = edtMessagingMessageText.getText().toString();
            // Only fully empty input is ignored.
            if (typedText.equals("")) return;

            StructPvMessage message = new StructPvMessage(typedText, true);
            message.sender = new User();
            message.sender.name = G.getUserName();
            message.sender.pic = G.getUserPic();
            message.time = ChangeDate.getCurrentTime();
            // Added with a null id; onOK later fills it from the response's "id" field.
            model.add(message);

            adapter.notifyDataSetChanged();
            listView.setSelection(listView.getCount() - 1);
            edtMessagingMessageText.setText("");

            Group.sendMessage(getBaseContext(), new ListenerModule() {
                @Override
                public void onOK(JSONObject response) {
                    try {
                        String id = response.getString("id");
                        message.id = id;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onDisconnect() {
                }

                @Override
                public void onFail(int message) {
                    // A failed send only shows a toast; the message stays listed.
                    Common.log_toast(ActivityChatNew.this, "ارسال نشد");
                }
            }, typedText, G.getUserMobile(), groupId);


        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        Intent intent = new Intent(this, PusheServiceMessenger.class);
        // Bound on every resume and unbound in onPause, so the binding lasts only from resume to
        // pause.
        bindService(intent, this, Context.BIND_AUTO_CREATE);
        // Reloads the full history on each return, which brings in anything posted while the
        // screen was paused.
        loadMessages();
        new Handler().postDelayed(() -> Common.hideSoftKeyboard(ActivityChatNew.this), 500);
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        unbindService(this);
    }

    @Override
    public void onBackPressed() {
        // super normally finishes the screen; when it was opened from a notification, the home
        // screen is started afterward.
        super.onBackPressed();
        if (fromNotification) {
            startActivity(new Intent(ActivityChatNew.this, ActivityHome.class));
        }
    }
}
