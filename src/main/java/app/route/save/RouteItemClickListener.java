/*
 * Sends a click on a route row to one of two adapter callbacks, and the mode given at construction
 * picks which one. Both callbacks receive the whole route item bound to that row, not just its id.
 */
package app.route.save;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import me.unique.map.unique.data.database.entity.RouteCategoriesEntity;

public final class RouteItemClickListener implements View.OnClickListener {
    /**
     * Only 0 is tested, so every nonzero value leads to rename.
     */
    public final int mode;
    public final RouteAdapter adapter;
    public final RouteCategoriesEntity.RouteItem item;

    public RouteItemClickListener(RouteAdapter routeAdapter, RouteCategoriesEntity.RouteItem routeItem, int value) {
        this.mode = value;
        this.adapter = routeAdapter;
        this.item = routeItem;
    }

    @Override
    public final void onClick(View view) {
        // mode 0 selects the route, any other mode renames it
        switch (this.mode) {
            default: {
                RouteAdapter routeAdapter = this.adapter;
                RouteCategoriesEntity.RouteItem routeItem = this.item;
                // A null adapter throws NullPointerException here, before any callback runs.
                Intrinsics.checkNotNullParameter(routeAdapter, "this$0");
                routeAdapter.getOnRename().invoke(routeItem);
                return;
            }
            // Case 0 has no body, so it leaves the switch and reaches the select call below.
            case 0: 
        }
        RouteAdapter routeAdapter = this.adapter;
        RouteCategoriesEntity.RouteItem routeItem = this.item;
        Intrinsics.checkNotNullParameter(routeAdapter, "this$0");
        routeAdapter.getOnSelect().invoke(routeItem);
    }
}
