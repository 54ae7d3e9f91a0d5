/*
 * Hosts three fragments (city list, offline map, make offline map) in one container and switches
 * between them from a nav bar. initFragments first reuses any instance the fragment manager
 * already holds under its class-name tag, so after recreation the restored fragments are kept
 * rather than added again as duplicates. It then lists all three and shows the offline map.
 * showFragment hides every added fragment in that list, shows or adds the chosen one and records
 * it in currentFragment, which onBackPressed reads.
 */
package me.unique.map.unique.app.activity.common;

import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import me.unique.map.unique.R;
import me.unique.map.unique.app.helper.Common;
import me.unique.map.unique.app.helper.G;

public class ActivityOfflineMapHome extends BaseActivity {

    /**
     * Static, so every instance of this activity shares the list, and each initFragments call
     * replaces it.
     */
    static ArrayList<Fragment> fragments;
    private TextView makeOfflineMapNavText;
    private TextView searchNavText;
    private TextView partitionNavText;
    private TextView downloadNavText;
    private Fragment currentFragment;
    Handler handler = new Handler();

    /**
     * These instances are only fallbacks, and initFragments may swap in restored ones.
     */
    public FragmentMakeOffllineMap fragmentMakeOffllineMap = new FragmentMakeOffllineMap();
    public FragmentOffllineMap fragmentOfflineMap = new FragmentOffllineMap();
    public FragmentCityList fragmentCityList = new FragmentCityList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setContentView(this, R.layout.activity_offline_map, R.id.lyt_back, R.id.lyt_menu__list);

        trackAct(8);

        // Must run before setNavClickListeners, which dereferences the nav fields it assigns.
        new NavViewInitializer();
        setNavClickListeners();

        initFragments();
    }

    private void initFragments() {
        fragmentCityList = restoreFragment(fragmentCityList);
        fragmentOfflineMap = restoreFragment(fragmentOfflineMap);
        fragmentMakeOffllineMap = restoreFragment(fragmentMakeOffllineMap);

        fragments = new ArrayList<>();
        fragments.add(fragmentCityList);
        fragments.add(fragmentOfflineMap);
        fragments.add(fragmentMakeOffllineMap);

        showFragment(fragmentOfflineMap);
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T restoreFragment(T fallback) {
        // The tag is the fragment class name, the same tag showFragment uses when adding, so
        // lookup and add agree.
        Fragment restored = getSupportFragmentManager().findFragmentByTag(fallback.getClass().getName());
        return restored != null ? (T) restored : fallback;
    }

    public void showFragment(Fragment selectedFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        for (Fragment info : fragments) {
            // Only added fragments are hidden, since a fragment never shown is not yet in the
            // manager.
            if (info != null && info.isAdded())
                transaction.hide(info);
        }


        // Adding a fragment that is already added throws, so an added one is only shown.
        if (selectedFragment.isAdded()) {
            transaction.show(selectedFragment);
        } else {
            String tag = selectedFragment.getClass().getName();
            transaction.add(R.id.fragment_layout, selectedFragment, tag);
        }

        transaction.commit();
        // currentFragment changes as soon as the commit is scheduled, not when the transaction
        // actually runs.
        currentFragment = selectedFragment;

        G.log("last frag : " + currentFragment);
    }

    private void setNavClickListeners() {
        makeOfflineMapNavText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(fragmentMakeOffllineMap);
            }
        });

        searchNavText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(fragmentOfflineMap);
            }
        });

        partitionNavText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(fragmentCityList);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back on the city list leaves the activity, while back on either other fragment returns
        // to the city list.
        if (currentFragment instanceof FragmentCityList)
            super.onBackPressed();
        else
            showFragment(fragmentCityList);
    }

    /**
     * Its constructor finds the nav TextViews and adds the status bar margin to the toolbar.
     */
    class NavViewInitializer {
        public NavViewInitializer() {
            searchNavText = (TextView) findViewById(R.id.txt_nav_search);
            partitionNavText = (TextView) findViewById(R.id.txt_nav_partition);
            downloadNavText = (TextView) findViewById(R.id.txt_nav_download);
            makeOfflineMapNavText = (TextView) findViewById(R.id.txt_nav_make_offline_map);

            Common.setStatusbarMargin(ActivityOfflineMapHome.this,findViewById(R.id.lyt_toolba));
        }
    }
}
