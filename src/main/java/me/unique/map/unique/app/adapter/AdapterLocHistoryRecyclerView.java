/*
 * Shows past search names in a RecyclerView and reports taps to a caller-supplied onhistoryClick.
 * A tap wraps the name in a new Place with only its name set and passes it to onClick. A long
 * press passes just the position to onLongClick. The names list is held by reference, so any
 * change the caller makes must be followed by a notify call on this adapter.
 */
package me.unique.map.unique.app.adapter;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import me.unique.map.unique.R;
import me.unique.map.unique.app.helper.G;
import me.unique.map.unique.app.model.Place;

public class AdapterLocHistoryRecyclerView extends RecyclerView.Adapter<AdapterLocHistoryRecyclerView.MyViewHolder>
{
	//-----------
	private ArrayList<String> names;
	private Activity activity;
	private onhistoryClick listener;
	//-----------

	public AdapterLocHistoryRecyclerView(ArrayList<String> results, Activity activity, onhistoryClick listener)
	{
		this.names = results;
		this.activity = activity;
		this.listener = listener;
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		// Inflated with the parent's context and not attached, which RecyclerView requires.
		View itemView = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.adapter_loc_search, parent, false);
		return new MyViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, int position)
	{
		String name = names.get(position);
		holder.nameText.setText(name);
		// The font is set on every bind, since rows are recycled across positions.
		G.setFont(holder.nameText);
		// Listeners are rebound on each bind so a recycled row reports its current position and
		// name.
		bindClick(holder, name, position);
	}

	private void bindClick(MyViewHolder holder, String name, final int position)
	{
		// The position is fixed when the row is bound, while the name is read from the list when
		// the tap happens.
		holder.lyt_rcl.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Place place = new Place();
				place.name = names.get(position);
				listener.onClick(place);
			}
		});
		holder.lyt_rcl.setOnLongClickListener(new View.OnLongClickListener()
		{
			@Override
			public boolean onLongClick(View v)
			{
				Place place = new Place();
				place.name = names.get(position);
				listener.onLongClick(position);
				// Returning true consumes the long press so the click listener does not fire as
				// well.
				return true;
			}
		});
	}

	@Override
	public int getItemCount()
	{
		return names.size();
	}

	public class MyViewHolder extends RecyclerView.ViewHolder
	{
		TextView nameText;
		public LinearLayout lyt_rcl;
		public MyViewHolder(View view)
		{
			super(view);
			nameText = (TextView) view.findViewById(R.id.txt_adapter_loc);
			lyt_rcl = (LinearLayout) view.findViewById(R.id.lyt_adapter_loc);
		}
	}

	/**
	 * Callbacks from a history row: onClick receives a Place with only its name set, and
	 * onLongClick receives the adapter position.
	 */
	public interface onhistoryClick
	{
		void onClick(Place place);
		void onLongClick(int position);
	}
}
