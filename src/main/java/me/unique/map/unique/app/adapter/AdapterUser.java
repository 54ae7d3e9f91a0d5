/*
 * Shows group members in a list and lets an admin viewer remove non-admin members after
 * confirmation. The constructor stores the list, group, admin flag and ActivityGroupDetail in
 * static fields, which the static UserViewHolder reads. Building another adapter therefore
 * replaces these values for every existing holder. bind sets the name, the admin icon, the online
 * or last-update text and the avatar. It also wires the remove button through confirmRemove to
 * Group.removeUser, and on success a Runnable posted on G.h drops the user from the shared list
 * and refreshes the count.
 */
package me.unique.map.unique.app.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import me.unique.map.unique.R;
import me.unique.map.unique.app.activity.way_group.ActivityGroupDetail;
import me.unique.map.unique.app.helper.G;
import me.unique.map.unique.app.helper.SharedPref;
import me.unique.map.unique.app.model.CircleTransform;
import me.unique.map.unique.app.model.Group;
import me.unique.map.unique.app.model.ListenerModule;
import me.unique.map.unique.app.model.ListenerSaveRoute;
import me.unique.map.unique.app.model.User;

import org.json.JSONObject;

public class AdapterUser extends ArrayAdapter<User> {
    /**
     * This is the list given to super, so removing from it changes the adapter's rows once
     * notifyDataSetChanged runs.
     */
    public static ArrayList<User> array;
    private static ActivityGroupDetail activity;
    private static Group group;
    /**
     * Decides whether remove buttons can appear at all. A row for an admin member hides its button
     * regardless.
     */
    public static boolean isAdmin;
    public AdapterUser(ArrayList<User> data, Group group,boolean isAdmin, ActivityGroupDetail activity) {
        super(G.context, R.layout.adapter_user, data);
        this.activity = activity;
        this.array = data;
        this.group = group;
        this.isAdmin = isAdmin;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final User user = getItem(position);
        UserViewHolder viewHolder;

        if (convertView == null) {
            convertView = G.inflater.inflate(R.layout.adapter_user, parent, false);
            viewHolder = new UserViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (UserViewHolder) convertView.getTag();
        }
        viewHolder.bind(this,user,position);
        return convertView;
    }

    /**
     * Because it is static, the holder reaches adapter state only through the static fields and
     * the adapter passed to bind.
     */
    static class UserViewHolder
    {
        public TextView nameText;
        public ImageView photoImage;
        public TextView visibleText;
        public TextView removeButton;
        private User currentUser;
        private ImageView adminIcon;


        public UserViewHolder(View view) {
            removeButton = view.findViewById(R.id.txt_remove_user);
            nameText = view.findViewById(R.id.txt_name);
            visibleText = view.findViewById(R.id.txt_visible);
            photoImage = view.findViewById(R.id.img_group_photo);
            adminIcon = view.findViewById(R.id.img_adapter_user_admin);
            currentUser = SharedPref.getUser(G.context);
        }

        public void bind(ArrayAdapter<User> adapter,User user, final int position) {
            nameText.setText(user.name);
            G.setFont(nameText,removeButton,visibleText);

            // The viewer's flag sets the button first and the member's own flag can then override
            // it. For example, an admin viewer looking at an admin member gets VISIBLE followed by
            // GONE, so admins are never removable from a row.
            if(isAdmin)
                removeButton.setVisibility(View.VISIBLE);
            else
                removeButton.setVisibility(View.GONE);

            if(user.isAdmin)
            {
                adminIcon.setVisibility(View.VISIBLE);
                removeButton.setVisibility(View.GONE);
            }
            else
            {
                adminIcon.setVisibility(View.GONE);
            }


                // A null pic shows the default image with no online status.
                if(user.pic==null)
                {
                    // Cancelling first keeps an older load from a recycled row from replacing the
                    // default image later.
                    Picasso.with(G.context).cancelRequest(photoImage);
                    photoImage.setImageResource(R.drawable.user);
                    visibleText.setVisibility(View.GONE);
                }
                else
                {
                    // Status text shows only when pic is non-null. It is a fixed label in light
                    // green when isOnline, otherwise user.lastUpdate in dark gray.
                    visibleText.setVisibility(View.VISIBLE);
                    if(user.isOnline) {
                        visibleText.setText("آنلاین");
                        visibleText.setTextColor(activity.getResources().getColor(android.R.color.holo_green_light));
                    }
                    else
                    {
                        visibleText.setText(user.lastUpdate);
                        visibleText.setTextColor(activity.getResources().getColor(android.R.color.darker_gray));
                    }

                    // The literal string "null" is treated like a missing picture for the avatar,
                    // yet the status text above still shows.
                    if(!user.pic.equals("null"))
                    {
                        // If building the request throws, for example because Picasso rejects an
                        // empty path, the catch falls back to the default drawable with the same
                        // circle crop.
                        try{
                            Picasso.with(G.context)
                                    .load(user.getPicUrl()) // thumbnail url goes here
                                    .transform(new CircleTransform())
                                    .placeholder(R.drawable.user)
                                    .into(photoImage);
                        }
                        catch (Exception e){
                            e.printStackTrace();
                            Picasso.with(G.context)
                                    .load(R.drawable.user)
                                    .transform(new CircleTransform())
                                    .placeholder(R.drawable.user)
                                    .into(photoImage);
                        }

                    }
                    else
                    {
                        Picasso.with(G.context)
                                .load(R.drawable.user)
                                .transform(new CircleTransform())
                                .placeholder(R.drawable.user)
                                .into(photoImage);
                    }
                }

            // The listener is replaced on every bind, so it always captures the user and adapter
            // of the row's current item.
            removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmRemove(new ListenerSaveRoute() {
                        @Override
                        public void onOK(String title) {

                            // On success the bound member is removed from the shared list.
                            // The rows and the activity's member count are
                            // then refreshed from the new size. Failures only show a toast.
                            group.removeUser(activity, user.mobile, new ListenerModule() {
                                @Override
                                public void onOK(JSONObject obj) {
                                    G.h.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            array.remove(user);
                                            adapter.notifyDataSetChanged();
                                            activity.updateCount(array.size());
                                        }
                                    });
                                }

                                @Override
                                public void onFail(int Errorcode) {
                                    G.log_toast("یه مشکلی هست");

                                }

                                @Override
                                public void onDisconnect() {
                                    G.log_toast_net();
                                }
                            });
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            });

        }

        /**
         * The positive button calls onOK with an empty string because no title is needed here, and
         * the negative button calls onCancel. Dismissing the dialog by back or an outside tap
         * calls neither.
         */
        private void confirmRemove(final ListenerSaveRoute route)
        {

            // The dialog uses the static activity, which belongs to whichever adapter was
            // constructed last.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // Add the buttons
            builder.setTitle("حذف عضو از گروه");
            builder.setMessage("آیا واقعا میخواهید این عضو را از گروه حذف کنید؟");
            builder.setPositiveButton("بله", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    route.onOK("");
                }
            });
            builder.setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    route.onCancel();
                }
            });

                builder.show();


        }
    }
}
