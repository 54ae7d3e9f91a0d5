/*
 * Shows saved routes, one row per DirectionModel, with origin, destination, distance and duration.
 * getView reuses rows through ViewHolder. Its constructor applies the app font once when a row is
 * inflated, and bind copies the four model fields into their text views. The list and the activity
 * are held in static fields that each constructor writes.
 */
package me.unique.map.unique.app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import me.unique.map.unique.R;
import me.unique.map.unique.app.helper.G;
import me.unique.map.unique.app.model.DirectionModel;

public class AdapterDirectionHistory extends ArrayAdapter<DirectionModel> {

    private static ArrayList<DirectionModel> directions;
    public static Activity activity;

    public AdapterDirectionHistory(ArrayList<DirectionModel> directions, Activity activity) {
        super(G.context, R.layout.adapter_direction_history, directions);
        this.activity = activity;
        this.directions = directions;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // getItem reads the list passed to the super constructor, so changes to that list show up
        // after a notify.
        DirectionModel model = getItem(position);

        if (convertView == null) {
            convertView = G.inflater.inflate(R.layout.adapter_direction_history, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bind(this, model, position);

        return convertView;
    }

    static class ViewHolder {
        public TextView destText;
        public TextView distanceText;
        public TextView durationText;
        public TextView originText;
        private LinearLayout routeLayout;
        public int[] markerIcons = {
                R.drawable.marker_blue,
                R.drawable.marker_blue_p,
                R.drawable.marker_dark,
                R.drawable.marker_green,
                R.drawable.marker_green_darker,
                R.drawable.marker_orange,
                R.drawable.marker_pink,
                R.drawable.marker_red,
                R.drawable.marker_redter,
        };

        public ViewHolder(View view) {
            destText = (TextView) view.findViewById(R.id.txt_adapter_dir_dest);
            distanceText = (TextView) view.findViewById(R.id.txt_adapter_dir_masafat);
            durationText = (TextView) view.findViewById(R.id.txt_adapter_dir_duration);
            originText = (TextView) view.findViewById(R.id.txt_adapter_dir_org);
            routeLayout = (LinearLayout) view.findViewById(R.id.lyt_adapter_route);
            // The font is set for the whole row once, at inflation. A reused row keeps it, so bind
            // does not set it again.
            G.setFontView(view);
        }

        /**
         * Distance and duration are shown exactly as stored in the model, with no formatting here.
         */
        public void bind(final ArrayAdapter<DirectionModel> adapter, final DirectionModel model, final int position) {

            destText.setText(model.dest_name);
            originText.setText(model.org_name);
            distanceText.setText(model.distance);
            durationText.setText(model.duration);
        }
    }
}
