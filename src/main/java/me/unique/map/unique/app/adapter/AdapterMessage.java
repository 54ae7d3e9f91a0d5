/*
 * Renders chat messages in a ListView, recycling row views through a holder in the tag. Each bind
 * sets the body with tappable links, hides the time, loads the sender picture, and then rebuilds
 * the order of the row's children. For other people's messages the order is picture, body,
 * divider, with the body aligned left and the sender name shown. For the user's own messages the
 * order is divider, body, picture, with the body aligned right and the name hidden. The activity
 * used for image loading is a static field shared by every instance and overwritten by the latest
 * constructor call.
 */
package me.unique.map.unique.app.adapter;

import android.app.Activity;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import me.unique.map.unique.R;
import me.unique.map.unique.app.helper.G;
import me.unique.map.unique.app.model.CircleTransform;
import me.unique.map.unique.app.model.StructPvMessage;
import me.unique.map.unique.app.model.User;

public class AdapterMessage extends ArrayAdapter<StructPvMessage>
{
	//-------------
	public static Activity activity;
	//-------------

	public AdapterMessage(ArrayList<StructPvMessage> pvMessage, Activity activ)
	{
		super(G.context, R.layout.adapter_message, pvMessage);
		// Stored statically because the static holder class has no outer instance and reads this
		// field in loadSenderPicture.
		activity = activ;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		StructPvMessage pvm = getItem(position); // data from our list
		MessageViewHolder messageViewHolder;
		// check if listview created before
		if (convertView == null)
		{
			// new listview
			convertView = G.inflater.inflate(R.layout.adapter_message, parent, false);
			messageViewHolder = new MessageViewHolder(convertView);
			// set viewholder
			convertView.setTag(messageViewHolder);
		}
		else
		{
			// old listview
			messageViewHolder = (MessageViewHolder) convertView.getTag();
		}
		// bind items to our adapter
		messageViewHolder.bind(this, pvm, position);
		return convertView;
	}

	static class MessageViewHolder
	{
		//----------------
		private LinearLayout parentLayout;
		public LinearLayout bodyParentLayout;
		public TextView timeText;
		private TextView senderText;
		public TextView bodyText;
		public ImageView senderImage;
		public LinearLayout bodyLayout;
		public View divider;


		//----------------

		public MessageViewHolder(View view)
		{
			timeText = (TextView) view.findViewById(R.id.txt_adapter_message_time);
			bodyText = (TextView) view.findViewById(R.id.txt_message_body);
			senderText = (TextView) view.findViewById(R.id.txt_message_sender);
			senderImage = (ImageView) view.findViewById(R.id.img_message_sender);
			bodyLayout = (LinearLayout) view.findViewById(R.id.lyt_message_body);
			bodyParentLayout = (LinearLayout) view.findViewById(R.id.lyt_message_body_parent);
			parentLayout = (LinearLayout) view.findViewById(R.id.lyt_adapter_parent);
			divider = view.findViewById(R.id.view1);
		}

		private void loadSenderPicture(User pv)
		{

			// Three cases: a null pic and the literal string "null" both load the default user
			// drawable, and anything else loads the URL from getPicUrl with that drawable as the
			// placeholder; every result is cropped round.
			if (pv.pic != null)
			{
				if (!pv.pic.equals("null"))
					Picasso.with(activity).load(pv.getPicUrl()).placeholder(R.drawable.user).transform(new CircleTransform()).into(senderImage);
				else
					Picasso.with(activity).load(R.drawable.user).placeholder(R.drawable.user).transform(new CircleTransform()).into(senderImage);
			}
			else
				Picasso.with(activity).load(R.drawable.user).transform(new CircleTransform()).into(senderImage);
		}

		public void bind(ArrayAdapter<StructPvMessage> adapter, StructPvMessage pvm, int position)
		{
			bodyText.setText(pvm.message);
			// LinkMovementMethod lets link spans in the body respond to taps.
			bodyText.setMovementMethod(LinkMovementMethod.getInstance());
			G.setFont(bodyText);
			G.setFont(senderText);
			// The time view is hidden for every message.
			timeText.setVisibility(View.GONE);

			if (!pvm.isMe)
			{
				loadSenderPicture(pvm.sender);
				senderImage.setVisibility(View.VISIBLE);
				senderText.setVisibility(View.VISIBLE);
				senderText.setText(pvm.sender.name);
				bodyLayout.setBackgroundResource(R.drawable.message_body);
				// Children are removed and re-added because a recycled row may still have the
				// other side's order. This reuses the same views found in the constructor, so they
				// must be direct children of parentLayout; addView throws if a view still has
				// another parent.
				parentLayout.removeAllViews();
				parentLayout.addView(senderImage);
				parentLayout.addView(bodyParentLayout);
				parentLayout.addView(divider);
				bodyParentLayout.setGravity(Gravity.LEFT);
			}
			else
			{
				// Own messages still load the picture, but the rebuild below places it on the
				// right.
				loadSenderPicture(pvm.sender);
				senderImage.setVisibility(View.VISIBLE);
				senderText.setVisibility(View.GONE);
				bodyLayout.setBackgroundResource(R.drawable.message_body_me);

				parentLayout.removeAllViews();
				parentLayout.addView(divider);
				parentLayout.addView(bodyParentLayout);
				parentLayout.addView(senderImage);
				bodyParentLayout.setGravity(Gravity.RIGHT);
			}

		}


	}
}
