/*
 * Passes a click on a route row's remove control to the adapter's onRemove callback, along with
 * the row position and route id that were captured when the listener was built.
 */
package app.route.save;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import me.unique.map.unique.data.database.entity.RouteCategoriesEntity;

public final class RouteIdClickListener implements View.OnClickListener {
    public final RouteAdapter adapter;
    public final int position;
    public final RouteCategoriesEntity.RouteItem item;

    public RouteIdClickListener(RouteAdapter routeAdapter, int position, RouteCategoriesEntity.RouteItem routeItem) {
        this.adapter = routeAdapter;
        this.position = position;
        this.item = routeItem;
    }

    @Override
    public final void onClick(View view) {
        RouteAdapter routeAdapter = this.adapter;
        int itemPosition = this.position;
        RouteCategoriesEntity.RouteItem routeItem = this.item;
        Intrinsics.checkNotNullParameter(routeAdapter, "this$0");
        // The callback gets the position stored at construction and only the route's id, not the
        // whole item; a null adapter throws before the callback runs.
        routeAdapter.getOnRemove().invoke(itemPosition, routeItem.getRouteId());
    }
}
