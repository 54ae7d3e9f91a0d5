/*
 * A RecyclerView adapter over the same pair of parallel instruction lists, codes and texts. It
 * creates rows from adapter_lst_simple and keeps their text and icon views in a holder, and the
 * item count follows the texts list.
 */
package me.unique.map.unique.app.adapter;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import me.unique.map.unique.R;

public class AdapterInstruction1 extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	//--------------
	private final ArrayList<String> instructionCodes;
	/**
	 * The final fields fix only which list is referenced; the callers can still change the
	 * contents.
	 */
	private final ArrayList<String> instructionTexts;
	private Activity activity;
	//--------------

	public AdapterInstruction1(ArrayList<String> instructionCodes, ArrayList<String> instructionTexts, Activity activity)
	{
		this.instructionCodes = instructionCodes;
		this.instructionTexts = instructionTexts;
		this.activity = activity;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		LayoutInflater inflater = LayoutInflater.from(activity);
		View contactView = inflater.inflate(R.layout.adapter_lst_simple, null, false);
		Instruction1ViewHolder viewHolder = new Instruction1ViewHolder(contactView);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
	}

	@Override
	public int getItemCount()
	{
		// The count follows instructionTexts alone, so each text is expected to have a matching
		// entry in instructionCodes.
		return instructionTexts.size();
	}

	/**
	 * Static, so it holds no reference to the adapter; the three child views are looked up once
	 * per created row.
	 */
	static class Instruction1ViewHolder extends RecyclerView.ViewHolder
	{
		TextView instructionText;
		TextView distanceText;
		ImageView iconImage;

		public Instruction1ViewHolder(View view)
		{
			super(view);
			instructionText = (TextView) view.findViewById(R.id.adapter_direction_map_instruction);
			distanceText = (TextView) view.findViewById(R.id.adapter_direction_txt_meter);
			iconImage = (ImageView) view.findViewById(R.id.adapter_direction_img_ins);
		}
	}
}
