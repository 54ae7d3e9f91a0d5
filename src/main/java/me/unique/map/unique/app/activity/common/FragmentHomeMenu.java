/*
 * One page of the home menu, where the page index picks the layout: 0 for the first page and 1 for
 * the second. After inflation MenuButtons looks up every tile and binds a click on its first two
 * children to the screen that tile opens. Page 0 also runs a spotlight tour over the group and
 * sketch tiles. The index travels in the arguments so a page rebuilt through the no-arg
 * constructor shows the same layout.
 */
package me.unique.map.unique.app.activity.common;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.wooplr.spotlight.SpotlightConfig;
import com.wooplr.spotlight.utils.SpotlightSequence;

import me.unique.map.unique.R;
import me.unique.map.unique.app.activity.direction.ActivitySearchPlace;
import me.unique.map.unique.app.activity.direction.ActivitySnapDirectionConfig;
import me.unique.map.unique.app.activity.near_me.ActivityCategory;
import me.unique.map.unique.app.activity.way_group.ActivityGroupList;
import me.unique.map.unique.app.activity.way_group.ActivityInvitation;
import me.unique.map.unique.app.helper.G;

public class FragmentHomeMenu extends Fragment {

    private View rootView;
    private int pageIndex;
    /**
     * The index is also kept in the arguments, so a page the system recreates through the public
     * no-arg constructor shows the same page.
     */
    private FragmentHomeMenu(int pagerIndex) {
        // The field copy is used if onCreateView runs with no arguments; otherwise the arguments
        // value replaces it.
        this.pageIndex = pagerIndex;
        Bundle args = new Bundle();
        args.putInt("pageIndex", pagerIndex);
        setArguments(args);
    }

    /**
     * Needed for recreation by the fragment system; the page index then comes only from the
     * arguments, and is 0 if there are none.
     */
    public FragmentHomeMenu() {
    }

    /**
     * The only way to create a page with an index, since the indexed constructor is private.
     */
    public static FragmentHomeMenu newInstance(int index) {
        return new FragmentHomeMenu(index);
    }
    private MenuButtons menuButtons;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Read here rather than trusted from the field, so a recreated page regains its index.
        if (getArguments() != null) pageIndex = getArguments().getInt("pageIndex");
        // Only 0 and 1 choose a layout.
        if (pageIndex == 0)
            rootView = inflater.inflate(R.layout.fragment_home_menu, container, false);
        else if (pageIndex == 1)
            rootView = inflater.inflate(R.layout.fragment_home_menu_page2, container, false);


        // Must come after inflation, because the MenuButtons constructor reads rootView.
        menuButtons = new MenuButtons();

        G.setFontView(rootView);

        // The tour runs only on the first page.
        if (pageIndex == 0)
            showSpotlight();

