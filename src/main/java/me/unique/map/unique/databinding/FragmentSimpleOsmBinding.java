package me.unique.map.unique.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import org.osmdroid.views.MapView;

/** View binding of fragment_simple_osm (what the view binding compiler would generate): the osmdroid map and its direction button. */
public final class FragmentSimpleOsmBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final MaterialCardView btnDoDirection;
    @NonNull
    public final MapView map;

    public FragmentSimpleOsmBinding(@NonNull RelativeLayout rootView, @NonNull MaterialCardView btnDoDirection, @NonNull MapView map) {
        this.rootView = rootView;
        this.btnDoDirection = btnDoDirection;
        this.map = map;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
