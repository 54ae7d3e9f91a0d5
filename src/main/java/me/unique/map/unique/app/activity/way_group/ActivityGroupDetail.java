/*
 * Shows one group passed in the launching intent under "group": its photo, name and member count,
 * a member list fetched from the server, and dialogs for member details and for sharing an invite
 * code. onCreate binds views through ViewFinder, fills the header, wires the leave and add-member
 * actions, then calls loadMembers. The loadMembers callback builds User objects from the JSON
 * reply and hands them to AdapterUser on the UI thread. The group and users fields are shared
 * state that member taps, updateCount and onBackPressed read after that reply. A contact chosen
 * through pickContact comes back via onActivityResult with request code 0, is added to the group,
 * and the members are reloaded.
 */
package me.unique.map.unique.app.activity.way_group;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.unique.map.unique.R;
import me.unique.map.unique.app.activity.common.ActivityPVChatNew;
import me.unique.map.unique.app.activity.common.BaseActivity;
import me.unique.map.unique.app.adapter.AdapterUser;
import me.unique.map.unique.app.helper.Common;
import me.unique.map.unique.app.helper.G;
import me.unique.map.unique.app.helper.JsonHelper;
import me.unique.map.unique.app.helper.SharedPref;
import me.unique.map.unique.app.model.CircleTransform;
import me.unique.map.unique.app.model.Group;
import me.unique.map.unique.app.model.ListenerModule;
import me.unique.map.unique.app.model.User;
import me.unique.map.unique.app.model.UserForChat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SetTextI18n")
public class ActivityGroupDetail extends BaseActivity {

    /**
     * Bound by ViewFinder in onCreate; every handler below assumes these views already exist.
     */
    public ListView lst;
    public TextView txt_count, txt_des, txt_leave , txt_name;
    public LinearLayout lyt_add_member , lyt_edit_group;
    public ImageView img_photo;
    /**
     * Read from the intent extras in onCreate; updateCount writes its count, and it is passed on
     * to ActivityEditGroup.
     */
    private Group group;
    /**
     * Null until the first successful member reply; loadMembers replaces it with a new list each
     * time, so the item click listener always indexes the latest list.
     */
    protected ArrayList<User> users;

