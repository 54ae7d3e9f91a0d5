/*
 * Shows a one-to-one chat with the user passed in the launching intent and keeps it current.
 * onCreate reads that user, fills the header, may show an invite card and cancels the notification
 * that opened the screen. loadMessages fetches the history on create and on each resume and
 * rebuilds the shared messages list; then setLstContentForFirstTime, on the UI thread, attaches an
 * adapter and the send button. sendMessage appends the outgoing message at once and records the
 * server id when it arrives. While resumed, the screen is bound to PusheServiceMessenger, whose
 * receiver appends incoming messages from this user to the same list.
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

/**
 * Private chat screen with a single user
 */

public class ActivityPVChatNew extends BaseActivity implements ServiceConnection {
    //Message

    private ListView messageList;

    /**
     * Null until the first history load finishes, whether it succeeds or fails; every list refresh
     * goes through it.
     */
    private AdapterMessage messageAdapter;
    /**
     * Shared by the history load, sendMessage and the service receiver; the adapter shows this
     * same list, so a change appears only after notifyDataSetChanged.
     */
    private ArrayList<StructPvMessage> messages = new ArrayList<>();
    private boolean backPressed;

    //top toolbar
    public TextView txt_group_count, txt_group_name;
    public ImageView img_group_photo;
    public View card_ok,card_no,card_invite_way;
    public ActionProcessButton btn_message_list;
    //local vars
    private UserForChat chatUser;

    /**
     * True only when the intent carried a notifiId extra; onBackPressed then opens ActivityHome.
     */
    private boolean notificationCancelled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(this,R.layout.fragment_messaging,R.id.lyt_back_new,R.id.lyt_menu);


        // Must follow setContentView, since ViewFinder looks up views in the inflated layout, and
        // must come before the invite check below, which uses card_invite_way.
        new ViewFinder();
        ButterKnife.bind(this);

        PusheHelper.initialize(this);


        //get user info
        Bundle extra = getIntent().getExtras();


