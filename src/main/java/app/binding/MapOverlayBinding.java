package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the map overlay controls. Of the 34 view arguments, only 12 are kept.
 */
public abstract class MapOverlayBinding extends androidx.databinding.ViewDataBinding {

    public final ImageView backImage;

    public final ImageView closeImage;

    public final ImageView compassImage;

    public final ImageView layersImage;

    /**
     * Typed as View, not ImageView, so the locate control may be any kind of view.
     */
    public final View locateView;

    public final ImageView menuImage;

    public final ImageView myLocationImage;

    public final ImageView searchImage;

    public final ImageView settingsImage;

    public final TextView statusText;

    public final ImageView zoomInImage;

    public final ImageView zoomOutImage;


    /**
     * The unnamed image and text arguments are dropped. They still fix the positions of the kept
     * arguments, so callers must pass all 34 in this order.
     */
    public MapOverlayBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView image1, ImageView btnBack, ImageView image2, ImageView image3,
                                ImageView image4, ImageView btnClose, ImageView image5, ImageView btnCompass,
                                View btnLocate, ImageView btnLayers, ImageView image6, ImageView btnMenu,
                                ImageView image7, ImageView btnMyLocation, ImageView image8, ImageView btnSearch,
                                ImageView image9, ImageView btnSettings, ImageView btnZoomIn, ImageView image10,
                                ImageView image11, ImageView btnZoomOut, ImageView image12, ImageView image13,
                                TextView text1, TextView text2, TextView text3, TextView text4, TextView text5,
                                TextView text6, TextView text7, TextView tvStatus, TextView text8, TextView text9
    ) {
        super(_bindingComponent, _root, _localFieldCount);

        this.backImage = btnBack;
        this.closeImage = btnClose;
        this.compassImage = btnCompass;
        this.locateView = btnLocate;
        this.layersImage = btnLayers;
        this.menuImage = btnMenu;
        this.myLocationImage = btnMyLocation;
        this.searchImage = btnSearch;
        this.settingsImage = btnSettings;
        this.zoomInImage = btnZoomIn;
        this.zoomOutImage = btnZoomOut;
        this.statusText = tvStatus;


    }
}