    /**
     * The order matters: ViewFinder must run after setContentView so the fields exist, and group
     * must be read before startTicketChat and the listeners use it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView( this , R.layout.group_detail , R.id.lyt_back ,R.id.lyt_menu__list);
        // The instance is not kept; only its constructor's side effect of binding the fields is
        // needed.
        new ViewFinder();

        Bundle bundle = getIntent().getExtras();

        group = (Group) bundle.get("group");

        startTicketChat();

        // A progress dialog is shown and each of the three callbacks dismisses it; on success
        // ActivityGroupList is started without finishing this activity.
        txt_leave.setOnClickListener(v -> {
            ProgressDialog progressDialog = new ProgressDialog(ActivityGroupDetail.this);
            progressDialog.setTitle("لطفا صبر نمایید");
            progressDialog.show();
            group.leave(getBaseContext(), new ListenerModule() {
                @Override
                public void onOK(JSONObject data) {
                    progressDialog.dismiss();
                    G.log_toast("خوش اومدی");
                    startActivity(new Intent(ActivityGroupDetail.this, ActivityGroupList.class));
                }

                @Override
                public void onFail(int error) {
                    progressDialog.dismiss();
                    G.log_toast("نشد ک بشه");
                }

                @Override
                public void onDisconnect() {
                    progressDialog.dismiss();
                    G.log_toast("نشد ک بشه نت");
                }
            });
        });

        // The dialog content is built on every tap, so each open asks the server for an invite
        // code again.
        lyt_add_member.setOnClickListener(v -> {

            final Dialog dialog = new Dialog(ActivityGroupDetail.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(getDialogInvite());
            dialog.show();
        });

        loadMembers(getBaseContext());
    }


    /**
     * Builds the invite dialog. The code text starts empty and is filled later by the
     * getInviteCode callback, posted through G.h. Both share buttons read the text at click time,
     * so they send whatever it shows then: empty before the reply, the code after success, or the
     * error text after a failure or disconnect.
     */
    protected View getDialogInvite() {

        View viewRofagha = G.inflater.inflate(R.layout.dialog_invite_rofagha, null);

        G.setFontViewByCalculateTime(viewRofagha);
        final View sms = viewRofagha.findViewById(R.id.img_dialog_invite_sms);
        final View imgShare = viewRofagha.findViewById(R.id.img_dialog_invite_share);

        final TextView codeTxt = (TextView) viewRofagha.findViewById(R.id.txt_dialog_invite_code);
        // Cleared so that the share buttons send an empty code until the server answers.
        codeTxt.setText("");
        codeTxt.setTypeface(Typeface.SANS_SERIF);

        group.getInviteCode(getBaseContext(), new ListenerModule() {
            @Override
            public void onOK(final JSONObject data) {
                G.h.post(()-> {
                    try {
                        // A reply without "code" throws JSONException, which is only printed, and
                        // the field stays empty.
                        final String code = data.getString("code");
                        codeTxt.setText(code);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });
            }

            @Override
            public void onFail(final int error) {
                G.h.post(()-> codeTxt.setText("خطای ارتباط با سرور"));
            }

            @Override
            public void onDisconnect() {
                G.h.post(()-> codeTxt.setText("خطای ارتباط با سرور"));
            }
        });

        // Opens a messaging app through ACTION_VIEW with the mms-sms type, passing the message in
        // the "sms_body" extra.
        sms.setOnClickListener(v -> {

            String code = codeTxt.getText().toString();

            // The message is made from group.name and the current code; the share handler builds
            // the same text separately, so a change to the wording must be made in both places.
            String ss = "سلام" + "\n";
            ss += "من شما رو به گروه  " + group.name + " در اپ way دعوت میکنم" + "\n";
            ss += "اینجا میتونیم هم دیگر رو نقشه ببینیم" + "\n";
            ss += "اگر این اپ رو ندارید ازاین لینک دانلود کنید" + "\n" ;
            ss += "http://download-site.example/download" + "\n";
            ss += "اگرم دارید با کد زیر خودتون عضو گروه شید :)" + "\n";
            ss += "کد : " + code;

            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
            sendIntent.putExtra("sms_body", ss);
            sendIntent.setType("vnd.android-dir/mms-sms");
            startActivity(sendIntent);


        });


        // Hands the same text to any app that accepts ACTION_SEND with text/plain.
        imgShare.setOnClickListener(v -> {

            String code = codeTxt.getText().toString();

            String ss = "سلام" + "\n";
            ss += "من شما رو به گروه  " + group.name + " در اپ way دعوت میکنم" + "\n";
            ss += "اینجا میتونیم هم دیگر رو نقشه ببینیم" + "\n";
            ss += "اگر این اپ رو ندارید ازاین لینک دانلود کنید" + "\n" ;
            ss += "http://download-site.example/download" + "\n";
            ss += "اگرم دارید با کد زیر خودتون عضو گروه شید :)" + "\n";
            ss += "کد : " + code;

            Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "فرستادن از طریق");
            sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, ss);
            startActivity(sendIntent);

        });


