/*
 * Shows a group's chat. It binds the group header, fetches the full message history, then polls
 * the server every five seconds for messages after the last known id and appends them. The history
 * response builds the adapter, the list view, the item-click dialog and the send button, so
 * polling and sending do nothing until that first load arrives. Sent messages appear at once and
 * get their server id when the send call answers. The messages list is shared between the poll
 * thread, the network callbacks and the UI thread, and several of those paths lock on it.
 */
package me.unique.map.unique.app.activity.way_group;

import android.app.Dialog;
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
import me.unique.map.unique.app.activity.common.ActivityPVChatNew;
import me.unique.map.unique.app.activity.common.BaseActivity;
import me.unique.map.unique.app.adapter.AdapterMessage;
import me.unique.map.unique.app.helper.ChangeDate;
import me.unique.map.unique.app.helper.Common;
import me.unique.map.unique.app.helper.G;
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

public class ActivityChat extends BaseActivity implements ServiceConnection {

    private AdapterMessage adapter;
    private Group group;
    private String groupId;
    private ListView listView;
    private Thread pollThread;
    /**
     * Null until the first history response or failure; pollMessages skips its pass while it is
     * null, and this same list is handed to the adapter.
     */
    private ArrayList<StructPvMessage> messages;
    private ImageView photoView;
    private TextView nameView, countView;

