/*
 * Shows saved favourite locations in a list, one row per FavLoc, and recycles row views through a
 * holder stored in each view's tag. Binding a row wires four actions. A tap either hands the
 * location back to the calling screen or opens it on a category map, depending on the activity's
 * fromOut flag. Rename and delete first ask through a dialog, then update both the database
 * through DatabaseHelper and the in-memory list. Share passes the coordinates and name to Common.
 * The adapter and the activity share the same list, so when a delete empties it the adapter tells
 * the activity to show its no-data view.
 */
package me.unique.map.unique.app.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import me.unique.map.unique.R;
import me.unique.map.unique.app.activity.common.ActivityFavLocList;
import me.unique.map.unique.app.activity.near_me.ActivityCategoryMap;
import me.unique.map.unique.app.helper.Common;
import me.unique.map.unique.app.helper.DatabaseHelper;
import me.unique.map.unique.app.helper.G;
import me.unique.map.unique.app.model.FavLoc;
import me.unique.map.unique.app.model.ListenerSaveRoute;

public class AdapterFavLoc extends ArrayAdapter<FavLoc>
{
	//--------------
	private ArrayList<FavLoc> items;
	//--------------
	public ActivityFavLocList activity;

	public AdapterFavLoc(ArrayList<FavLoc> data, ActivityFavLocList activ)
	{
		super(G.context, R.layout.adapter_route, data);
		this.activity = activ;
		// Same list object as the one handed to super; ArrayAdapter edits it in place on remove,
		// so after a delete this reference shows the current size.
		items = data;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		final FavLoc fav = getItem(position);    // data from our list
		FavLocViewHolder routeViewHolder;
		// check if listview created before
		if (convertView == null)
		{
			// new listview
			convertView = G.inflater.inflate(R.layout.adapter_route, parent, false);
			// The holder looks up the child views once; storing it in the tag lets recycled rows
			// skip findViewById on later calls.
			routeViewHolder = new FavLocViewHolder(convertView);
			// set viewholder
			convertView.setTag(routeViewHolder);
		}
		else
		{
			// old listview
			routeViewHolder = (FavLocViewHolder) convertView.getTag();
		}
		// bind items to our adapter
		routeViewHolder.bind(this, fav, position);
		return convertView;
	}

	public class FavLocViewHolder
	{
		/**
		 * Nine marker drawables that are cycled through by row position, so neighbouring rows get
		 * different colours.
		 */
		int[] markerIcons = new int[]{R.drawable.marker_blue, R.drawable.marker_blue_p, R.drawable.marker_dark, R.drawable.marker_green, R.drawable.marker_green_darker, R.drawable.marker_orange, R.drawable.marker_pink, R.drawable.marker_red, R.drawable.marker_redter};
		//----------------
		private LinearLayout routeLayout;
		public TextView nameText;
		//----------------
		ImageView markerImage;
		ImageView deleteImage;
		ImageView renameImage;
		ImageView shareImage;

		public FavLocViewHolder(View view)
		{
			nameText = (TextView) view.findViewById(R.id.txt_adapter_name);
			markerImage = (ImageView) view.findViewById(R.id.img_adapter);
			deleteImage = (ImageView) view.findViewById(R.id.img_adapter_delete);
			renameImage = (ImageView) view.findViewById(R.id.img_adapter_rename);
			shareImage = (ImageView) view.findViewById(R.id.img_adapter_share);
			routeLayout = (LinearLayout) view.findViewById(R.id.lyt_adapter_route);

			// The font is applied once per created row, not on every bind.
			G.setFont(nameText);
		}

		public void bind(final ArrayAdapter<FavLoc> adapter, final FavLoc fav, final int position)
		{
			nameText.setText(fav.name);
			// The icon is picked by position modulo the array length, e.g. position 10 gives 10 %
			// 9 = 1, which is marker_blue_p, and position 9 wraps back to marker_blue.
			markerImage.setImageResource(markerIcons[position % markerIcons.length]);

			// click item
			routeLayout.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// When fromOut is set, the row's FavLoc goes back as RESULT_OK data under key
					// fav_loc and the screen closes through onBackPressed; otherwise the same
					// extra key carries it into ActivityCategoryMap.
					if (activity.fromOut)
					{
						Intent intent = new Intent();
						intent.putExtra("fav_loc", fav);
						activity.setResult(Activity.RESULT_OK, intent);
						activity.onBackPressed();
					}
					else
					{
						Intent intent = new Intent(activity, ActivityCategoryMap.class);
						intent.putExtra("fav_loc", fav);
						activity.startActivity(intent);
					}
				}
			});
			// rename click
			renameImage.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// The current name is pre-filled so the user edits it rather than typing from
					// scratch.
					showInputDialog("ذخیره مسیر", fav.name, new ListenerSaveRoute()
					{
						@Override
						public void onOK(String v)
						{
							// Update the object in memory, persist by id, then
							// notifyDataSetChanged so the row redraws with the new name; the text
							// is stored exactly as typed, including an empty string.
							fav.name = v;
							DatabaseHelper.renameFavLoc(activity, fav.id, v);
							adapter.notifyDataSetChanged();
						}

						@Override
						public void onCancel()
						{
						}
					});
				}
			});
			// delete click
			deleteImage.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					showConfirmDialog("حذف مسیر", "آیا مطمئنید ؟", "بله کاملا", "نه اشتباه شد", new ListenerSaveRoute()
					{
						@Override
						public void onOK(String v)
						{
							// Order matters: remove the database row by id, then remove from the
							// adapter (which notifies the list), and only then check the shared
							// list for emptiness.
							DatabaseHelper.deleteFavLoc(activity, fav.id);
							adapter.remove(fav);
							if (items.size() == 0)
								activity.visibleNoData();
						}
						@Override
						public void onCancel()
						{
						}

					});
				}
			});
			// share click
			shareImage.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Shares this row's coordinates and name; nothing in the list changes.
					Common.showShareLocation(activity, fav.getLatlng(), fav.name);
				}
			});
		}

		/**
		 * Builds a light-themed dialog with a single-line text field; the positive button passes
		 * the field's text to onOK, and the negative button calls onCancel. The standard
		 * AlertDialog buttons also close the dialog.
		 */
		private void showInputDialog(String title, String text, final ListenerSaveRoute list)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
			builder.setTitle(title);

			final EditText input = new EditText(activity);
			input.setText(text);
			input.setTextColor(Color.BLACK);
			G.setFont(input);
			input.setInputType(InputType.TYPE_CLASS_TEXT);
			builder.setView(input);

			builder.setPositiveButton("ذخیره", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					list.onOK(input.getText().toString());
				}
			});
			builder.setNegativeButton("بیخیال", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					list.onCancel();
				}
			});
			builder.show();
		}

		/**
		 * Reuses ListenerSaveRoute for a yes/no question; since there is no input, onOK always
		 * receives an empty string and callers ignore it.
		 */
		private void showConfirmDialog(String title, String message, String positive, String nagative, final ListenerSaveRoute list)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
			builder.setTitle(title);

			// Setting Dialog Message
			builder.setMessage(message);

			builder.setPositiveButton(positive, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					list.onOK("");
				}
			});
			builder.setNegativeButton(nagative, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					list.onCancel();
				}
			});
			builder.show();
		}
	}
}