        // All chat setup runs only when a user extra is present; otherwise chatUser stays null, so
        // onResume skips reloading and the receiver ignores every message.
        if (extra.get("user") != null) {
            chatUser = (UserForChat) extra.get("user");

            //get messages
            loadMessages();

            //setup header
            setupChatHeader(chatUser);


            int insta=  SharedPref.getSettingInt(ActivityPVChatNew.this,"join_dsfd");

            // The invite card shows only while the stored flag is 0 and the partner's mobile
            // equals this fixed number. joinClick and nojoinClick both store 1, so once either is
            // tapped the card stays hidden on later visits.
            if(insta==0)
                if(chatUser.mobile.equals("09000000000"))
                {
                    card_invite_way.setVisibility(View.VISIBLE);
                }
        }
        cancelNotification();
    }




    @OnClick(R.id.card_join_telegram)
    public void joinClick()
    {
        // The flag is stored before the view intent starts, so the card is not offered again even
        // if the user does not come back to this screen.
        SharedPref.writeSetting(this,"join_dsfd",1);

        Intent httpIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/joinchat/INVITE_CODE_PLACEHOLDER"));
        startActivity(httpIntent);
        card_invite_way.setVisibility(View.GONE);
    }
    @OnClick(R.id.card_no_join)
    public void nojoinClick()
    {
        SharedPref.writeSetting(this,"join_dsfd",1);
        card_invite_way.setVisibility(View.GONE);
    }



    /**
     * Bundle.getInt returns 0 when notifiId is absent, so cancel may run with id 0. The flag is
     * then taken from containsKey, so it is true only when the extra really exists. Any exception,
     * such as missing extras, leaves the flag false.
     */
    private void cancelNotification() {
        try {
            int notifId = getIntent().getExtras().getInt("notifiId");
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(notifId);
            notificationCancelled = getIntent().getExtras().containsKey("notifiId");
        } catch (Exception e) {
            Common.log("cancel notifi " + e.getMessage());
            notificationCancelled = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Binding here and unbinding in onPause means incoming messages arrive only while the
        // screen is in the foreground; the binder itself is delivered later to onServiceConnected.
        bindService(new Intent(this, PusheServiceMessenger.class), this, BIND_AUTO_CREATE);

        // Re-fetches the history on each return, so messages sent while paused are picked up; on
        // first start this repeats the load made in onCreate.
        if (chatUser != null)
            loadMessages();
        //hide keyboard after half a second
        new Handler().postDelayed(() -> Common.hideSoftKeyboard(this), 500);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the bindService call in onResume.
        unbindService(this);
    }


    private void setupChatHeader(UserForChat _user) {
        //set user name
        txt_group_name.setText(_user.getName());
        // This chat has no member count, so the count view is hidden. Without a picture URL the
        // default user drawable is loaded directly, with the same circle transform.
        txt_group_count.setVisibility(View.GONE);
        //set user photo
        if (_user.getPicUrl() != null) {
            Picasso.with(this).load(_user.getPicUrl()).transform(new CircleTransform()).placeholder(R.drawable.user).into(img_group_photo);
        } else {
            Picasso.with(this).load(R.drawable.user).transform(new CircleTransform()).into(img_group_photo);
        }

    }


    private void loadMessages(){
        // The callback replaces the whole messages list, so a message added by the receiver or by
        // sendMessage before it fires is dropped unless the server returns it.
        Group.getPvMessagesNew(getBaseContext(), "0",chatUser.mobile, new ListenerModule() {
            @Override
            public void onOK(JSONObject json) {
                try {
                    JSONArray array ;
                    array = json.getJSONArray("data");

                    String myId = SharedPref.getUser(getBaseContext()).id;

                    // The list is cleared only after the data array has been read, so a response
                    // without that array leaves the old list in place.
                    messages.clear();

                    for (int i = 0; i < array.length(); i++) {

                        String messageTxt =array.getJSONObject(i).getString("msgText");
                        String senderId = array.getJSONObject(i).getString("senderId");

                        // The marker sequence stored in the text is turned back into line breaks.
                        // A message counts as the local user's when its senderId equals the stored
                        // user id.
                        StructPvMessage message = new StructPvMessage(messageTxt.replace("8iu8","\n"), senderId.equals(myId));
                        Common.log("my id :" + myId);
                        Common.log("message id:" + senderId);
                        message.sender = new User();
                        message.sender.name = array.getJSONObject(i).getString("senderName");
                        message.sender.pic = array.getJSONObject(i).getString("photo");
                        message.id = array.getJSONObject(i).getString("id");
                        messages.add(message);
                    }
                    // Views may be touched only on the UI thread, so the list is built there. The
                    // error and failure paths do the same, so the send button is wired up even
                    // when loading fails.
                    runOnUiThread(() -> setLstContentForFirstTime());

                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse error partway leaves the entries read so far in the list.
                    runOnUiThread(() -> setLstContentForFirstTime());
                }

            }

            @Override
            public void onFail(int error) {

                runOnUiThread(() -> setLstContentForFirstTime());
            }

            @Override
            public void onDisconnect() {

            }
        });


    }


    /**
     * Builds a new adapter and reattaches the send listener on every call. Until it has run once,
     * messageAdapter is null; sendMessage relies on it, and the receiver refreshes the list only once
     * it is set.
     */
    protected void setLstContentForFirstTime() {
        EditText edt_message = findViewById(R.id.edt_messaging_message_text);
        ImageButton btn_send = findViewById(R.id.btn_messaging_send);
        messageList = findViewById(R.id.lst_messaging);

        messageAdapter = new AdapterMessage(messages, this);
        messageList.setAdapter(messageAdapter);
        // Scrolls to the newest message, which is last in the list.
        messageList.setSelection(messageList.getCount() - 1);

        // The lambda keeps this edit text; each call replaces the previous listener, so the button
        // has only one.
        btn_send.setOnClickListener(view -> sendMessage(edt_message));
    }







    private void sendMessage(EditText _edt_message) {
        String message = _edt_message.getText().toString();
        // Only an exactly empty text is ignored; a whitespace-only message is still sent.
        if (message.equals(""))
            return;

        // The message is shown at once, marked as the local user's and stamped with the current
        // time; its id stays unset until the server answers.
        StructPvMessage structMessage = new StructPvMessage(message, true);
        structMessage.sender = new User();
        structMessage.sender.name = SharedPref.getUser(this).name;
        structMessage.sender.pic = SharedPref.getUser(this).pic;
        structMessage.time = ChangeDate.getCurrentTime();
        messages.add(structMessage);

        // messageAdapter is not null here, because the send button gets this listener only in
        // setLstContentForFirstTime, after the adapter is built.
        messageAdapter.notifyDataSetChanged();
        messageList.setSelection(messageList.getCount() - 1);

        _edt_message.setText("");

        Group.sendPvMessageNew(this, message,chatUser, new ListenerModule() {
            @Override
            public void onOK(JSONObject json) {
                try {

                    String id = json.getString("id");
                    // The id is written into the object already in the list, so no refresh is
                    // needed.
                    structMessage.id=id;

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(int error) {

                // The unsent message stays in the list; only a toast reports the failure.
                Common.log_toast(ActivityPVChatNew.this, "ارسال نشد");
            }

            @Override
            public void onDisconnect() {

            }
        });


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        backPressed = true;
        // Only a screen opened from a notification starts ActivityHome as it closes.
        if (notificationCancelled)
            startActivity(new Intent(this, ActivityHome.class));
    }


    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        messenger = ((PusheServiceMessenger.MyBinder) service).getService();
        messenger.setReceiver(jsonMessage -> {
            try {
                // Only messages that JsonHelper matches to this chat's user id are kept; nothing
                // is accepted before chatUser is set.
                if (chatUser != null && JsonHelper.isPvMessageType(chatUser.id,jsonMessage)) {
                    StructPvMessage message = JsonHelper.decodePvMessage(jsonMessage);
                    if (message == null) return;

                    // Appended even before the adapter exists; it then appears when the list is
                    // first built, unless a history reload clears it first.
                    messages.add(message);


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

    /**
     * Set while bound and cleared when the service disconnects.
     */
    private PusheServiceMessenger messenger;

    @Override
    public void onServiceDisconnected(ComponentName name) {
        messenger = null;
    }





    /**
     * Its constructor fills the outer activity's view fields. Clicks on the two invite cards are
     * wired separately through ButterKnife.
     */
    class ViewFinder {

        ViewFinder() {
            txt_group_count = findViewById(R.id.txt_map_group_count);
            txt_group_name = findViewById(R.id.txt_map_group_name);
            img_group_photo = findViewById(R.id.img_map_group_photo);
            btn_message_list = findViewById(R.id.fragment_messaging_preset_message);

            card_invite_way = findViewById(R.id.card_invite_way);
            card_no = findViewById(R.id.card_no_join);
            card_ok = findViewById(R.id.card_join_telegram);

            //hidden until onCreate decides to show the invite
            card_invite_way.setVisibility(View.GONE);


        }


       }


}
