/*
 * Lists users with only a name and a circular avatar, using the adapter_user_dialog row layout.
 * getView reuses each row's UserDialogViewHolder through the view tag, and bind reloads the text
 * and picture on every call. Unlike AdapterUser, this adapter has no buttons, no status text and
 * no static shared state.
 */
package me.unique.map.unique.app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import me.unique.map.unique.R;
import me.unique.map.unique.app.helper.G;
import me.unique.map.unique.app.model.CircleTransform;
import me.unique.map.unique.app.model.User;

public class AdapterUserDialog extends ArrayAdapter<User> {
    public AdapterUserDialog(ArrayList<User> data) {
        super(G.context, R.layout.adapter_user_dialog, data);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final User user = getItem(position);
        UserDialogViewHolder viewHolder;

        if (convertView == null) {
            convertView = G.inflater.inflate(R.layout.adapter_user_dialog, parent, false);
            viewHolder = new UserDialogViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (UserDialogViewHolder) convertView.getTag();
        }
        viewHolder.bind(this,user,position);
        return convertView;
    }

    static class UserDialogViewHolder
    {
        public TextView nameText;
        public ImageView photoImage;


        public UserDialogViewHolder(View view) {
            nameText = view.findViewById(R.id.txt_name);
            photoImage = view.findViewById(R.id.img_group_photo);
        }

        public void bind(ArrayAdapter<User> adapter,User user, final int position) {
            nameText.setText(user.name);
            G.setFont(nameText);

            // For a null pic, any pending load is cancelled so a recycled row cannot receive an
            // older image, and then the plain default drawable is set without the circle crop.
            if(user.pic==null)
            {
                Picasso.with(G.context).cancelRequest(photoImage);
                photoImage.setImageResource(R.drawable.user);
            }
            else
            {
                // The literal string "null" loads the default drawable through the circle crop.
                // Any other value loads getPicUrl, showing the default drawable until the picture
                // arrives.
                if(!user.pic.equals("null"))
                    Picasso.with(G.context)
                            .load(user.getPicUrl()) // thumbnail url goes here
                            .transform(new CircleTransform())
                            .placeholder(R.drawable.user)
                            .into(photoImage);
                else
                    Picasso.with(G.context)
                            .load(R.drawable.user)
                            .transform(new CircleTransform())
                            .placeholder(R.drawable.user)
                            .into(photoImage);
            }
        }
    }
}
