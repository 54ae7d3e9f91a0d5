/*
 * Abstract binding for an overlay of map controls: one final field per button image, plus a locate
 * TextView and a status TextView. The constructor takes a long list of views in a fixed positional
 * order and copies some of them into the fields. A subclass must pass its views in exactly this
 * order, because the fields are picked by parameter position.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class MapOverlayBinding extends androidx.databinding.ViewDataBinding {

    public final ImageView imgAroundMe;

    public final ImageView imgCity;

    public final ImageView imgMetro;

    public final ImageView imgNavigate;

    /**
     * Typed as TextView: the home screen hands its text to the road guide sheet.
     */
    public final TextView locateView;

    public final ImageView imgOfflineMap;

    public final ImageView imgRoute;

    public final ImageView searchImage;

    public final ImageView imgWayRoadGuide;

    public final TextView statusText;

    public final ImageView btnMenu;

    public final ImageView btnProfile;

    public final ImageView imgWayRoadGuideIc;

    public final ImageView imgWhoIsWhere;


    /**
     * Argument order matters: the subclass call must line up with these positions, and many
     * positions share the ImageView type, so the compiler cannot catch a swap between them.
     */
    public MapOverlayBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView image1, ImageView btnBack, ImageView image2, ImageView image3,
                                ImageView image4, ImageView btnClose, ImageView image5, ImageView btnCompass,
                                TextView btnLocate, ImageView btnLayers, ImageView image6, ImageView btnMenu,
                                ImageView image7, ImageView btnMyLocation, ImageView image8, ImageView btnSearch,
                                ImageView image9, ImageView btnSettings, ImageView btnZoomIn, ImageView image10,
                                ImageView image11, ImageView btnZoomOut, ImageView image12, ImageView image13,
                                TextView text1, TextView text2, TextView text3, TextView text4, TextView text5,
                                TextView text6, TextView text7, TextView tvStatus, TextView text8, TextView text9
    ) {
        super(_bindingComponent, _root, _localFieldCount);

        // Fields are paired with parameters whose names differ. For example, imgAroundMe comes
        // from btnBack, btnProfile from image1 and btnMenu from image4, so renaming a parameter to
        // match its field changes which view the field gets.
        this.imgAroundMe = btnBack;
        this.imgCity = btnClose;
        this.imgMetro = btnCompass;
        this.locateView = btnLocate;
        this.imgNavigate = btnLayers;
        // The field imgOfflineMap takes the parameter btnMenu, while the field btnMenu takes
        // image4 on the next line.
        this.imgOfflineMap = btnMenu;
        this.btnMenu = image4;
        this.btnProfile = image1;
        this.imgRoute = btnMyLocation;
        this.searchImage = btnSearch;
        this.imgWayRoadGuide = btnSettings;
        this.imgWayRoadGuideIc = btnZoomIn;
        this.imgWhoIsWhere = btnZoomOut;
        this.statusText = tvStatus;


    }
}
