/*
 * Shows a private chat with one user. onCreate reads a UserForChat from the "user" extra, fills
 * the header and asks Group.getPvMessages for the whole history with id "0". When that request
 * answers, fails or disconnects, setLstContentBaraBarAvval builds AdapterMessage over the messages
 * list and wires the send button. A background thread started in onCreate runs every five seconds,
 * and while the activity sits between onResume and onPause it fetches messages after the newest
 * known id and hands them to setLstContentBaraLoop. A sent message is added locally at once and
 * gets its server id when the send request returns, so later polls can start after it.
 */
package me.unique.map.unique.app.activity.way_group;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import me.unique.map.unique.R;
import me.unique.map.unique.app.activity.common.BaseActivity;
import me.unique.map.unique.app.adapter.AdapterMessage;
import me.unique.map.unique.app.helper.ChangeDate;
import me.unique.map.unique.app.helper.G;
import me.unique.map.unique.app.helper.SharedPref;
import me.unique.map.unique.app.model.CircleTransform;
import me.unique.map.unique.app.model.Group;
import me.unique.map.unique.app.model.ListenerModule;
import me.unique.map.unique.app.model.StructPvMessage;
import me.unique.map.unique.app.model.User;
import me.unique.map.unique.app.model.UserForChat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityPVChat extends BaseActivity {
    private ListView messageList;
    private AdapterMessage messageAdapter;
    /**
     * Given to AdapterMessage as its data and scanned backward by loadNewMessages for the newest
     * id. The id scan, the send path and the id assignment all lock on this object.
     */
    private ArrayList<StructPvMessage> messages = new ArrayList<>();
    private Thread loopThread;
    /**
     * Written on the UI thread by onResume and onPause and read by the poll thread. Because it is
     * volatile, the next loop pass sees each change, so requests stop soon after the activity is
     * paused.
     */
    private volatile boolean visible;
    private UserForChat chatUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(this, R.layout.fragment_messaging, R.id.lyt_back_new, R.id.lyt_menu);

        // The constructor only stores the header views in the fields below. It runs after
        // setContentView so findViewById can find them, and before showChatHeader, which writes to
        // them.
        new GroupViews();
        // fill chat user info
        Bundle extras = getIntent().getExtras();
        // Without a user extra, no history request is made. setLstContentBaraBarAvval then never
        // runs, so the list adapter and the send button stay unset.
        if (extras.get("user") != null) {
            chatUser = (UserForChat) extras.get("user");
            loadMessages();
            showChatHeader(chatUser);
        }

        // Started whether or not the extra was present. The thread only makes requests while
        // visible is true, which onResume sets.
        loopUpdateChat();
    }

    public ImageView img_group_photo;
    public TextView txt_group_name;
    public TextView txt_group_count;

    /**
     * Reuses the group header views for one user. The member count is hidden, and the photo is
     * drawn round through CircleTransform: from getPicUrl when pic is set, otherwise from the
     * bundled user drawable.
     */
    private void showChatHeader(UserForChat chatUser) {
        txt_group_name.setText(chatUser.name);
        txt_group_count.setVisibility(View.GONE);
        if (chatUser.pic != null) {
            Picasso.with(ActivityPVChat.this)
                    .load(chatUser.getPicUrl())
                    .transform(new CircleTransform())
                    .placeholder(R.drawable.user)
                    .into(img_group_photo);
        } else {
            Picasso.with(ActivityPVChat.this)
                    .load(R.drawable.user)
                    .transform(new CircleTransform())
                    .into(img_group_photo);
        }
    }

    /**
     * Runs on the poll thread. Parsed messages go into a separate list that G.h.post passes to
     * setLstContentBaraLoop. Failures and disconnects are ignored, and the next pass asks again.
     */
    private void loadNewMessages() {
        if (messages == null)
            return;

        // The id of the newest message in the list that has an id marks the point to fetch after.
        // A list with no such message sends "0", the same value as the initial full load.
        String lastFetchId = "0";
        // Scanned under the list lock, which the send button also holds while it adds a message or
        // sets its id. Example: a list ending [id 41, just-sent with null id] skips the last entry
        // and fetches after 41.
        synchronized (messages) {
            for (int i = messages.size() - 1; i >= 0; i--) {
                if (messages.get(i).id != null) {
                    lastFetchId = messages.get(i).id;
                    break;
                }
            }
        }
        Group.getPvMessages(this, lastFetchId, chatUser.mobile, new ListenerModule() {
            @Override
            public void onOK(JSONObject response) {
                try {
                    JSONArray array = response.getJSONArray("data");
                    String myId = SharedPref.getUser(G.context).id;
                    ArrayList<StructPvMessage> newMessages = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        String msg = array.getJSONObject(i).getString("msgText");
                        String senderId = array.getJSONObject(i).getString("senderId");
                        // The second argument is true when senderId equals the id of the user
                        // stored in SharedPref, which marks the message as the current user's own.
                        StructPvMessage message = new StructPvMessage(msg, senderId.equals(myId));
                        message.sender = new User();
                        message.sender.name = array.getJSONObject(i).getString("senderName");
                        message.sender.pic = array.getJSONObject(i).getString("photo");
                        // Only the part after the first space of msgDate is kept; see parseTime.
                        message.time = parseTime(array.getJSONObject(i).getString("msgDate"));
                        message.id = array.getJSONObject(i).getString("id");
                        newMessages.add(message);
                    }
                    G.h.post(() -> setLstContentBaraLoop(newMessages));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int messageResId) {
            }

            @Override
            public void onDisconnect() {
            }
        });
    }

    /**
     * Appends each parsed message straight into messages before any adapter exists. Every outcome
     * except a JSON parse error then calls setLstContentBaraBarAvval, so the list and send button
     * are set up even when the request fails or disconnects.
     */
    private void loadMessages() {
        Group.getPvMessages(this, "0", chatUser.mobile, new ListenerModule() {
            @Override
            public void onOK(JSONObject response) {
                try {
                    JSONArray array = response.getJSONArray("data");
                    String myId = SharedPref.getUser(G.context).id;
                    for (int i = 0; i < array.length(); i++) {
                        String msg = array.getJSONObject(i).getString("msgText");
                        String senderId = array.getJSONObject(i).getString("senderId");
                        StructPvMessage message = new StructPvMessage(msg, senderId.equals(myId));
                        message.sender = new User();
                        message.sender.name = array.getJSONObject(i).getString("senderName");
                        message.sender.pic = array.getJSONObject(i).getString("photo");
                        message.id = array.getJSONObject(i).getString("id");
                        messages.add(message);
                    }
                    G.h.post(() -> setLstContentBaraBarAvval());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int messageResId) {
                G.h.post(() -> setLstContentBaraBarAvval());
            }

            @Override
            public void onDisconnect() {
                G.h.post(() -> setLstContentBaraBarAvval());
            }
        });
    }

    /**
     * Returns the second space-separated field, e.g. "d 13:45" gives "13:45". A value with no
     * space makes the index throw; that is caught and "" is returned.
     */
    private String parseTime(String msgDate) {
        try {
            return msgDate.split(" ")[1];
        } catch (Exception e) {
            return "";
        }
    }

    protected void loopUpdateChat() {
        // The loop ends when the thread is interrupted, which onDestroy does.
        loopThread = new Thread(() -> {
            while (true) {
                // Checked on each pass. While paused, the thread keeps sleeping but sends nothing.
                if (visible) {
                    loadNewMessages();
                }
                try {
                    // If an interrupt arrives while loadNewMessages runs, the interrupt flag stays
                    // set. The next sleep then throws at once, so the loop still ends.
                    Thread.sleep(5 * 1000);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        loopThread.start();
    }

    /**
     * Returns without adding when the history request has not yet built the adapter. The batch is
     * not stored, so the next poll works out its starting id without it.
     */
    protected void setLstContentBaraLoop(ArrayList<StructPvMessage> messages) {
        if (messageAdapter == null)
            return;
        G.log_toast("count message: " + messages.size());
        messageAdapter.notifyDataSetChanged();
        // Holds the same lock as the id scan and the send path while the adapter adds the batch.
        synchronized (this.messages) {
            messageAdapter.addAll(messages);
        }
        // Scrolls to the last row so the newest message is in view.
        messageList.setSelection(messageList.getCount() - 1);
    }

    protected void setLstContentBaraBarAvval() {
        EditText edt_messaging_message_text = (EditText) findViewById(R.id.edt_messaging_message_text);
        ImageButton btn_messaging_send = (ImageButton) findViewById(R.id.btn_messaging_send);

        messageList = (ListView) findViewById(R.id.lst_messaging);
        // The adapter is built over the same messages list that the history load filled, so its
        // first rows are the full history.
        messageAdapter = new AdapterMessage(messages, ActivityPVChat.this);
        messageList.setAdapter(messageAdapter);
        messageList.setSelection(messageList.getCount() - 1);

        // Empty text is ignored. Otherwise the message is added as the user's own, with the
        // current time and no id, shown and scrolled to, and the input is cleared before the
        // server request starts.
        btn_messaging_send.setOnClickListener(v -> {
            String msg = edt_messaging_message_text.getText().toString();
            if (msg.equals(""))
                return;
            StructPvMessage message = new StructPvMessage(msg, true);
            message.sender = new User();
            message.sender.name = G.getUserName();
            message.sender.pic = G.getUserPic();
            message.time = ChangeDate.getCurrentTime();
            synchronized (messages) {
                messages.add(message);
            }
            messageAdapter.notifyDataSetChanged();
            messageList.setSelection(messageList.getCount() - 1);
            edt_messaging_message_text.setText("");
            // do send message to server
            Group.sendPvMessage(this, chatUser.mobile, msg, new ListenerModule() {
                @Override
                public void onOK(JSONObject response) {
                    try {
                        String messageId = response.getString("id");
                        synchronized (messages) {
                            message.id = messageId;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(int messageResId) {
                    // On failure the message stays in the list with a null id, and only a toast is
                    // shown.
                    G.log_toast("ارسال نشد");
                }

                @Override
                public void onDisconnect() {

                }
            });
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        visible = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        visible = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Interrupting the poll thread ends its loop at its next sleep.
        loopThread.interrupt();
    }

    class GroupViews {
        public GroupViews() {
            txt_group_count = (TextView) findViewById(R.id.txt_map_group_count);
            txt_group_name = (TextView) findViewById(R.id.txt_map_group_name);
            img_group_photo = (ImageView) findViewById(R.id.img_map_group_photo);
        }
    }
}
