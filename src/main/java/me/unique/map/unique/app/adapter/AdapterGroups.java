/*
 * Lists the user's groups in a ListView, showing each group's name, a round photo and a status
 * icon, and recycles row views through a holder kept in the tag. The status icon reflects whether
 * ServiceSendPosition is running and holds this group's id. A tap shows the activity's dialog and
 * opens ActivityGroupMap for a result. A long press, the status icon and the more button all call
 * activity.showMenu with the row position, so the menu logic lives in ActivityGroupList.
 */
package me.unique.map.unique.app.adapter;

import android.content.Intent;
import androidx.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import me.unique.map.unique.R;
import me.unique.map.unique.app.activity.way_group.ActivityGroupList;
import me.unique.map.unique.app.activity.way_group.ActivityGroupMap;
import me.unique.map.unique.app.helper.G;
import me.unique.map.unique.app.helper.ServiceSendPosition;
import me.unique.map.unique.app.model.CircleTransform;
import me.unique.map.unique.app.model.Group;

public class AdapterGroups extends ArrayAdapter<Group>
{
	//--------------
	private ActivityGroupList activity;
	//--------------

	public AdapterGroups(ArrayList<Group> data, ActivityGroupList activ)
	{
		// The row layout is passed to super as well, although getView inflates it itself.
		super(G.context, R.layout.adapter_groups, data);
		this.activity = activ;
	}

	@NonNull
	@Override
	public View getView(final int position, View convertView, @NonNull ViewGroup parent)
	{
		final Group group = getItem(position);    // data from our list
		GroupViewHolder groupViewHolder;
		// check if listview created before
		if (convertView == null)
		{
			// new listview
			convertView = G.inflater.inflate(R.layout.adapter_groups, parent, false);
			groupViewHolder = new GroupViewHolder(convertView);
			// set viewholder
			convertView.setTag(groupViewHolder);
		}
		else
		{
			// old listview
			groupViewHolder = (GroupViewHolder) convertView.getTag();
		}
		// bind items to our adapter
		groupViewHolder.bind(group, position);
		return convertView;
	}

	public class GroupViewHolder
	{
		//----------------
		public TextView nameText;
		LinearLayout groupLayout;
		//----------------
		ImageButton moreButton;
		public ImageView photoImage;
		ImageView hiddenIcon;

		public GroupViewHolder(View view)
		{
			nameText = (TextView) view.findViewById(R.id.txt_name);
			groupLayout = (LinearLayout) view.findViewById(R.id.lyt_adapter_group);
			moreButton = (ImageButton) view.findViewById(R.id.img_adapter_group_more);
			photoImage = (ImageView) view.findViewById(R.id.img_group_photo);
			hiddenIcon = (ImageView) view.findViewById(R.id.img_adapter_hidden);

			// setFontView applies the app font across the whole row view in one call, once per
			// created row.
			G.setFontView(view);
		}

		public void bind(final Group group, final int position)
		{
			nameText.setText(group.name);
			// hidden icon
			if (group.isHidden)
				hiddenIcon.setImageResource(R.drawable.hidden);
			else
				hiddenIcon.setImageResource(R.drawable.unhidden);
			// connected icon
			if (ServiceSendPosition.isStarted)
			{
				// The image that ends up showing depends only on connection state:
				// satelite_connected when the service is started and contains this group's id, and
				// satelite_disconnect1 in every other case.
				if (ServiceSendPosition.containGroupId(group.id))
					hiddenIcon.setImageResource(R.drawable.satelite_connected);
				else
					hiddenIcon.setImageResource(R.drawable.satelite_disconnect1);
			}
			else
				hiddenIcon.setImageResource(R.drawable.satelite_disconnect1);

			// With no photo, the placeholder drawable itself is loaded through the same
			// CircleTransform so it is rounded like real photos; with a photo, the placeholder
			// shows while the remote image loads.
			if (group.photo != null)
				Picasso.with(activity).load(group.photo).transform(new CircleTransform()).placeholder(R.drawable.group_placeholder).into(photoImage);
			else
				Picasso.with(activity).load(R.drawable.group_placeholder).transform(new CircleTransform()).placeholder(R.drawable.group_placeholder).into(photoImage);

			hiddenIcon.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// The position captured at bind time identifies the group for the activity's
					// menu.
					activity.showMenu(position);
				}
			});
			groupLayout.setOnLongClickListener(new View.OnLongClickListener()
			{
				@Override
				public boolean onLongClick(View v)
				{
					activity.showMenu(position);
					// Returning true consumes the long press, so the row's click listener does not
					// also fire.
					return true;
				}
			});
			groupLayout.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// The dialog is shown before the map starts; request code 56 is the code
					// ActivityGroupList will receive back with the result.
					activity.dialog.show();
					Intent intent = new Intent(G.context, ActivityGroupMap.class);
					intent.putExtra("group", group);
					activity.startActivityForResult(intent, 56);
				}
			});
			moreButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					activity.showMenu(position);
				}
			});
		}


	}
}
