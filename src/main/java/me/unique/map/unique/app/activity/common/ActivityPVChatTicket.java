/*
 * Shows a one-to-one chat thread with a fixed support contact and keeps every message in the
 * shared messages list. refreshMessages replaces that list from the server, loadMessages appends
 * what follows the last known id, sendMessage appends locally before the server replies, and
 * pushes from the bound PusheServiceMessenger are appended as they arrive. The list view, adapter
 * and send button are created only in setLstContentForFirstTime, which runs once the first fetch
 * succeeds or fails. An invite card stays visible until one of its two buttons sets a preference
 * flag.
 */
package me.unique.map.unique.app.activity.common;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dd.processbutton.iml.ActionProcessButton;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import me.unique.map.unique.R;
import me.unique.map.unique.app.adapter.AdapterMessage;
import me.unique.map.unique.app.helper.ChangeDate;
import me.unique.map.unique.app.helper.Common;
import me.unique.map.unique.app.helper.JsonHelper;
import me.unique.map.unique.app.helper.PusheHelper;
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

public class ActivityPVChatTicket extends BaseActivity implements ServiceConnection {
    /**
     * Shared by the fetch callbacks, the push receiver and sendMessage; the adapter wraps this
     * same list, so an add followed by notifyDataSetChanged is enough to show a new row.
     */
    private ArrayList<StructPvMessage> messages = new ArrayList<>();
    public TextView txt_group_count, txt_group_name;
    public ImageView img_group_photo;
    public ActionProcessButton btn_message_list;
    private ListView messageList;
    /**
     * Read by the polling thread in loopUpdateChat; loadMessages runs there only while this is
     * true.
     */
    private boolean autoRefresh;
    private Thread updateThread;
    /**
     * Ends the polling loop at its next pass; set in onBackPressed.
     */
    private boolean stopRequested;
    /**
     * The contact's mobile is sent with every fetch, and its id is what pushed messages are
     * matched against.
     */
    private UserForChat chatUser;
    private AdapterMessage messageAdapter;
    private PusheServiceMessenger messenger;
    public View card_invite_way, card_no, card_ok;

    @OnClick(R.id.card_join_telegram)
    public void joinClick() {
        // Any nonzero value makes ViewInitializer hide the invite card on later launches.
        SharedPref.writeSetting(this, "join_dsfd", 1);
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://invite.example/joinchat/example")));
        card_invite_way.setVisibility(View.GONE);
    }

    @OnClick(R.id.card_no_join)
    public void nojoinClick() {
        // Same flag as joinClick, so either choice dismisses the card for good, but no link is
        // opened.
        SharedPref.writeSetting(this, "join_dsfd", 1);
        card_invite_way.setVisibility(View.GONE);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(this, R.layout.fragment_messaging, R.id.lyt_back_new, R.id.lyt_menu);
        // Must run after the layout is set, because its constructor looks up views by id;
        // ButterKnife.bind then attaches the two card click methods.
        new ViewInitializer();
        ButterKnife.bind(this);
        PusheHelper.initialize(this);
        getIntent().getExtras();
        chatUser = new UserForChat();
        chatUser.name = "پشتیبانی نمونه";
        // Fixed contact details built in place; mobile is the value both fetch calls send.
        chatUser.pushId = "PUSH_ID_PLACEHOLDER";
        chatUser.mobile = "09000000000";
        cancelNotification();
        refreshMessages();
        showGroupHeader(chatUser);
    }

