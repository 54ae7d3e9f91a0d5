package org.osmdroid.bonuspack.clustering;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.MotionEvent;

import org.osmdroid.views.MapView;
import org.osmdroid.views.Projection;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Overlay;

import java.util.ArrayList;

/**
 * STUB: stand-in for org.osmdroid.bonuspack.clustering.RadiusMarkerClusterer (osmbonuspack, JitPack
 * only, not served here), with only the members the app calls: add, setIcon, getTextPaint. On each
 * draw the markers whose screen points lie within the radius of a group's first marker form one
 * cluster, drawn as the icon with the count in the text paint; a lone marker draws (and takes taps)
 * as itself.
 */
public class RadiusMarkerClusterer extends Overlay {
    private final ArrayList<Marker> items = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int radius;
    private Bitmap icon;

    public RadiusMarkerClusterer(Context context) {
        radius = (int) (100 * context.getResources().getDisplayMetrics().density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void add(Marker marker) {
        items.add(marker);
    }

    public ArrayList<Marker> getItems() {
        return items;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public Paint getTextPaint() {
        return textPaint;
    }

    /** Greedy radius clustering over the markers' screen points. */
    private ArrayList<ArrayList<Marker>> clusters(Projection projection) {
        ArrayList<ArrayList<Marker>> out = new ArrayList<>();
        ArrayList<Point> centres = new ArrayList<>();
        for (Marker marker : items) {
            Point p = projection.toPixels(marker.getPosition(), null);
            int found = -1;
            for (int i = 0; i < centres.size(); i++) {
                Point c = centres.get(i);
                if ((long) (p.x - c.x) * (p.x - c.x) + (long) (p.y - c.y) * (p.y - c.y) <= (long) radius * radius) {
                    found = i;
                    break;
                }
            }
            if (found < 0) {
                centres.add(p);
                ArrayList<Marker> group = new ArrayList<>();
                group.add(marker);
                out.add(group);
            } else {
                out.get(found).add(marker);
            }
        }
        return out;
    }

    @Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
        if (shadow) return;
        Projection projection = mapView.getProjection();
        for (ArrayList<Marker> group : clusters(projection)) {
            if (group.size() == 1 || icon == null) {
                for (Marker marker : group) marker.draw(canvas, mapView, false);
                continue;
            }
            Point p = projection.toPixels(group.get(0).getPosition(), null);
            canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight() / 2f, null);
            canvas.drawText(String.valueOf(group.size()), p.x, p.y - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event, MapView mapView) {
        for (ArrayList<Marker> group : clusters(mapView.getProjection())) {
            if (group.size() == 1 && group.get(0).onSingleTapConfirmed(event, mapView)) return true;
        }
        return false;
    }
}
