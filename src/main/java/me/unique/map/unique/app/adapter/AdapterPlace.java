/*
 * Shows nearby places as ListView rows. A PlaceHolder fills each row's name, address, distance and
 * rating and sets up three touch targets. getView reuses the holder cached in a recycled row's
 * tag, so bind runs each time a row is shown and sets every field again. Tapping the row opens
 * ActivityCategoryMap with the place. The star opens a naming dialog whose OK saves the place's
 * coordinates as a favourite through DatabaseHelper, and the hidden view starts
 * ActivitySnapDirectionConfig for the place. Every row's image comes from the single shared
 * ActivitySearchNearPlace.icon URL.
 */
package me.unique.map.unique.app.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import me.unique.map.unique.R;
import me.unique.map.unique.app.activity.direction.ActivitySnapDirectionConfig;
import me.unique.map.unique.app.activity.near_me.ActivityCategoryMap;
import me.unique.map.unique.app.activity.near_me.ActivitySearchNearPlace;
import me.unique.map.unique.app.helper.Common;
import me.unique.map.unique.app.helper.DatabaseHelper;
import me.unique.map.unique.app.helper.G;
import me.unique.map.unique.app.helper.WebApi;
import me.unique.map.unique.app.model.ListenerSaveRoute;
import me.unique.map.unique.app.model.Place;

public class AdapterPlace extends ArrayAdapter<Place> {

    /**
     * Host activity: the Context for intents, tracking calls, Picasso loads and dialogs, and the
     * activity that startActivity runs on.
     */
    private ActivitySearchNearPlace activity;
    /**
     * Static, so a value given to setLatlng on any instance is seen by every AdapterPlace.
     */
    private static LatLng latlng;

    public AdapterPlace(ArrayList<Place> places, ActivitySearchNearPlace activity) {
        // The passed list becomes the adapter's backing data, so getItem(position) reads straight
        // from it, and rows inflate adapter_place through G.context.
        super(G.context, R.layout.adapter_place, places);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Place place = getItem(position);
        PlaceHolder holder;

        // A null view means there is no row to recycle: a new one is inflated and its holder
        // stored in the tag, so later calls skip the findViewById lookups.
        if (view == null) {
            view = G.inflater.inflate(R.layout.adapter_place, parent, false);
            holder = new PlaceHolder(view);
            view.setTag(holder);
        } else {
            holder = (PlaceHolder) view.getTag();
        }

        holder.bind(this, place, position);
        return view;
    }


    /**
     * Returns this so the call can be chained where a ListAdapter is expected, for example passing
     * adapter.setLatlng(point) directly to setAdapter.
     */
    public ListAdapter setLatlng(LatLng latlng) {
        AdapterPlace.latlng = latlng;
        return this;
    }

    public class PlaceHolder {
        public TextView name;
        TextView address, distance;
        public ImageView photo;
        RatingBar rating;
        View star, hidden;

        LinearLayout group;

        public PlaceHolder(View view) {

            name = (TextView) view.findViewById(R.id.txt_name);
            address = (TextView) view.findViewById(R.id.txt_place_address);
            distance = (TextView) view.findViewById(R.id.txt_place_fasele);
            rating = (RatingBar) view.findViewById(R.id.ratingBar1);

            group = (LinearLayout) view.findViewById(R.id.lyt_adapter_group);
            star = view.findViewById(R.id.img_adapter_star);
            photo = (ImageView) view.findViewById(R.id.img_group_photo);
            hidden = view.findViewById(R.id.img_adapter_hidden);
        }

        @SuppressLint("SetTextI18n")
        public void bind(ArrayAdapter<Place> adapter, final Place place, int position) {

            G.setFont(name, address, distance);
            name.setText(place.name);
            address.setText(place.address);
            // The distance text is whatever Common.getDistance returns for place.distance,
            // followed by a fixed label.
            distance.setText(Common.getDistance(place.distance) + " فاصله از شما");
            // place.rating must be a numeric string; Float.parseFloat throws NumberFormatException
            // on anything else, including null or empty text.
            rating.setRating(Float.parseFloat(place.rating));

            group.setOnClickListener(view -> {

                WebApi.trackActivity(activity, 37);

                Intent intent = new Intent(activity, ActivityCategoryMap.class);
                intent.putExtra("place", place);
                activity.startActivity(intent);
            });
            // The shared icon loads only when its URL is non-empty; otherwise photo keeps the
            // drawable it already had.
            if (!ActivitySearchNearPlace.icon.isEmpty())
                Picasso.with(activity).load(ActivitySearchNearPlace.icon).placeholder(R.drawable.placeholder_icon).into(photo);


            // The dialog starts with the place name, but the text the user confirms becomes the
            // favourite's label; place.lat and place.lng must parse as doubles or
            // Double.parseDouble throws.
            star.setOnClickListener(view -> showEditDialog("افزودن به دفترچه مکان", place.name, new ListenerSaveRoute() {
                @Override
                public void onOK(String name) {

                    DatabaseHelper.addFavLoc(activity, name, Double.parseDouble(place.lat), Double.parseDouble(place.lng));
                    G.log_toast(name + " به مکان های شما اضافه شد");
                }

                @Override
                public void onCancel() {

                }
            }));


            hidden.setOnClickListener(view -> {

                WebApi.trackActivity(activity, 36);

                ActivitySnapDirectionConfig.start(activity,place);
            });
        }


        /**
         * Builds a single-line text dialog on the host activity: the positive button passes the
         * current input text to onOK and the negative button calls onCancel, while dismissing the
         * dialog any other way calls neither.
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
