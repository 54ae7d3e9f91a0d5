/*
 * Shows autocomplete predictions as rows with a name and a formatted address. Both lists sit in
 * static fields that the holder reads by position. They must therefore stay in matching order, and
 * names must be at least as long as formateds. Any newer adapter replaces the lists that every
 * other instance reads.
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

public class AdapterPredition extends ArrayAdapter<String> {


    /**
     * Static and shared by every instance; each constructor overwrites both.
     */
    public static ArrayList<String> names, formateds;

    public AdapterPredition(ArrayList<String> formateds, ArrayList<String> names, Activity activity) {
        super(G.context, R.layout.adapter_prediction, formateds);
        this.names = names;
        this.formateds = formateds;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // location is passed to bind, but bind reads both texts from the static lists by position
        // instead.
        String location = getItem(position);
        PredictionHolder holder;

        if (view == null) {
            view = G.inflater.inflate(R.layout.adapter_prediction, parent, false);
            holder = new PredictionHolder(view);
            view.setTag(holder);
        } else {
            holder = (PredictionHolder) view.getTag();
        }

        holder.bind(this, location, position);
        return view;
    }

    static class PredictionHolder {
        public TextView name, address;

        public PredictionHolder(View view) {
            name = (TextView) view.findViewById(R.id.txt__predition_name);
            address = (TextView) view.findViewById(R.id.txt__predition_address);
        }

        public void bind(ArrayAdapter<String> adapter, final String location, int position) {

            // names.get throws IndexOutOfBoundsException when names is shorter than formateds,
            // because the row count comes from formateds.
            address.setText(AdapterPredition.formateds.get(position));
            name.setText(AdapterPredition.names.get(position));
            G.setFont(address, name);
        }
    }
}
