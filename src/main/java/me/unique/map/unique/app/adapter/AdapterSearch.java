/*
 * Shows search results in a RecyclerView; each row has a name, a formatted address, an optional
 * distance, a photo and three actions. Behaviour depends on fields read from the static
 * ActivitySearchPlace activity. validIntentLatlng decides whether distance from searchLatLng is
 * shown. isSelectDir and isSelectMap decide whether a tap returns the place to the caller as
 * RESULT_OK or opens a new screen. The more button saves the place as a named favourite through
 * DatabaseHelper. setData only swaps the list reference, so rows change after the caller triggers
 * a RecyclerView notify method.
 */
package me.unique.map.unique.app.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import me.unique.map.unique.R;
import me.unique.map.unique.app.activity.direction.ActivitySearchPlace;
import me.unique.map.unique.app.activity.direction.ActivitySnapDirectionConfig;
import me.unique.map.unique.app.activity.near_me.ActivityCategoryMap;
import me.unique.map.unique.app.helper.Common;
import me.unique.map.unique.app.helper.DatabaseHelper;
import me.unique.map.unique.app.helper.G;
import me.unique.map.unique.app.model.ListenerSaveRoute;
import me.unique.map.unique.app.model.Place;

public class AdapterSearch extends RecyclerView.Adapter<AdapterSearch.SearchHolder> {


    private ArrayList<Place> places;
    /**
     * Static so the static SearchHolder can read the activity's flags; each new adapter replaces
     * it for all holders.
     */
    public static ActivitySearchPlace activity;

    public AdapterSearch(ArrayList<Place> places, ActivitySearchPlace activity) {
        this.activity = activity;
        this.places = places;
    }

    /**
     * Replaces the list without notifying; a call such as notifyDataSetChanged must follow before
     * the rows change.
     */
    public void setData(ArrayList<Place> places) {
        this.places = places;
    }

    @Override
    public SearchHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(activity).inflate(R.layout.adapter_search, parent, false);
        return new SearchHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchHolder holder, int position) {

        // bind resets the texts, photo and all listeners, so a recycled holder never keeps the
        // previous place's actions.
        holder.bind(places.get(position));
    }

    @Override
    public int getItemCount() {
        return places.size();
    }

    public static class SearchHolder extends RecyclerView.ViewHolder {
        public TextView name;
        TextView address;
        public ImageView photo;
        LinearLayout group;
        ImageButton more;
        ImageView hidden;
        private TextView distance;

        public SearchHolder(View view) {
            super(view);

            name = (TextView) view.findViewById(R.id.txt_name);
            address = (TextView) view.findViewById(R.id.txt_formatted_sddress);

            group = (LinearLayout) view.findViewById(R.id.lyt_adapter_group);
            more = (ImageButton) view.findViewById(R.id.img_adapter_group_more);
            photo = (ImageView) view.findViewById(R.id.img_group_photo);
            hidden = (ImageView) view.findViewById(R.id.img_adapter_hidden);

            distance = (TextView) view.findViewById(R.id.txt_adapter_search_distance);
        }

        public void bind(final Place place) {

            Common.log("*************fill : " + place.name);
            G.setFont(name, address, distance);
            name.setText(place.name);
            address.setText(place.formatted_address);

            // With a valid search point, every space in the text from Common.getDistance becomes a
            // line break, so each word gets its own line; otherwise the view is hidden.
            if (activity.validIntentLatlng) {
                String res = Common.getDistance(activity.searchLatLng, place.getLatlng());
                distance.setText(res.replace(" ", "\n"));
            } else {
                distance.setVisibility(View.GONE);
            }
            // The intent always carries the place: in either selection mode it becomes the
            // RESULT_OK data and the activity goes back; otherwise it opens ActivityCategoryMap.
            group.setOnClickListener(view -> {

                Intent intent = new Intent(activity, ActivityCategoryMap.class);
                intent.putExtra("place", place);

                if (activity.isSelectDir || activity.isSelectMap) {

                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.onBackPressed();
                } else {
                    activity.startActivity(intent);
                }
            });
            // The photo loads only for a non-null, non-empty URL. In any other case any pending
            // load is cancelled and the ImageView is cleared.
            if (place.photo != null && !place.photo.isEmpty()) {
                Picasso.with(activity).load(place.photo).into(photo);
            } else {
                Picasso.with(activity).cancelRequest(photo);
                photo.setImageDrawable(null);
            }

            hidden.setOnClickListener(v -> {

                // Only isSelectDir returns the place here; in map-selection mode this button
                // starts ActivitySnapDirectionConfig, unlike a tap on the row.
                if (activity.isSelectDir) {
                    Intent intent = new Intent(activity, ActivityCategoryMap.class);
                    intent.putExtra("place", place);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.onBackPressed();
                } else {
                    ActivitySnapDirectionConfig.start(activity,place);
                }
            });

            // The text the user confirms becomes the favourite's name; place.lat and place.lng
            // must parse as doubles, or Double.parseDouble throws.
            more.setOnClickListener(view -> showEditDialog("افزودن به دفترچه مکان", place.name, new ListenerSaveRoute() {
                @Override
                public void onOK(String name) {

                    DatabaseHelper.addFavLoc(activity, name, Double.parseDouble(place.lat), Double.parseDouble(place.lng));
                    G.log_toast(name + " به مکان های شما اضافه شد");
                }

                @Override
                public void onCancel() {

                }
            }));
        }

        /**
         * Same single-line naming dialog as in the other adapters, built on the static activity;
         * the positive button passes the input text and the negative button calls onCancel.
         */
        public void showEditDialog(String title, String text, ListenerSaveRoute listener) {

            AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);

            builder.setTitle(title);
            final EditText input = new EditText(activity);
            input.setTextColor(Color.BLACK);
            G.setFont(input);
            input.setText(text);


            input.setInputType(InputType.TYPE_CLASS_TEXT);
            builder.setView(input);

            builder.setPositiveButton("ذخیره", (dialog, which) -> listener.onOK(input.getText().toString()));

            builder.setNegativeButton("بیخیال", (dialog, which) -> listener.onCancel());

            builder.show();

        }
    }
}
