/*
 * Feeds a RecyclerView with navigation instruction rows built from two parallel lists, codes and
 * texts, matched by index. Each row shows the text rendered from HTML, an empty distance field,
 * and an icon that the direction activity chooses from the code. The activity also supplies the
 * context used to inflate rows.
 */
package me.unique.map.unique.app.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import me.unique.map.unique.R;
import me.unique.map.unique.app.activity.direction.ActivityDirectionMap;
import me.unique.map.unique.app.activity.direction.ActivityDirectionMapFusedLocation;
import me.unique.map.unique.app.activity.direction.ActivityDirectionMapGoogle;
import me.unique.map.unique.app.activity.direction.ActivityDirectionMapHighAccuracy;
import me.unique.map.unique.app.helper.G;

public class AdapterInstruction extends RecyclerView.Adapter<AdapterInstruction.InstructionViewHolder>
{
	/**
	 * Paired with instructionTexts by index; it must have at least as many entries as the texts
	 * list, because the item count comes from the texts.
	 */
	private ArrayList<String> instructionCodes;
	private ArrayList<String> instructionTexts;
	private ActivityDirectionMapFusedLocation activity;

	public AdapterInstruction(ArrayList<String> instructionCodes, ArrayList<String> instructionTexts, ActivityDirectionMapFusedLocation activity)
	{
		this.instructionCodes = instructionCodes;
		this.instructionTexts = instructionTexts;
		this.activity = activity;
	}

	public AdapterInstruction(ArrayList<String> instructionCodes, ArrayList<String> instructionTexts, ActivityDirectionMap activity)
	{
	}

	public AdapterInstruction(ArrayList<String> instructionCodes, ArrayList<String> instructionTexts, ActivityDirectionMapGoogle activity)
	{
	}

	public AdapterInstruction(ArrayList<String> instructionCodes, ArrayList<String> instructionTexts, ActivityDirectionMapHighAccuracy activity)
	{
	}

	@Override
	public InstructionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
	{
		// Rows are inflated against the parent for layout params but not attached, since
		// RecyclerView attaches them itself.
		LayoutInflater inflater = LayoutInflater.from(activity);
		View contactView = inflater.inflate(R.layout.adapter_lst_simple, viewGroup, false);
		InstructionViewHolder viewHolder = new InstructionViewHolder(contactView);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(InstructionViewHolder holder, int position)
	{
		// Code and text are read at the same index, so the two lists must stay aligned when either
		// changes.
		holder.bind(instructionCodes.get(position), instructionTexts.get(position));
	}

	@Override
	public int getItemCount()
	{
		return instructionTexts.size();
	}

	class InstructionViewHolder extends RecyclerView.ViewHolder
	{
		TextView instructionText;
		TextView distanceText;
		ImageView iconImage;

		public InstructionViewHolder(View view)
		{
			super(view);
			instructionText = (TextView) view.findViewById(R.id.adapter_direction_map_instruction);
			distanceText = (TextView) view.findViewById(R.id.adapter_direction_txt_meter);
			iconImage = (ImageView) view.findViewById(R.id.adapter_direction_img_ins);
		}

		public void bind(String code, String text)
		{
			// fromHtml turns markup in the instruction text into styled spans instead of showing
			// raw tags.
			instructionText.setText(Html.fromHtml(text));
			// The distance is cleared on every bind so a recycled view never keeps a previous
			// row's text.
			distanceText.setText("");
			G.setFont(instructionText, distanceText);

			// The activity maps the instruction code to a drawable resource id.
			iconImage.setImageResource(activity.getInsIcon(code));
		}
	}
}
