/*
 * Shows category tiles in a RecyclerView: each tile gets its icon loaded with Glide and its name
 * set, and taps are forwarded to an AdapterView.OnItemClickListener. Because there is no real
 * AdapterView, the view argument carries the category type: null for categories whose type is
 * node, and a new throwaway View for any other type. The listener tells them apart by checking
 * that argument for null.
 */
package me.unique.map.unique.app.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import me.unique.map.unique.R;
import me.unique.map.unique.app.helper.G;
import me.unique.map.unique.app.model.Category;

public class AdapterPartitionRecyclerView extends RecyclerView.Adapter<AdapterPartitionRecyclerView.PartitionViewHolder>
{
	//-----------
	private ArrayList<Category> categories;
	private AdapterView.OnItemClickListener itemClickListener;
	//-----------
	public  AdapterPartitionRecyclerView(ArrayList<Category> categories, AdapterView.OnItemClickListener listener)
	{
		this.categories = categories;
		this.itemClickListener = listener;
	}

	@Override
	public PartitionViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View itemView = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.adapter_partition, parent, false);
		return new PartitionViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(PartitionViewHolder holder, int position)
	{
		Category category = categories.get(position);
		// The tile layout must hold the ImageView at child 0 and the TextView at child 1; any
		// other order fails these casts.
		TextView txt = (TextView) holder.itemLayout.getChildAt(1);
		ImageView img = (ImageView) holder.itemLayout.getChildAt(0);
		txt.setText(category.name);
		G.log(category.name);
		// Icons load from category.icon through the application context, with placeholder_icon
		// shown until the image arrives.
		Glide.with(G.context).load(category.icon).placeholder(R.drawable.placeholder_icon).into(img);
		G.setFont(txt);
		bindClick(holder.itemLayout, category, position);
	}

	private void bindClick(LinearLayout layout, Category category, int position)
	{
		// The lambda captures the category and position from this bind; the parent and id
		// arguments passed on are always null and 0.
		layout.setOnClickListener(view ->
		{
			// type must be non-null, since equals is called on it.
			if (category.type.equals("node"))
				itemClickListener.onItemClick(null, null, position, 0);
			else
				itemClickListener.onItemClick(null, new View(G.context), position, 0);
		});
	}

	@Override
	public int getItemCount()
	{
		return categories.size();
	}

	class PartitionViewHolder extends RecyclerView.ViewHolder
	{
		LinearLayout itemLayout;

		PartitionViewHolder(View view)
		{
			super(view);
			// The holder keeps only the tile's container; onBindViewHolder reaches the icon and
			// the text through its children.
			this.itemLayout = (LinearLayout) view.findViewById(R.id.lyt_adapter_partition_three);
		}
	}
}