    private void cancelNotification() {
        try {
            // A null extras bundle throws and is caught below; a missing key makes getInt return
            // 0.
            int m = getIntent().getExtras().getInt("notifiId");
            NotificationManager mNotifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            mNotifyMgr.cancel(m);
        } catch (Exception e) {
            Common.log("cancel notifi " + e.getMessage());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Bound here and unbound in onPause, so the push receiver is installed only while the
        // screen is in the foreground; onServiceConnected arrives asynchronously.
        bindService(new Intent(this, PusheServiceMessenger.class), this, Context.BIND_AUTO_CREATE);
        // Reloads from id "0", so messages that arrived while paused are picked up.
        refreshMessages();
        // Hides the keyboard 500 ms after resume.
        new Handler().postDelayed(() -> Common.hideSoftKeyboard(this), 500);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unbindService(this);
    }

    private void showGroupHeader(UserForChat chatroom) {
        txt_group_name.setText(chatroom.getName());
        txt_group_count.setVisibility(View.GONE);

        // A null picture URL falls back to the bundled user drawable; otherwise that drawable is
        // shown as a placeholder while Picasso loads the URL.
        if (chatroom.getPicUrl() != null) {
            Picasso.with(this).load(chatroom.getPicUrl()).transform(new CircleTransform()).placeholder(R.drawable.user).into(img_group_photo);
        } else {
            Picasso.with(this).load(R.drawable.user).transform(new CircleTransform()).into(img_group_photo);
        }
    }

    private void loadMessages() {
        if (messages == null) {
            return;
        }


        // The last message's id is sent so only newer messages are requested; for example, a list
        // ending at id "42" sends "42", and an empty list sends "0".
        String lastId = "0";
        if (messages.size() == 0) {
            lastId = "0";
        } else {
            lastId = messages.get(messages.size() - 1).id;
        }
        Group.getPvMessages(getBaseContext(), lastId, chatUser.mobile, new ListenerModule() {
            @Override
            public void onFail(int code) {

            }

            @Override
            public void onOK(JSONObject result) {
                try {
                    JSONArray contents = result.getJSONArray("data");
                    String myId = SharedPref.getUser(getBaseContext()).id;
                    for (int i = 0; i < contents.length(); i++) {
                        String content = contents.getJSONObject(i).getString("msgText");
                        String senderid = contents.getJSONObject(i).getString("senderId");
                        // A message counts as the user's own when its senderId equals the stored
                        // user's id, which decides the side it is drawn on.
                        boolean isMine = senderid.equals(myId) ? true : false;
                        StructPvMessage message = new StructPvMessage(content, isMine);

                        message.sender = new User();
                        message.sender.name = contents.getJSONObject(i).getString("senderName");
                        message.sender.pic = contents.getJSONObject(i).getString("photo");
                        message.time = extractTime(contents.getJSONObject(i).getString("msgDate"));
                        message.id = contents.getJSONObject(i).getString("id");
                        messages.add(message);
                    }

                    // The callback thread is not known, so adapter and list changes are posted to
                    // the UI thread.
                    runOnUiThread(() -> setLstContentBaraLoop(messages));

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onDisconnect() {

            }
        });
    }

    /**
     * Performs a full reload: onFail, onOK and a parse error all end in setLstContentForFirstTime,
     * so the list view and send button are built even when no data arrives.
     */
    private void refreshMessages() {
        Group.getPvMessagesNew(getBaseContext(), "0", chatUser.mobile, new ListenerModule() {
            @Override
            public void onFail(int code) {
                runOnUiThread(() -> setLstContentForFirstTime());
            }

            @Override
            public void onOK(JSONObject result) {
                try {
                    JSONArray contents = result.getJSONArray("data");
                    String myId = SharedPref.getUser(getBaseContext()).id;
                    // Cleared only after a response arrives, so a failed request leaves the
                    // current messages in place.
                    messages.clear();
                    for (int i = 0; i < contents.length(); i++) {
                        // line breaks arrive encoded as "8iu8"
                        String content = contents.getJSONObject(i).getString("msgText").replace("8iu8", "\n");
                        String senderid = contents.getJSONObject(i).getString("senderId");
                        boolean isMine = senderid.equals(myId) ? true : false;
                        StructPvMessage message = new StructPvMessage(content, isMine);
                        Common.log("my id :" + myId);
                        Common.log("message id:" + senderid);
                        message.sender = new User();
                        message.sender.name = contents.getJSONObject(i).getString("senderName");
                        message.sender.pic = contents.getJSONObject(i).getString("photo");
                        message.id = contents.getJSONObject(i).getString("id");
                        messages.add(message);
                    }

                    runOnUiThread(() -> setLstContentForFirstTime());

                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(() -> setLstContentForFirstTime());
                }
            }

            @Override
            public void onDisconnect() {

            }
        });
    }

    /**
     * Returns the second space-separated token, for example "X 12:30" gives "12:30"; a value with
     * no space, or a null value, throws inside the try and yields "".
     */
    private String extractTime(String msgDate) {
        try {
            String[] parts = msgDate.split(" ");
            return parts[1];
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Polls every 5000 ms on a background thread; stopRequested is checked before each pass, and
     * loadMessages hands its UI work back to the main thread.
     */
    protected void loopUpdateChat() {
        updateThread = new Thread(() -> {
            while (true) {
                if (stopRequested) {
                    return;
                }
                if (autoRefresh) {
                    loadMessages();
                }
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        updateThread.start();
    }

    protected void setLstContentBaraLoop(ArrayList<StructPvMessage> messages) {
        Common.log_toast(this, "count message: " + messages.size());
        messageAdapter.notifyDataSetChanged();
        messageAdapter.addAll(messages);
        // Scrolls to the newest row, which is the last index.
        messageList.setSelection(messageList.getCount() - 1);
    }

    protected void setLstContentForFirstTime() {
        EditText edtMessage = findViewById(R.id.edt_messaging_message_text);
        ImageButton btnSend = findViewById(R.id.btn_messaging_send);
        messageList = findViewById(R.id.lst_messaging);

        // The adapter wraps the shared list itself rather than a copy, so later adds by the push
        // receiver or sendMessage appear after a notify.
        messageAdapter = new AdapterMessage(messages, this);
        messageList.setAdapter(messageAdapter);

        messageList.setSelection(messageList.getCount() - 1);

        // The click listener keeps the EditText found above, and sendMessage reads and clears it.
        btnSend.setOnClickListener((View v) -> {
            sendMessage(edtMessage);
        });
    }

    private void sendMessage(EditText edtMessage) {
        String text = edtMessage.getText().toString();
        // Only an exactly empty string is ignored; whitespace-only text is still sent.
        if (text.equals("")) {
            return;
        }

        StructPvMessage message = new StructPvMessage(text, true);

        message.sender = new User();
        message.sender.name = SharedPref.getUser(this).name;
        message.sender.pic = SharedPref.getUser(this).pic;
        message.time = ChangeDate.getCurrentTime();

        // The message is shown before the server answers; its id stays null until onOK fills it,
        // and a failure only shows a toast while the row remains.
        messages.add(message);
        messageAdapter.notifyDataSetChanged();
        messageList.setSelection(messageList.getCount() - 1);
        edtMessage.setText("");
        Group.sendPvMessageNew(this, text, chatUser, new ListenerModule() {
            @Override
            public void onFail(int code) {
                Common.log_toast(ActivityPVChatTicket.this, "ارسال نشد");
            }

            @Override
            public void onOK(JSONObject result) {
                try {
                    String id = result.getString("id");
                    message.id = id;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDisconnect() {

            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The polling thread notices this on its next pass, which can be up to five seconds later.
        stopRequested = true;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        messenger = ((PusheServiceMessenger.MyBinder) iBinder).getService();
        messenger.setReceiver((JSONObject message) -> {
            try {
                // Only messages that JsonHelper matches to chatUser.id are kept, and a null decode
                // result is dropped.
                if (JsonHelper.isPvMessageType(chatUser.id, message)) {
                    StructPvMessage m = JsonHelper.decodePvMessage(message);
                    if (m == null) {
                        return;
                    }

                    // The adapter may not exist yet. It is created in
                    // setLstContentForFirstTime.
                    messages.add(m);
                    // A message added before the adapter exists still appears, because the adapter
                    // later wraps this same list.
                    if (messageAdapter != null) {
                        messageAdapter.notifyDataSetChanged();
                        messageList.setSelection(messageList.getCount() - 1);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        // Cleared so no stale service reference remains after the connection drops.
        messenger = null;
    }

    /**
     * All work happens in the constructor, so creating an instance is enough.
     */
    class ViewInitializer {
        ViewInitializer() {
            txt_group_count = findViewById(R.id.txt_map_group_count);
            txt_group_name = findViewById(R.id.txt_map_group_name);
            img_group_photo = findViewById(R.id.img_map_group_photo);
            btn_message_list = findViewById(R.id.fragment_messaging_preset_message);

            card_invite_way = findViewById(R.id.card_invite_way);
            card_no = findViewById(R.id.card_no_join);
            card_ok = findViewById(R.id.card_join_telegram);

            // Shown by default and hidden when the stored flag is nonzero, which either card click
            // sets.
            card_invite_way.setVisibility(View.VISIBLE);
            int ok = SharedPref.getSettingInt(ActivityPVChatTicket.this, "join_dsfd");
            if (ok != 0) {
                card_invite_way.setVisibility(View.GONE);
            }
        }
    }
}
