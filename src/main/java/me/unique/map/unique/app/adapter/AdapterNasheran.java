/*
 * Lists Nasher entries in a ListView, each row showing a name, an address from getAddress() and a
 * part. Row views are recycled through a holder stored in the view's tag. The constructor also
 * stores the activity in a static field that every instance shares.
 */
package me.unique.map.unique.app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import me.unique.map.unique.R;
import me.unique.map.unique.app.helper.G;
import me.unique.map.unique.app.model.Nasher;

public class AdapterNasheran extends ArrayAdapter<Nasher>
{
	//-------------
	public static Activity activity;
	//-------------

	public AdapterNasheran(ArrayList<Nasher> nashers, Activity activ)
	{
		super(G.context, R.layout.adapter_search_nasher, nashers);
		// Static, so each new adapter replaces the activity seen by all instances.
		activity = activ;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		Nasher nas = getItem(position); // data from our list
		NasheranViewHolder viewHolder;
		// check if listview created before
		if (convertView == null)
		{
			// new listview
			convertView = G.inflater.inflate(R.layout.adapter_search_nasher, parent, false);
			viewHolder = new NasheranViewHolder(convertView);
			// set viewholder
			convertView.setTag(viewHolder);
		}
		else
		{
			// old listview
			viewHolder = (NasheranViewHolder) convertView.getTag();
		}
		// bind items to our adapter
		viewHolder.bind(this, nas, position);
		return convertView;
	}

	static class NasheranViewHolder
	{
		public TextView nameText;
		public TextView addressText;
		public TextView partText;

		public NasheranViewHolder(View view)
		{
			// The three text views are looked up once per created row and reused after that.
			nameText = (TextView) view.findViewById(R.id.txt_name);
			addressText = (TextView) view.findViewById(R.id.txt_book_address);
			partText = (TextView) view.findViewById(R.id.txt_book_part);
		}

		public void bind(ArrayAdapter<Nasher> adapter, Nasher nasher, int position)
		{
			// The font is applied on every bind to all three fields.
			G.setFont(nameText, addressText, partText);

			nameText.setText(nasher.name);
			// The address comes from getAddress() rather than from a field, so any formatting
			// happens in Nasher.
			addressText.setText(nasher.getAddress());
			partText.setText(nasher.part);

		}
	}
}