        return viewRofagha;
    }


    /**
     * Fetches members through group.getMemberList. On success the reply must hold "adminId" and a
     * "data" array; a missing key throws JSONException, which is printed, and the shown list is
     * left as it was. onFail only logs and onDisconnect shows the network toast.
     */
    private void loadMembers(Context context) {
        ListenerModule listr = new ListenerModule() {

            @Override
            public void onFail(int error) {
                G.log("errrrrrrrr");
            }

            @Override
            public void onDisconnect() {
                G.log_toast_net();
            }

            @Override
            public void onOK(JSONObject data) {
                try {
                    // Captured here so that the UI-thread lambda below can compare it with the
                    // admin id again when it picks the adapter's admin flag.
                    String myId = SharedPref.getUser(G.context).id;
                    String groupAdmin = data.getString("adminId");

                    // Only the admin gets the edit-group entry. ViewFinder hides it, and nothing
                    // here hides it again, so once it is shown it stays visible for the life of
                    // the activity.
                    if (SharedPref.getUser(G.context).id.equals(groupAdmin)) {
                        runOnUiThread(()->{
                            lyt_edit_group.setVisibility(View.VISIBLE);
                            lyt_edit_group.setOnClickListener(v->{
                                Intent intent = new Intent(ActivityGroupDetail.this, ActivityEditGroup.class);
                                intent.putExtra("group", group);
                                startActivity(intent);
                            });
                        }
                        );

                    }

                    // Each field except pushId is read with getString, so one member with a
                    // missing key aborts the whole list; pushId goes through
                    // JsonHelper.getNotNull.
                    JSONArray members = data.getJSONArray("data");
                    users = new ArrayList<>();
                    for (int i = 0; i < members.length(); i++) {

                        User u = new User();
                        u.id = members.getJSONObject(i).getString("id");
                        u.name = members.getJSONObject(i).getString("name");
                        u.pushId = JsonHelper.getNotNull(members.getJSONObject(i), "pushId");
                        u.pic = members.getJSONObject(i).getString("photo");
                        u.mobile = members.getJSONObject(i).getString("mobile");
                        u.acc = members.getJSONObject(i).getString("accuracy");
                        u.charge = members.getJSONObject(i).getString("charge");
                        u.lastUpdate = members.getJSONObject(i).getString("lastUpdate");
                        // A position that reads as the string "null" leaves lastLatLng null;
                        // otherwise latPos and longPos are parsed as doubles.
                        if (members.getJSONObject(i).getString("latPos").equals("null")) {
                            u.lastLatLng = null;
                        } else {
                            u.lastLatLng = new LatLng(
                                    members.getJSONObject(i).getDouble("latPos"),
                                    members.getJSONObject(i).getDouble("longPos"));
                        }
                        // Only the exact string "1" counts as online; "0", "true" or anything else
                        // gives false.
                        u.isOnline = members.getJSONObject(i).getString("isOnline").equals("1");

                        // Flags the admin's own entry so the adapter can tell it apart from the
                        // other members.
                        if (u.id.equals(groupAdmin)) {
                            u.isAdmin = true;
                        }

                        users.add(u);
                    }

                    // Runs on the UI thread because the callback may arrive elsewhere; AdapterUser
                    // gets true as its admin flag only when the current user is the admin.
                    runOnUiThread(()->{

                        if (myId.equals(groupAdmin)){
                            lst.setAdapter(new AdapterUser(users,group,true, ActivityGroupDetail.this));
                        }else {
                            lst.setAdapter(new AdapterUser(users,group,false, ActivityGroupDetail.this));
                        }

                        // The position indexes the same users list the adapter was given, so the
                        // tapped row and its dialog refer to the same member.
                        lst.setOnItemClickListener((parent, view, position, id) -> {
                            showUserDialog(users.get(position));
                        });

                        updateCount(users.size());


                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        group.getMemberList(context, listr);

    }

    /**
     * Shows the member dialog at 80% of screen width with wrapped height; for example, a
     * 1080-pixel-wide screen gives 864 pixels. It always returns true.
     */
    private boolean showUserDialog(User user) {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);

        dialog.setContentView(buildUserDialog(user));
        DisplayMetrics metrics = Common.getDisplaySize(this);
        int width = metrics.widthPixels;
        int newWidth = (int) (width * 0.8);
        // getWindow can return null, so the size is set only when a window exists.
        if (dialog.getWindow() != null) dialog.getWindow().setLayout(newWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);

        dialog.show();

        return true;
    }

    /**
     * Builds the member detail view: name, circular photo, accuracy, charge, last update and an
     * address resolved in the background. The message icon opens a private chat with a UserForChat
     * made from this member.
     */
    private View buildUserDialog(final User user) {
        View v = G.inflater.inflate(R.layout.user_detail_dialog, null);
        TextView txt_name = (TextView) v.findViewById(R.id.txt_user_detail_name);
        TextView txt_acc = (TextView) v.findViewById(R.id.txt_user_detail_accuracy);
        TextView txt_charge = (TextView) v.findViewById(R.id.txt_user_detail_charge);
        TextView txt_lastUpdate = (TextView) v.findViewById(R.id.txt_user_detail_last_loc);
        final TextView txt_addres = (TextView) v.findViewById(R.id.txt_user_detail_loc);
        final ImageView img_photo = (ImageView) v.findViewById(R.id.img_user_detail_photo);
        final ImageView img_msg = (ImageView) v.findViewById(R.id.img_dialog_messgae);

        txt_name.setText(user.name);
        loadUserPhoto(user, img_photo);

        img_msg.setOnClickListener(v1 -> {
            Intent intent = new Intent(ActivityGroupDetail.this, ActivityPVChatNew.class);
            UserForChat u = new UserForChat(user);
            intent.putExtra("user", u);
            startActivity(intent);
        });

        // A photo value of the string "null" means there is no picture, so no enlarged view opens.
        img_photo.setOnClickListener(v12 -> {

            if (user.pic.equals("null")) {
                return;
            }
            G.log(user.pic);

            Dialog d = new Dialog(ActivityGroupDetail.this);
            View v1 = G.inflater.inflate(R.layout.dialog_magnify_img, null);
            ImageView img_mag = (ImageView) v1.findViewById(R.id.img_dialog_mag);
            TextView txt_name1 = (TextView) v1.findViewById(R.id.txt_user_detail_name);
            txt_name1.setText(user.name);

            Picasso.with(ActivityGroupDetail.this)
                    .load(user.getPicUrl())
                    .placeholder(R.drawable.user)
                    .into(img_mag);
            G.setFontView(v1);

            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
            d.setContentView(v1);
            d.setCanceledOnTouchOutside(true);
            Window window = d.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            d.show();

        });

        // Each detail keeps its layout default when it is null or the string "null"; accuracy gets
        // a unit suffix and charge gets "%", so "85" shows as "85%".
        if (user.acc != null) {
            if (!user.acc.equals("null")) {
                txt_acc.setText(user.acc + " متر");
            }
        }

        if (user.charge != null) {
            if (!user.charge.equals("null")) {
                txt_charge.setText(user.charge + "%");
            }
        }

        if (user.lastUpdate != null) {
            if (!user.lastUpdate.equals("null")) {
                txt_lastUpdate.setText(user.lastUpdate);
            }
        }

        // geocoding blocks, so resolve the address off the UI thread
        new Thread(() -> {
            // resolveAddress catches every exception, so a member with no position (null
            // lastLatLng) gets the fallback text instead of stopping this thread.
            final String adrs = resolveAddress(ActivityGroupDetail.this, user.lastLatLng);
            G.h.post(()->{
                txt_addres.setText(adrs);
            });
        }).start();


        G.setFontView(v);
        return v;
    }


    /**
     * Loads the member photo cropped to a circle. Only a Java null pic falls back to the bundled
     * user drawable; the string "null" still goes through getPicUrl, with the placeholder shown
     * while it loads.
     */
    private void loadUserPhoto(final User user, final ImageView img) {
        if (user.pic != null) {
            Picasso.with(this)
                    .load(user.getPicUrl())
                    .transform(new CircleTransform())
                    .placeholder(R.drawable.user)
                    .into(img);
        } else {
            Picasso.with(this)
                    .load(R.drawable.user)
                    .transform(new CircleTransform())
                    .into(img);
        }
    }


    /**
     * Returns the member count to the caller with result code 55, but only after at least one
     * member has loaded; otherwise no result is set and the caller receives RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        if (users != null) {
            if (users.size() != 0) {
                Intent i = new Intent();
                i.putExtra("count", users.size());
                setResult(55, i);
            }
        }
        super.onBackPressed();
    }

    /**
     * Reverse-geocodes with a Persian locale and asks for at most one result, which blocks, so
     * callers run it off the UI thread. It joins the sub-admin area and the thoroughfare with two
     * spaces, then removes the literal "null" left by a missing part and removes "Unnamed Road".
     * For example, an area "X" with a null thoroughfare gives "X  null", then "X  ". An empty
     * result list or a null position throws and returns the fallback text.
     */
    private String resolveAddress(Context context, LatLng l1) {
        Geocoder geocoder = new Geocoder(context, new Locale("fa"));
        List<Address> addresses;
        try {
            addresses = geocoder.getFromLocation(
                    l1.latitude, l1.longitude, 1);
            Address address = addresses.get(0);
            String ss = address.getSubAdminArea() + "  " +
                    address.getThoroughfare();
            String msg = new String(ss);
            msg = msg.replace("null", "") ;
            msg = msg.replace("Unnamed Road", "") ;
            return msg;
        } catch (IOException e) {
             e.printStackTrace();
            return "نامشخص";
        } catch (Exception e2) {
               e2.printStackTrace();
            return "نامشخص";
        }
    }


    /**
     * Opens the phone-number picker; request code 0 is the value onActivityResult matches on.
     */
    public void pickContact() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        startActivityForResult(intent, 0);
    }

    /**
     * Reads the number and display name from the first row of the picked contact URI. Any failure,
     * including a null cursor, is caught and printed, and the cursor is closed in finally whenever
     * it was opened.
     */
    private void handleContactPick(Intent intent) {

        Cursor c = null;
        try {
            Uri contactData = intent.getData();
            c = getContentResolver().query(contactData, null, null, null, null);
            c.moveToFirst();
            int phoneColIndex = c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            int nameColIndex = c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
            String phoneNumber = c.getString(phoneColIndex);
            final String display_name = c.getString(nameColIndex);

            // The member is added only when User.cheackContactIfExist returns true for the raw
            // number.
            if (User.cheackContactIfExist(phoneNumber)) {
                // normalize to the local number format
                String value = phoneNumber.replace(" ", "");

                // For example, "+98 21 1234" becomes "+98211234" once spaces are removed, then
                // "0211234".
                value = value.replace("+98", "0");

                // On success the list reloads; on failure the toast names the picked contact.
                Group.addMember(getBaseContext(), value, G.getUserMobile(),
                        group.id, new ListenerModule() {

                            @Override
                            public void onOK(JSONObject data) {
                                G.log_toast("با موفقیت اضافه شد به گروه");
                                loadMembers(getBaseContext());
                            }

                            @Override
                            public void onFail(int error) {
                                G.log_toast(display_name + "هنوز در اپ ما عضو نشده بی ادب !");
                            }

                            @Override
                            public void onDisconnect() {
                                G.log_toast_net();
                            }
                        });
                // Reloads straight away without waiting for the addMember reply; a successful
                // reply triggers another reload.
                loadMembers(getBaseContext());
            }

        } catch (Exception e) {
             e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

    }


    /**
     * Only request code 0 with RESULT_OK is handled, so a cancelled pick does nothing.
     */
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        switch (reqCode) {
            case (0):
                if (resultCode == Activity.RESULT_OK) {
                    handleContactPick(data);
                }
                break;
        }
    }

    /**
     * Stores the new size on the group and then shows it through group.getCount; loadMembers calls
     * this on the UI thread.
     */
    public void updateCount(int count) {
        group.count = count;
        txt_count.setText(group.getCount());
    }

    /**
     * Fills the header from the group. The photo is cropped to a circle, with the bundled
     * placeholder when photo is null, and tapping it opens an enlarged view only when a photo
     * exists.
     */
    private void startTicketChat() {

        if (group.photo != null) {
            Picasso.with(this)
                    .load(group.photo)
                    .transform(new CircleTransform())
                    .placeholder(R.drawable.group_placeholder)
                    .into(img_photo);
        } else {
            Picasso
                    .with(this)
                    .load(R.drawable.group_placeholder)
                    .transform(new CircleTransform())
                    .placeholder(R.drawable.group_placeholder)
                    .into(img_photo);
        }

        // Name and count come from the intent's group before the member list arrives; updateCount
        // later replaces the count.
        txt_name.setText(group.name);
        txt_count.setText(group.getCount() + "");

            img_photo.setOnClickListener(v12 -> {

                if (group.photo == null) {
                    return;
                }

                // The enlarged view reuses the magnify layout and shows the group name under the
                // image.
                Dialog d = new Dialog(this);

                View v1 = G.inflater.inflate(R.layout.dialog_magnify_img, null);
                ImageView img_mag = (ImageView) v1.findViewById(R.id.img_dialog_mag);
                TextView txt_name1 = (TextView) v1.findViewById(R.id.txt_user_detail_name);
                txt_name1.setText(group.name);

                Picasso.with(this)
                        .load(group.photo)
                        .placeholder(R.drawable.group_placeholder)
                        .into(img_mag);
                G.setFontView(v1);

                d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                d.setContentView(v1);
                d.setCanceledOnTouchOutside(true);
                Window window = d.getWindow();
                // A transparent window background leaves only the layout's own content visible
                // around the image.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                d.show();

            });

    }

    /**
     * Binds the activity's view fields. The edit-group entry starts hidden until loadMembers
     * confirms that the current user is the admin.
     */
    class ViewFinder {
        public ViewFinder() {
            lst = (ListView) findViewById(R.id.lst_group_detail);
            txt_count = (TextView) findViewById(R.id.txt_user_detail_charge);
            txt_des = (TextView) findViewById(R.id.txt_group_detail_des);
            txt_leave = (TextView) findViewById(R.id.txt_group_detail_left);
            txt_name = (TextView) findViewById(R.id.txt_user_detail_name);
            img_photo = (ImageView) findViewById(R.id.txt_user_detail_photo);
            lyt_add_member = (LinearLayout) findViewById(R.id.lyt_add_member);
            lyt_edit_group = (LinearLayout) findViewById(R.id.lyt_edit_group);
            lyt_edit_group.setVisibility(View.GONE);
        }
    }
}
