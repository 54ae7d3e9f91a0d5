/*
 * Stand-in for com.google.android.gms.maps.CameraUpdateFactory of play-services-maps, the Google Maps renderer, which
 * cannot run under Robolectric. Only the members the app calls. With no drawn view, pixel amounts are taken at 256
 * pixels per tile: newLatLngBounds centres on the bounds at the largest zoom whose one tile spans them, and scrollBy
 * moves the target by the degrees those pixels cover at the current zoom (padding is not taken off).
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(final CameraPosition cameraPosition) {
        if (cameraPosition == null) throw new NullPointerException("CameraPosition must not be null");
        return new CameraUpdate(current -> cameraPosition);
    }

    public static CameraUpdate newLatLng(final LatLng latLng) {
        return new CameraUpdate(current -> CameraPosition.builder(current).target(latLng).build());
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate(current -> CameraPosition.builder(current).target(latLng).zoom(zoom).build());
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate(current -> CameraPosition.builder(current).zoom(zoom).build());
    }

    public static CameraUpdate scrollBy(final float xPixel, final float yPixel) {
        return new CameraUpdate(current -> {
            double degreesPerPixel = 360.0 / (256.0 * Math.pow(2, current.zoom));
            LatLng t = current.target;
            return CameraPosition.builder(current)
                    .target(new LatLng(t.latitude - yPixel * degreesPerPixel, t.longitude + xPixel * degreesPerPixel))
                    .build();
        });
    }

    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate(current -> {
            double latSpan = bounds.northeast.latitude - bounds.southwest.latitude;
            double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
            if (lngSpan < 0) lngSpan += 360;
            double span = Math.max(latSpan, lngSpan);
            float zoom = span <= 0 ? 21f : (float) Math.min(21, Math.max(2, Math.floor(Math.log(360 / span) / Math.log(2))));
            return new CameraPosition(bounds.getCenter(), zoom, 0f, 0f);
        });
    }
}
