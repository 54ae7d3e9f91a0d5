/*
 * Lists the saved routes returned by FileExplorer.getListRoutes through an AdapterRoute. When
 * there are none, it shows a no-data panel whose button opens ActivitySaveMap. A launch intent
 * carrying a non-null "extra" string sets the static fromOut flag to true. Nothing here sets it
 * back to false, so it keeps that value for later launches while the process lives.
 */
package me.unique.map.unique.app.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;

import me.unique.map.unique.R;
import me.unique.map.unique.app.adapter.AdapterRoute;
import me.unique.map.unique.app.helper.FileExplorer;
import me.unique.map.unique.app.helper.G;

public class ActivityRouteList extends BaseActivity {

    public static boolean fromOut = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(ActivityRouteList.this ,
                R.layout.route_list ,
                R.id.lyt_back ,
                R.id.lyt_menu__list);
        trackAct(5);
        Bundle b = getIntent().getExtras();
        if (b != null) {
            if (b.getString("extra") != null)
                fromOut = true;
        }
        // The panel is hidden first and shown again only when no routes are found. Both changes
        // are passed to G.h.post instead of being applied inline.
        invisibleNoData();
        ArrayList<String> routes = FileExplorer.getListRoutes(ActivityRouteList.this);
        // With no routes, onCreate returns before the list view gets an adapter.
        if (routes.size() == 0) {
            visibleNoData();
            return;
        }
        ListView lst = findViewById(R.id.lst_routes);
        lst.setAdapter(new AdapterRoute(routes, ActivityRouteList.this));
    }

    protected void invisibleNoData() {
        G.h.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup layout = findViewById(R.id.lyt_disconnect_fail);
                layout.setVisibility(View.GONE);
            }
        });
    }

    protected void visibleNoData() {
        G.h.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup layout = findViewById(R.id.lyt_disconnect_fail);
                layout.setVisibility(View.VISIBLE);
                // The button's listener is attached only when the panel is shown.
                Button btn_disconnect = findViewById(R.id.btn_disconnect);
                btn_disconnect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityRouteList.this.startActivity(new Intent(ActivityRouteList.this , ActivitySaveMap.class));
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
