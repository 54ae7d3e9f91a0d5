/*
 * Fills each row of the place-search list from a Place and wires its three touch targets back to
 * the ActivitySearchPlace passed in. getView reuses a row's PlaceViewHolder through the view tag.
 * bind then sets the text, the optional distance and the photo, and attaches the click handlers.
 * The handlers read the activity's isSelectDir, isSelectMap, validIntentLatlng and searchLatLng
 * fields, so the same adapter either hands the picked place back as a result or opens a new
 * screen. The more button lets the user name the place and store it with DatabaseHelper.addFavLoc.
 */
package me.unique.map.unique.app.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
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
import me.unique.map.unique.app.helper.WebApi;
import me.unique.map.unique.app.model.ListenerSaveRoute;
import me.unique.map.unique.app.model.Place;

public class AdapterSearchNew extends ArrayAdapter<Place> {
    public ActivitySearchPlace activity;
    /**
     * This is the same list instance given to the ArrayAdapter constructor, and getData returns
     * it.
     */
    private ArrayList<Place> places;

    public AdapterSearchNew(ArrayList<Place> objects, ActivitySearchPlace activity) {
        super(G.context, R.layout.adapter_search, objects);
        this.activity = activity;
        this.places = objects;
    }

    public ArrayList<Place> getData() {
        return this.places;
    }

    @Override
    public @NonNull View getView(int position, View convertView, @NonNull ViewGroup parent) {
        Place place = getItem(position);
        PlaceViewHolder viewHolder; // view lookup cache stored in tag

        if (convertView == null) {
            // If there's no view to re-use, inflate a brand new view for row
            convertView = G.inflater.inflate(R.layout.adapter_search, parent, false);
            viewHolder = new PlaceViewHolder(convertView);
            // Cache the viewHolder object inside the fresh view
            convertView.setTag(viewHolder);
        } else {
            // View is being recycled, retrieve the viewHolder object from tag
            viewHolder = (PlaceViewHolder) convertView.getTag();
        }
        // Populate the data from the data object via the viewHolder object
        // into the template view.
        viewHolder.bind(place);
        // Return the completed view to render on screen
        return convertView;
    }


    /**
     * Extends RecyclerView.ViewHolder only to hold the row view. Here it is created and recycled
     * through the ListView-style tag in getView.
     */
    public class PlaceViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public ImageView photoImage;
        TextView addressText;
        LinearLayout groupLayout;
        ImageButton moreButton;
        ImageView directionButton;
        private TextView distanceText;

        public PlaceViewHolder(View v) {
            super(v);
            nameText = v.findViewById(R.id.txt_name);
            addressText = v.findViewById(R.id.txt_formatted_sddress);
            groupLayout = v.findViewById(R.id.lyt_adapter_group);
            moreButton = v.findViewById(R.id.img_adapter_group_more);
            photoImage = v.findViewById(R.id.img_group_photo);
            directionButton = v.findViewById(R.id.img_adapter_hidden);
            distanceText = v.findViewById(R.id.txt_adapter_search_distance);
        }

        public void bind(Place place) {

            // The font is applied on every bind, so recycled rows keep it as well.
            G.setFont(nameText, addressText, distanceText);

            nameText.setText(place.name);
            addressText.setText(place.formatted_address);

            // The distance runs from the activity's searchLatLng to this place. Every space in the
            // text becomes a line break, so each word of the distance sits on its own line.
            if (activity.validIntentLatlng) {
                distanceText.setText(Common.getDistance(activity.searchLatLng, place.getLatlng()).replace(" ", "\n"));
            } else {
                distanceText.setVisibility(View.GONE);
            }

            // The tap is reported through WebApi.trackActivity before the row acts on it.
            groupLayout.setOnClickListener(v -> {
                WebApi.trackActivity(activity, 26);

                // The intent targets ActivityCategoryMap in both branches. When picking, it only
                // carries the "place" extra back as the result.
                Intent intent = new Intent(activity, ActivityCategoryMap.class);
                intent.putExtra("place", place);

                // When picking a place for directions or the map, return it to the caller
                if (activity.isSelectDir || activity.isSelectMap) {
                    // setResult must come before onBackPressed, so the result is already set when
                    // the activity closes.
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.onBackPressed();

                } else {
                    activity.startActivity(intent);
                }
            });

            // When there is no photo, any pending Picasso load for this ImageView is cancelled
            // before clearing it. Otherwise an older request on a recycled row could finish later
            // and show the previous place's picture.
            if (place.photo != null && !place.photo.isEmpty()) {
                Picasso.with(activity)
                        .load(place.photo) // thumbnail url goes here
                        .into(photoImage);
            } else {
                Picasso.with(activity).cancelRequest(photoImage);
                photoImage.setImageDrawable(null);
            }


            directionButton.setOnClickListener(v -> {
                // Only isSelectDir returns the place here. With isSelectMap alone, the direction
                // button still opens ActivitySnapDirectionConfig.
                if (activity.isSelectDir) {
                    Intent intent = new Intent(activity, ActivityCategoryMap.class);
                    intent.putExtra("place", place);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.onBackPressed();
                } else {
                    ActivitySnapDirectionConfig.start(activity, place);
                }
            });


            // The dialog is prefilled with the place name. onOK stores whatever title the user
            // leaves in the field, together with the place's coordinates, and onCancel does
            // nothing.
            moreButton.setOnClickListener(view -> showSaveDialog("افزودن به دفترچه مکان", place.name, new ListenerSaveRoute() {
                @Override
                public void onOK(String title) {
                    // Double.parseDouble throws NumberFormatException if lat or lng is not
                    // numeric, and NullPointerException if either is null.
                    DatabaseHelper.addFavLoc(activity, title, Double.parseDouble(place.lat), Double.parseDouble(place.lng));
                    G.log_toast(title + " به مکان های شما اضافه شد");
                }

                @Override
                public void onCancel() {

                }
            }));
        }


        /**
         * Builds a dialog holding a single EditText prefilled with subTitle. The positive button
         * passes the field's current text to onOK, and the negative button calls onCancel.
         * Dismissing the dialog any other way, such as with back, calls neither.
         */
        public void showSaveDialog(String title, String subTitle, final ListenerSaveRoute listener) {
            AlertDialog.Builder alert = new AlertDialog.Builder(activity, 5);

            alert.setTitle(title);
            final EditText localName = new EditText(activity);
            localName.setTextColor(Color.BLACK);
            G.setFont(localName);
            localName.setText(subTitle);
            localName.setInputType(InputType.TYPE_CLASS_TEXT);
            alert.setView(localName);

            alert.setPositiveButton("ذخیره",
                    (dialog, whichButton) -> listener.onOK(localName.getText().toString()));

            alert.setNegativeButton("بیخیال",
                    (dialog, whichButton) -> listener.onCancel());

            alert.show();
        }
    }


}