    /**
     * Volatile because onResume and onPause write it on the UI thread while the poll thread reads
     * it; false until the first onResume.
     */
    private volatile boolean running;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(this, R.layout.fragment_messaging, R.id.lyt_back_new, R.id.lyt_menu);
        new ChatViewBinder();
        trackAct(19);
        // Without a serializable group extra nothing is loaded and groupId stays null, but the
        // poll thread still starts.
        Bundle b = getIntent().getExtras();
        if (b.getSerializable("group") != null) {
            group = (Group) b.getSerializable("group");
            groupId = group.id;
            loadMessages();
            bindGroup(group);
        }
        // The thread is started here but sends requests only after onResume sets running.
        loopUpdateChat();
    }


    private void bindGroup(Group group) {
        nameView.setText(group.name);
        countView.setText(group.getCount());
        // Loads the group photo when there is one, else the placeholder, both cropped by
        // CircleTransform.
        if (group.photo != null) {
            Picasso.with(this).load(group.photo).transform(new CircleTransform()).placeholder(R.drawable.group_placeholder).into(photoView);
        } else {
            Picasso.with(this).load(R.drawable.group_placeholder).transform(new CircleTransform()).placeholder(R.drawable.group_placeholder).into(photoView);
        }
    }

    /**
     * Both connection callbacks are empty, so this screen reads nothing from the bound service.
     */
    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
    }

    private void pollMessages() {

        // Runs on the poll thread; returns at once until the history callback has created the
        // list.
        if (messages == null)
            return;
        // The id of the last held message that has one is the cursor. A history ending at id 57
        // sends "57", and a list with no id sends "0".
        String lastId = "0";
        synchronized (messages) {
            // Searching backward skips messages still lacking an id, such as one just sent whose
            // send response has not arrived.
            for (int i = messages.size() - 1; i >= 0; i--) {
                if (messages.get(i).id != null) {
                    lastId = messages.get(i).id;
                    break;
                }
            }
        }
        // Same request as loadMessages but with lastId in place of "0", and each parsed batch is
        // appended instead of replacing the list.
        Group.getMessages(getBaseContext(), new ListenerModule() {
            @Override
            public void onOK(JSONObject message) {
                try {
                    JSONArray js = message.getJSONArray("data");
                    ArrayList<StructPvMessage> messages_ = new ArrayList<>();
                    // isMe is true when a row's senderId equals the stored user's id.
                    String myId = SharedPref.getUser(G.context).id;
                    for (int i = 0; i < js.length(); i++) {
                        String text = js.getJSONObject(i).getString("msgText");
                        String senderId = js.getJSONObject(i).getString("senderId");
                        StructPvMessage m = new StructPvMessage(text, senderId.equals(myId));
                        m.sender = new User();
                        m.sender.name = js.getJSONObject(i).getString("name");
                        m.sender.pic = js.getJSONObject(i).getString("photo");
                        m.time = formatTime(js.getJSONObject(i).getString("msgDate"));
                        m.id = js.getJSONObject(i).getString("id");
                        messages_.add(m);
                    }
                    // Handing the batch to the main thread keeps adapter changes off the poll
                    // thread.
                    G.h.post(() -> setLstContentBaraLoop(messages_));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Failures and disconnects are ignored; the next pass retries five seconds later.
            @Override
            public void onDisconnect() {
            }

            @Override
            public void onFail(int message) {

            }
        }, groupId, lastId);
    }

    /**
     * Fetches the whole history with cursor "0" and replaces messages with a new list, which
     * setLstContentBaraBarAvval then gives to a new adapter.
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
                        String text = js.getJSONObject(i).getString("msgText");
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

            // On failure or disconnect an empty list is installed, so the screen still gets its
            // input controls and polling can start from cursor "0".
            @Override
            public void onFail(final int type) {
                messages = new ArrayList<>();
                G.h.post(() -> setLstContentBaraBarAvval(messages, false));
            }

            @Override
            public void onDisconnect() {
                messages = new ArrayList<>();
                G.h.post(() -> setLstContentBaraBarAvval(messages, false));
            }
        }, groupId, "0");
    }

    /**
     * Keeps the part after the first space, so "day 10:30" gives "10:30"; a value with no space,
     * or a null value, reaches the catch and gives an empty string.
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
     * Used only for its constructor, which looks up the header views into the activity's fields;
     * onCreate must create it before bindGroup.
     */
    class ChatViewBinder {

        public ChatViewBinder() {
            countView = (TextView) findViewById(R.id.txt_map_group_count);
            nameView = (TextView) findViewById(R.id.txt_map_group_name);
            photoView = (ImageView) findViewById(R.id.img_map_group_photo);
        }
    }

    protected void loopUpdateChat() {

        // Each pass checks running, so polling pauses between onPause and onResume. The thread
        // ends when it is interrupted, which onDestroy does.
        pollThread = new Thread(() -> {

            while (true) {
                if (running) pollMessages();
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });

        pollThread.start();

    }

    /**
     * Runs on the main thread with a poll batch. The adapter add is locked on the shared list
     * because the poll thread scans that list for the cursor; the view then scrolls to the newest
     * row.
     */
    protected void setLstContentBaraLoop(ArrayList<StructPvMessage> newMessages) {
        adapter.notifyDataSetChanged();
        synchronized (messages) {
            adapter.addAll(newMessages);
        }
        listView.setSelection(listView.getCount() - 1);
    }

    /**
     * Builds the list screen from the history. model is the same list as messages in every call
     * here, so the click handler and send button read and change the list the adapter was given.
     */
    protected void setLstContentBaraBarAvval(ArrayList<StructPvMessage> model, boolean bazzi) {

        EditText edtMessagingMessageText = (EditText) findViewById(R.id.edt_messaging_message_text);
        ImageButton btnSend = (ImageButton) findViewById(R.id.btn_messaging_send);
        listView = (ListView) findViewById(R.id.lst_messaging);

        adapter = new AdapterMessage(messages, this);
        listView.setAdapter(adapter);
        listView.setSelection(listView.getCount() - 1);


        // Tapping another member's message opens a small menu whose one entry opens a private chat
        // with that sender; tapping your own messages does nothing.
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

            // The dialog takes 70% of the display width, so a 1080 px display gives 756 px; the
            // cast drops any fraction.
            dialog.getWindow().setLayout((int) (Common.getDisplaySize(this).widthPixels * 0.7), LinearLayout.LayoutParams.WRAP_CONTENT);

            dialog.setCanceledOnTouchOutside(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();


        });

        btnSend.setOnClickListener(view -> {
            String typedText = edtMessagingMessageText.getText().toString();
            // Only fully empty input is ignored; text made only of spaces is still sent.
            if (typedText.equals("")) return;
            // The message is added locally with a null id before the server replies, so the poll
            // cursor passes over it until onOK fills in the id.
            StructPvMessage message = new StructPvMessage(typedText, true);
            message.sender = new User();
            message.sender.name = G.getUserName();
            message.sender.pic = G.getUserPic();
            message.time = ChangeDate.getCurrentTime();

            synchronized (messages) {
                model.add(message);
            }
            adapter.notifyDataSetChanged();
            listView.setSelection(listView.getCount() - 1);
            edtMessagingMessageText.setText("");

            Group.sendMessage(getBaseContext(), new ListenerModule() {
                @Override
                public void onOK(JSONObject response) {
                    try {
                        String id = response.getString("id");
                        // Locked because the poll thread reads ids while choosing the cursor.
                        synchronized (messages) {
                            message.id=id;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onDisconnect() {
                }

                // A failed send only shows a toast; the message stays in the list with no id.
                @Override
                public void onFail(int message) {
                    Common.log_toast(ActivityChat.this, "ارسال نشد");
                }
            }, typedText, G.getUserMobile(), groupId);


        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Turns polling back on and binds the service again; onPause unbinds it.
        running = true;
        Intent intent = new Intent(this, PusheServiceMessenger.class);
        bindService(intent, this, Context.BIND_AUTO_CREATE);
        new Handler().postDelayed(() -> Common.hideSoftKeyboard(ActivityChat.this), 500);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops polling passes and unbinds the connection made in onResume, keeping bind and
        // unbind paired.
        running = false;
        unbindService(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Interrupting ends the poll loop at its next sleep, or at once if it is sleeping.
        pollThread.interrupt();
    }
}
