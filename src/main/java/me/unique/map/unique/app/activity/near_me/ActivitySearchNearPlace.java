/*
 * Shows Google nearby-search results for one category around the point held in ActivityCategory's
 * static lat/lng fields. onCreate reads the Category from the intent, sets the title and starts
 * searchNearby, which shows a loading dialog until the request's callback fires. On a reply, the
 * status is reported by toast, then parsePlaces builds the Place list sorted by distance from the
 * search point. The list fills the ListView, and tapping the result layout opens
 * ActivityCategoryMap with the same list.
 */
package me.unique.map.unique.app.activity.near_me;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import me.unique.map.unique.R;
import me.unique.map.unique.app.activity.common.BaseActivity;
import me.unique.map.unique.app.adapter.AdapterPlace;
import me.unique.map.unique.app.helper.Common;
import me.unique.map.unique.app.helper.G;
import me.unique.map.unique.app.helper.GoogleApiServices;
import me.unique.map.unique.app.model.Category;
import me.unique.map.unique.app.model.ListenerModule;
import me.unique.map.unique.app.model.Place;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivitySearchNearPlace extends BaseActivity {
    private LinearLayout resultLayout;
    private double latitude, longitude;
    private String categoryKey;
    /**
     * Static, so it keeps the icon of the most recently opened category after this instance is
     * gone.
     */
    public static String icon;
    private Category category;
    private TextView groupNameView;
    private ListView placeList;
    protected boolean disableRegisters;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(this, R.layout.activity_near_place, R.id.lyt_back, R.id.lyt_menu);
        // ActivityCategory.lat and lng must already hold the search point; they also fix the
        // origin used for every distance below.
        latitude = ActivityCategory.lat;
        longitude = ActivityCategory.lng;
        placeList = findViewById(R.id.lst_near_place);
        groupNameView = findViewById(R.id.txt_map_group_name);
        resultLayout = findViewById(R.id.lyt_result_in_map);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Requires a Serializable Category under "category"; without extras, getExtras returns
        // null and this line throws.
        category = (Category) bundle.getSerializable("category");
        categoryKey = category.key;
        icon = category.icon;
        String categoryName = category.name;
        groupNameView.setText(categoryName);
        searchNearby(categoryKey);
        trackAct(42, 5);
    }

    private void searchNearby(String typeName) {
        // The dialog is dismissed on every exit path: each status branch, the list post, the JSON
        // catch, onFail and onDisconnect.
        final Dialog progressDialog = Common.showLoadingDialog(ActivitySearchNearPlace.this);
        GoogleApiServices.searchNearByStringKey(typeName, latitude, longitude, new ListenerModule() {
            @Override
            public void onOK(JSONObject object) {
                try {
                    String statusStr = object.getString("status");
                    runOnUiThread(() -> {
                        // The status branches only report. Parsing below runs whatever the status
                        // is, and if "data" is absent, getJSONArray throws into the catch, which
                        // dismisses the dialog.
                        switch (statusStr) {
                            case "ZERO_RESULTS":
                                G.log_toast("جستجوی شما نتیجه ای در پی نداشت !");
                                progressDialog.dismiss();
                                break;
                            case "OVER_QUERY_LIMIT":
                                G.log_toast("به دلیل محدودیت سرویس های گوگل اندکی بعد امتحان کنید");
                                progressDialog.dismiss();
                                break;
                            case "ok":
                                break;
                            default:
                                G.log_toast("جستجوی شما نتیجه ای در پی نداشت ");
                                progressDialog.dismiss();
                                break;
                        }
                    });
                    // Parsing runs on the callback's thread. Only the view changes are posted to
                    // the UI thread.
                    ArrayList<Place> list = parsePlaces(object);
                    runOnUiThread(() -> {
                        // The search origin is passed to the adapter along with the sorted places.
                        placeList.setAdapter(new AdapterPlace(list, ActivitySearchNearPlace.this).setLatlng(new LatLng(latitude, longitude)));
                        progressDialog.dismiss();
                        // The listener is set only after a successful parse, so taps before
                        // results arrive do nothing.
                        resultLayout.setOnClickListener(v -> {
                            trackAct(35);
                            Intent map = new Intent(ActivitySearchNearPlace.this, ActivityCategoryMap.class);
                            // The list travels as a Serializable extra, so Place must be
                            // serializable for the map screen to receive it.
                            map.putExtra("places", list);
                            startActivity(map);
                        });
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFail(int statusCode) {
                G.log_toast("متاسفانه مکان شما یافت نشد");
               // Posted so the dismiss runs on the UI thread whichever thread delivers the
               // failure.
               runOnUiThread(progressDialog::dismiss);
            }

            @Override
            public void onDisconnect() {
                runOnUiThread(progressDialog::dismiss);
            }
        });
    }

    /**
     * Reads name, latPos and longPos from each element of "data", so any missing key throws
     * JSONException out of the whole parse.
     */
    private ArrayList<Place> parsePlaces(final JSONObject response) throws JSONException {
        ArrayList<Place> arrayList = new ArrayList<>();
        Place place;
        JSONArray respArray = response.getJSONArray("data");
        for (int i = 0; i < respArray.length(); i++) {
            JSONObject object = respArray.getJSONObject(i);
            place = new Place();
            place.name = object.getString("name");
            place.lat = object.getString("latPos");
            place.lng = object.getString("longPos");
            // Distance is an int from the search origin to this place, which is what the sort
            // below orders by.
            place.distance = Common.getDistanceInt(new LatLng(latitude, longitude), place.getLatlng());
            arrayList.add(place);
        }

        Collections.sort(arrayList, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareDistance((Place) o1, (Place) o2);
            }

            public int compareDistance(Place p1, Place p2) {
                // A negative result puts p1 first. For example, distances 120 and 300 give 120 -
                // 300 = -180, so the nearer place leads and the list is ascending.
                return p1.distance - p2.distance;
            }
        });
        return arrayList;
    }
}
