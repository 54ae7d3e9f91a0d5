package app.dialog;

import android.view.View;

import app.binding.MapOverlayBinding;
import app.image.UiExtensionsKt;
import me.unique.map.unique.screen.main.home.HomeFragment;

/**
 * The home screen's part of the shared click listener (branch 15, the road guide button). The full
 * class, with the branches of the other screens, stays in src/unbuilt/java/app/dialog until those
 * screens build; it then replaces this copy.
 */
public final class SwitchingClickListener implements View.OnClickListener {

    public final int branch;
    public final Object owner;
    public final Object payload;

    @Override
    public final void onClick(View view) {
        switch (this.branch) {
            case 15:
                HomeFragment homeFragment = (HomeFragment) this.owner;
                MapOverlayBinding mapOverlayBinding = (MapOverlayBinding) this.payload;
                UiExtensionsKt.withFragmentContext(homeFragment, new HomeFragment.RoadGuideSheetOpener(homeFragment, mapOverlayBinding));
                break;
        }
    }

    public SwitchingClickListener(HomeFragment fragment, MapOverlayBinding binding) {
        this.branch = 15;
        this.owner = fragment;
        this.payload = binding;
    }
}
