/*
 * Lists categories, one name and icon per row. getView reuses rows through ViewHolder, which binds
 * each category and sets its click handler. A category of type "node" is reported to the listener
 * with its position; any other type opens ActivitySearchPlace with the category key as the "key"
 * extra. The activity and listener are static, so every row of every instance uses the values from
 * the most recent constructor. setItems swaps the whole contents.
 */
package me.unique.map.unique.app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import me.unique.map.unique.R;
import me.unique.map.unique.app.activity.direction.ActivitySearchPlace;
import me.unique.map.unique.app.helper.G;
import me.unique.map.unique.app.model.Category;

public class AdapterCategory extends ArrayAdapter<Category> {
    private ArrayList<Category> categories;
    /**
     * Static and overwritten by each constructor; ViewHolder reads it to start activities and to
     * load icons.
     */
    public static Activity activity;
    public static AdapterView.OnItemClickListener listener;

    public AdapterCategory(ArrayList<Category> categories, Activity activity, AdapterView.OnItemClickListener listener) {
        super(G.context, R.layout.adapter_search, categories);
        this.activity = activity;
        this.categories = categories;
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        final Category category = getItem(position);
        if (convertView == null) {
            convertView = G.inflater.inflate(R.layout.adapter_search, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bind(this, category, position);

        return convertView;
    }

    public void setItems(ArrayList<Category> categories) {
        // getItem reads the list given to the super constructor, so that list takes the new items.
        this.categories = categories;
        // The copy matters when the caller passes the list the adapter already holds. There
        // clear() would empty that list, and addAll would then have nothing to add.
        ArrayList<Category> items = new ArrayList<>(categories);
        clear();
        addAll(items);
        notifyDataSetChanged();
    }

    static class ViewHolder {
        public TextView nameText;
        public LinearLayout groupLayout;
        public ImageButton moreButton;
        public ImageView photoView;
        public ImageView hiddenIcon;

        public ViewHolder(View itemView) {
            nameText = (TextView) itemView.findViewById(R.id.txt_name);
            groupLayout = (LinearLayout) itemView.findViewById(R.id.lyt_adapter_group);
            moreButton = (ImageButton) itemView.findViewById(R.id.img_adapter_group_more);
            photoView = (ImageView) itemView.findViewById(R.id.img_group_photo);
            hiddenIcon = (ImageView) itemView.findViewById(R.id.img_adapter_hidden);
        }

        public void bind(final ArrayAdapter<Category> adapter, final Category category, final int position) {

            G.setFont(nameText);

            nameText.setText(category.name);
            groupLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // type must be non-null, or equals throws on click. The listener gets a null
                    // parent and view and id 0, so only the position carries information.
                    if (category.type.equals("node")) {
                        listener.onItemClick(null, null, position, 0);
                    } else {

                        Intent intent = new Intent(activity, ActivitySearchPlace.class);
                        intent.putExtra("key", category.key);
                        activity.startActivity(intent);
                    }

                }
            });
            // Loads the icon with the static activity as the Picasso context, with no placeholder.
            Picasso.with(activity)
                    .load(category.icon)
                    .into(photoView);
        }
    }
}
