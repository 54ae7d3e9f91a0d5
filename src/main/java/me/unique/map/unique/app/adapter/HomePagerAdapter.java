/*
 * Supplies a ViewPager with exactly two pages, each a FragmentHomeMenu built from its page index.
 * FragmentPagerAdapter calls getItem only when the FragmentManager does not already hold that
 * page's fragment.
 */
package me.unique.map.unique.app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import me.unique.map.unique.app.activity.common.FragmentHomeMenu;

public class HomePagerAdapter extends FragmentPagerAdapter {

    private final int pageCount = 2;

    public HomePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return FragmentHomeMenu.newInstance(position);
    }

    @Override
    public int getCount() {
        return pageCount;
    }
}
