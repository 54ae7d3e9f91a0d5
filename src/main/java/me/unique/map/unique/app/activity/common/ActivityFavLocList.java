/*
 * Lists saved favourite locations from DatabaseHelper and lets the user add more. Adding opens
 * ActivitySelectFromMap for request code 10, from either the menu button or the empty-list button.
 * The returned position is named in a dialog, then written to the database and appended to the
 * shown list. A no-data layout is hidden at start and shown only when the loaded list is empty.
 */
package me.unique.map.unique.app.activity.common;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

import me.unique.map.unique.R;
import me.unique.map.unique.app.activity.direction.ActivitySelectFromMap;
import me.unique.map.unique.app.adapter.AdapterFavLoc;
import me.unique.map.unique.app.helper.Common;
import me.unique.map.unique.app.helper.DatabaseHelper;
import me.unique.map.unique.app.helper.G;
import me.unique.map.unique.app.model.FavLoc;
import me.unique.map.unique.app.model.ListenerSaveRoute;

public class ActivityFavLocList extends BaseActivity {
    private ArrayList<FavLoc> favLocs;
    private AdapterFavLoc adapter;
    /**
     * True when the activity was opened with the select_from_map action; otherwise it stays false.
     */
    public boolean fromOut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(this, R.layout.activity_fav_list);

        trackAct(15);
        setupButtons();

        // The action is null for a plain launch, so it is checked before equals.
        if (getIntent().getAction() != null) {
            if (getIntent().getAction().equals("select_from_map")) {
                fromOut = true;
            }
        }

        invisibleNoData();


        // A null result returns before any adapter is set, leaving the list empty and the no-data
        // layout hidden.
        favLocs = DatabaseHelper.readFavLocs(getBaseContext());
        if (favLocs == null) {
            return;
        }
        final ListView list = (ListView) findViewById(R.id.lst_routes);
        adapter = new AdapterFavLoc(favLocs, this);
        list.setAdapter(adapter);
        if (favLocs.size() == 0) {
            visibleNoData();
            return;
        }



    }

    private void showNameDialog(String title, String hint, ListenerSaveRoute listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, 5);
        builder.setTitle(title);
        final EditText input = new EditText(this);
        input.setBackgroundColor(Color.parseColor("#ffffff"));
        input.setTextColor(Color.BLACK);
        input.setHint(hint);
        G.setFont(input);
        // Input type 1 is InputType.TYPE_CLASS_TEXT, plain text entry.
        input.setInputType(1);
        builder.setView(input);
        // The typed text goes to onOK unchanged, including an empty name; the negative button
        // calls onCancel.
        builder.setPositiveButton("ذخیره", (d, i) -> listener.onOK(input.getText().toString()));
        builder.setNegativeButton("بیخیال", (d, i) -> listener.onCancel());
        builder.show();
    }


    public void invisibleNoData() {
        // Posted through G.h, so the layout change runs later as a message rather than during the
        // call.
        G.h.post(() -> {

            final ViewGroup lyt_disconnec = (ViewGroup) findViewById(R.id.lyt_disconnect_fail);
            lyt_disconnec.setVisibility(View.GONE);
        });
    }

    public void visibleNoData() {
        G.h.post(() -> {

            final ViewGroup lyt_disconnec = (ViewGroup) findViewById(R.id.lyt_disconnect_fail);
            lyt_disconnec.setVisibility(View.VISIBLE);
            Button retryButton = (Button) findViewById(R.id.btn_disconnect);
            // The button on the no-data layout opens the same map picker as the menu button, with
            // action select_fav and request code 10.
            retryButton.setOnClickListener(view -> {

                Intent intent = new Intent(this, ActivitySelectFromMap.class);
                intent.setAction("select_fav");
                startActivityForResult(intent,10);
            });
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick from request 10 is handled; the latlng extra is parsed by
        // Common.stringToLatlng and then named in a dialog.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            String latlngString = data.getExtras().getString("latlng");

            LatLng latLng = Common.stringToLatlng(latlngString);
            // asking for fav location name
            showNameDialog("مکان جدید", "نام مکان خود را بنویسید", new ListenerSaveRoute() {
                @Override
                public void onOK(String name) {
                    // The database row and the in-memory list are updated separately, and
                    // notifyDataSetChanged makes the adapter redraw from favLocs. Hiding no-data
                    // covers the case where this is the first entry.
                    DatabaseHelper.addFavLoc(getBaseContext(), name, latLng.latitude, latLng.longitude);

                    FavLoc loc = new FavLoc();
                    loc.name = name;
                    loc.setLatlng(latLng);
                    favLocs.add(loc);
                    adapter.notifyDataSetChanged();
                    invisibleNoData();
                }

                @Override
                public void onCancel() {

                }
            });
        }
      }
    private void setupButtons() {
        LinearLayout lyt_menu = (LinearLayout) findViewById(R.id.lyt_menu__list);
        LinearLayout lyt_back = (LinearLayout) findViewById(R.id.lyt_back);
        lyt_menu.setOnClickListener(view -> {

            Intent intent = new Intent(this, ActivitySelectFromMap.class);
            intent.setAction("select_fav");
            startActivityForResult(intent,10);
        });
        lyt_back.setOnClickListener(view ->  {
            onBackPressed();
        });
        Common.setStatusbarMargin(this);


    }




}
