/*
 * Shows the offline-map cities as an expandable list whose groups toggle with an animation, with a
 * text box that filters the adapter as the user types. The name list and the group-to-cities map
 * are handed to AdapterCity empty, then filled in place by JsonHelper.readCities when
 * WebApi.getCityList succeeds, after which the adapter is told to refresh on the UI thread. A
 * disconnect or failure leaves the list empty.
 */
package me.unique.map.unique.app.activity.common;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.HashMap;

import me.unique.map.unique.R;
import me.unique.map.unique.app.adapter.AdapterCity;
import me.unique.map.unique.app.helper.Common;
import me.unique.map.unique.app.helper.JsonHelper;
import me.unique.map.unique.app.helper.WebApi;
import me.unique.map.unique.app.model.ListenerModule;
import me.unique.map.unique.app.model.OfflineCity;
import me.unique.map.unique.app.widget.AnimatedExpandableListView;

import org.json.JSONObject;

public class FragmentCityList extends Fragment {

    /**
     * Shared by reference with the adapter and filled later in place, so these instances must not
     * be replaced after the adapter is built.
     */
    private ArrayList<String> cityNames = new ArrayList<String>();
    private HashMap<String, OfflineCity[]> citiesByGroup = new HashMap<String, OfflineCity[]>();
    private AdapterCity adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.fragment_offline_map_list, null);

        EditText edt_filter = (EditText) rootView.findViewById(R.id.edt_filter_city);
        Common.setStatusbarMargin(this, rootView.findViewById(R.id.lst_city));
        final AnimatedExpandableListView lst = (AnimatedExpandableListView) rootView.findViewById(R.id.lst_city);
        adapter = new AdapterCity(cityNames, citiesByGroup, getActivity());
        lst.setAdapter(adapter);
        // The adapter is attached before the load starts, so the refresh in onOK updates the list
        // that is already on screen.
        loadCityList();
        if (cityNames == null) return rootView;

        edt_filter.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // filter your list from your input
                adapter.getFilter().filter(s.toString());
            }
        });


        // Set group click listener for "toggling" the group when clicked
        lst.setOnGroupClickListener((parent, v, pos, id) -> {
            // Returning true consumes the click, so only the animated toggle runs and the default
            // expand or collapse does not also fire.
            if (lst.isGroupExpanded(pos))
                lst.collapseGroupWithAnimation(pos);
            else
                lst.expandGroupWithAnimation(pos);

            return true;
        });
        return rootView;
    }

    private void loadCityList() {
        WebApi.getCityList(getContext(), new ListenerModule() {

            @Override
            public void onOK(JSONObject o) {

                // Fills the shared collections, then skips the refresh when the fragment is no
                // longer attached and getActivity returns null.
                JsonHelper.readCities(cityNames, citiesByGroup, o);
                Activity activity = getActivity();
                if (activity == null) return;
                activity.runOnUiThread(() -> adapter.notifyDataSetChanged());

            }

            @Override
            public void onDisconnect() {

            }

            @Override
            public void onFail(int ErrorCode) {

            }
        });
    }
}
