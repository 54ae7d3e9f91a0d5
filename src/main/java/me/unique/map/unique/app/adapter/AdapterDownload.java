/*
 * Lists offline cities with their size and a marker for those already downloaded. getView reuses
 * rows through ViewHolder, whose bind checks whether the city's map directory exists, using the
 * static activity to resolve the path. A downloaded city hides its size and shows the downloaded
 * icon; any other city shows its size. The activity and the city list are static fields that each
 * constructor overwrites.
 */
package me.unique.map.unique.app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import me.unique.map.unique.R;
import me.unique.map.unique.app.activity.common.ActivityOfflineMapHome;
import me.unique.map.unique.app.helper.FileExplorer;
import me.unique.map.unique.app.helper.G;
import me.unique.map.unique.app.model.OfflineCity;

public class AdapterDownload extends ArrayAdapter<OfflineCity> {

    public static ActivityOfflineMapHome activity;
    private static ArrayList<OfflineCity> cities;

    public AdapterDownload(ArrayList<OfflineCity> cities, ActivityOfflineMapHome activity) {
        super(G.context, R.layout.adapter_city, cities);
        this.activity = activity;
        this.cities = cities;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        final OfflineCity city = getItem(position);
        if (convertView == null) {
            convertView = G.inflater.inflate(R.layout.adapter_city, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bind(this, city, position);
        return convertView;
    }

    public static class ViewHolder {
        public TextView nameText;
        public TextView sizeText;
        public ImageView iconView;
        private LinearLayout rootLayout;

        public ViewHolder(final View itemView) {
            nameText = (TextView) itemView.findViewById(R.id.txt_name);
            sizeText = (TextView) itemView.findViewById(R.id.txt_size);
            iconView = (ImageView) itemView.findViewById(R.id.img_city_map);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.lyt_adapter_city);
        }

        public void bind(final ArrayAdapter adapter, final OfflineCity city, final int position) {

            G.setFont(nameText, sizeText);
            nameText.setText(city.name);
            // Resets the icon and the row first, so a reused row that showed a downloaded city
            // loses that icon before the checks below.
            iconView.setVisibility(View.GONE);
            rootLayout.setVisibility(View.VISIBLE);
            if (FileExplorer.isExits(city.getDirMapPath(activity))) {
                // INVISIBLE rather than GONE keeps the size text's space, so downloaded and
                // pending rows line up.
                sizeText.setVisibility(View.INVISIBLE);
                iconView.setImageResource(R.drawable.map_downloaded);
                iconView.setVisibility(View.VISIBLE);
            } else {
                sizeText.setVisibility(View.VISIBLE);
                sizeText.setText(city.getSize());

                iconView.setOnClickListener(v -> {
                    rootLayout.setVisibility(View.VISIBLE);
                });
            }
        }
    }
}