        return rootView;
    }

    private void showSpotlight() {
        try {
            // Subheading text size 16 in a dark grey, a mask of white with partial alpha, and no
            // dismiss on touch; each spotlight carries its own usage id string.
            SpotlightConfig config = new SpotlightConfig();
            config.setSubHeadingTvSize(16);
            int col = Color.parseColor("#222222");
            config.setSubHeadingTvColor(col);
            config.setDismissOnTouch(false);
            config.setMaskColor(Color.parseColor("#bbffffff"));

            SpotlightSequence.getInstance(getActivity(), config)
                    .addSpotlight(menuButtons.groupItem, "", "میتوانید گروه بسازید و موقعیت خود را در آن به اشتراک بگذارید \n" +
                            "همچنین میتوانید در آن گروه ها چت کنید", "spot_home_18565fdd")
                    .addSpotlight(menuButtons.crookieItem, "", "میتوانید بدون طی کردن یک مسیر کروکی آن را بکشید و به دیگران نشان دهید", "spot_home_18565fdd4")
                    .startSequence();
        } catch (Exception e) {
            // A failure while building or starting the tour is printed, and the page is still
            // returned.
            e.printStackTrace();
        }
    }

    /**
     * Inner class so it can read rootView and start screens through the fragment; its constructor
     * both finds the tiles and binds them.
     */
    public class MenuButtons {

        LinearLayout groupItem, saveItem, routingItem, savedItem, crookieItem,
                inviteItem, nearItem, searchItem, metroItem, offlineItem, favLocItem;

        MenuButtons() {
            // A tile not present on this page's layout comes back null, and
            // bindChildClickListeners skips it.
            groupItem = (LinearLayout) rootView.findViewById(R.id.lyt_home_menu_group);
            saveItem = (LinearLayout) rootView.findViewById(R.id.lyt_home_menu_save);
            routingItem = (LinearLayout) rootView.findViewById(R.id.lyt_home_menu_routing);
            savedItem = (LinearLayout) rootView.findViewById(R.id.lyt_home_menu_saved);
            crookieItem = (LinearLayout) rootView.findViewById(R.id.lyt_home_menu_crookie);
            inviteItem = (LinearLayout) rootView.findViewById(R.id.lyt_home_menu_invite);
            nearItem = (LinearLayout) rootView.findViewById(R.id.lyt_home_menu_near);
            searchItem = (LinearLayout) rootView.findViewById(R.id.lyt_home_menu_search);
            metroItem = (LinearLayout) rootView.findViewById(R.id.lyt_home_menu_metro);
            offlineItem = (LinearLayout) rootView.findViewById(R.id.lyt_home_menu_offline);
            favLocItem = (LinearLayout) rootView.findViewById(R.id.lyt_home_menu_fav_loc);

            bindChildClickListeners(groupItem, view -> startActivity(new Intent(getActivity(), ActivityGroupList.class)));
            bindChildClickListeners(inviteItem, view -> startActivity(new Intent(getActivity(), ActivityInvitation.class)));
            bindChildClickListeners(favLocItem, view -> startActivity(new Intent(getActivity(), ActivityFavLocList.class)));
            // The save tile opens ActivitySaveMap for a result with request code 5, while the
            // sketch tile below starts the same screen normally with action set to "crookie".
            bindChildClickListeners(saveItem, view -> startActivityForResult(new Intent(getActivity(), ActivitySaveMap.class), 5));
            bindChildClickListeners(crookieItem, view -> {
                Intent i = new Intent(getActivity(), ActivitySaveMap.class);
                i.putExtra("action", "crookie");
                startActivity(i);
            });
            bindChildClickListeners(routingItem, view -> startActivity(new Intent(getActivity(), ActivitySnapDirectionConfig.class)));
            bindChildClickListeners(savedItem, view -> {
                // Passes the same "extra" marker that the drawer's saved-route entry uses outside
                // ActivitySaveMap.
                Intent i = new Intent(getActivity(), ActivityRouteList.class);
                i.putExtra("extra", "extra");
                startActivity(i);
            });
            bindChildClickListeners(nearItem, view -> startActivity(new Intent(getActivity(), ActivityCategory.class)));
            bindChildClickListeners(offlineItem, view -> startActivity(new Intent(getActivity(), ActivityOfflineMapHome.class)));
            bindChildClickListeners(metroItem, view -> {
                Intent i = new Intent(getActivity(), ActivityMetro.class);
                startActivity(i);
            });

            bindChildClickListeners(searchItem, view -> {
                Intent i = new Intent(getActivity(), ActivitySearchPlace.class);
                startActivity(i);
            });


        }

        /**
         * Binds only the first two children, and only when there are at least two; a tile with a
         * single child gets no listener, and the tile layout itself is never bound.
         */
        private void bindChildClickListeners(LinearLayout group, View.OnClickListener listener) {
            if (group != null) {
                if (group.getChildCount() > 1) {
                    group.getChildAt(0).setOnClickListener(listener);
                    group.getChildAt(1).setOnClickListener(listener);
                }
            }
        }
    }

}
