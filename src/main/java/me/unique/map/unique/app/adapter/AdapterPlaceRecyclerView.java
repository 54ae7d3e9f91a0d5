/*
 * Binds a list of places to RecyclerView cards, each set to 70% of the screen width. Tapping a
 * card hands the place and its bound position to the listener the caller supplied. The direction
 * label starts ActivitySnapDirectionConfig only after setMyLocationLatlng has given a location
 * that Common.isValidLatLng accepts; until then it shows a toast. The adapter keeps the caller's
 * list reference, so changes to that list appear after the usual RecyclerView notify calls.
 */
package me.unique.map.unique.app.adapter;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import me.unique.map.unique.R;
import me.unique.map.unique.app.activity.direction.ActivitySelectFromMap;
import me.unique.map.unique.app.activity.direction.ActivitySnapDirectionConfig;
import me.unique.map.unique.app.activity.near_me.ActivitySearchNearPlace;
import me.unique.map.unique.app.helper.Common;
import me.unique.map.unique.app.helper.G;
import me.unique.map.unique.app.model.Place;

public class AdapterPlaceRecyclerView extends RecyclerView.Adapter<AdapterPlaceRecyclerView.PlaceRowHolder> {


    private ArrayList<Place> places;
    private Activity activity;
    /**
     * Null until setMyLocationLatlng is called; the direction click checks it on each tap, so a
     * location set later takes effect without rebinding.
     */
    private LatLng myLocation;
    private ActivitySelectFromMap.onPlaceClickListener listener;

    public void setMyLocationLatlng(LatLng myLocation) {
        this.myLocation = myLocation;
    }

    public AdapterPlaceRecyclerView(ArrayList<Place> places, Activity activity, ActivitySelectFromMap.onPlaceClickListener listener) {
        this.places = places;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public PlaceRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_place_map, parent, false);
        return new PlaceRowHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PlaceRowHolder holder, int position) {
        Place place = places.get(position);

        holder.name.setText(place.name);

        ViewGroup.LayoutParams params = holder.parent.getLayoutParams();
        // Width is recomputed from the current display width on every bind: a 1080-pixel-wide
        // screen gives (int) (1080 * 0.7) = 756 pixels.
        params.width = (int) (Common.getDisplaySize(activity).widthPixels * 0.7);
        holder.parent.setLayoutParams(params);

        holder.address.setText(place.address);
        // Every card loads the same shared icon URL and skips loading when it is empty.
        if (!ActivitySearchNearPlace.icon.isEmpty())
            Picasso.with(G.context).load(ActivitySearchNearPlace.icon).placeholder(R.drawable.placeholder_icon).into(holder.image);

        G.setFont(holder.name, holder.address, holder.direction);

        setClickListeners(holder, place, position);
    }

    /**
     * Listeners are set again on every bind so a recycled holder acts on the place it now shows;
     * position is the value captured at bind time.
     */
    private void setClickListeners(PlaceRowHolder holder, Place place, int position) {

        holder.parent.setOnClickListener(v -> listener.onClick(place, position));


        holder.direction.setOnClickListener(view -> {

            // The location check uses myLocation, but only the place is passed on to
            // ActivitySnapDirectionConfig.
            if (!Common.isValidLatLng(myLocation)) {
                Common.log_toast(activity, "موقعیت فعلی شما هنوز پیدا نشده است");
                return;
            }
            ActivitySnapDirectionConfig.start(activity, place);

        });
    }

    @Override
    public int getItemCount() {
        return places.size();
    }


    class PlaceRowHolder extends RecyclerView.ViewHolder {

        TextView address, name, direction;
        ImageView image;
        LinearLayout parent;

        PlaceRowHolder(View itemView) {
            super(itemView);
            address = (TextView) itemView.findViewById(R.id.txt_place_addresss);
            name = (TextView) itemView.findViewById(R.id.txt_place_name);
            direction = (TextView) itemView.findViewById(R.id.txt_place_direction);
            image = (ImageView) itemView.findViewById(R.id.img_place_img);
            parent = (LinearLayout) itemView.findViewById(R.id.lyt_rcl_parent);
        }
    }
}
