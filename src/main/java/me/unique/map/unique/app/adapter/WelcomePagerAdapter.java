/*
 * Backs the welcome ViewPager with six FragmentWelcome pages, created once in the constructor,
 * each given its index and the ActivityWelcome. Keeping them in an array lets invisibleBtnNext
 * reach a page's fragment directly by position, even if the pager has not asked for that page yet.
 */
package me.unique.map.unique.app.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import me.unique.map.unique.app.activity.common.ActivityWelcome;
import me.unique.map.unique.app.activity.common.FragmentWelcome;
import me.unique.map.unique.app.helper.MyCallback;

public class WelcomePagerAdapter extends FragmentPagerAdapter {
    public static final int PAGE_COUNT = 6;

    /**
     * All six fragments are built up front for invisibleBtnNext. getItem returns these same
     * instances.
     */
    private final FragmentWelcome[] fragments = new FragmentWelcome[PAGE_COUNT];

    private final ActivityWelcome activity;

    public WelcomePagerAdapter(FragmentManager fragmentManager,ActivityWelcome activity) {
        super(fragmentManager);
        this.activity = activity;

        for (int i = 0; i < fragments.length; i++) {
            fragments[i] = FragmentWelcome.newInstance(i,activity);
        }
    }

    @Override
    public FragmentWelcome getItem(int position) {
        // The position must be in 0 to 5. There is no bounds check here, so any other value throws
        // ArrayIndexOutOfBoundsException.
        FragmentWelcome fragment = fragments[position];
        return fragment;
    }

    public MyCallback<Void> getNextButtonDisableListener() {
        // Returns a new callback on each call, and its body only returns null.
        MyCallback<Void> callback = () -> null;
        return callback;
    }

    public void invisibleBtnNext(int position) {
        // An out-of-range position, or any exception thrown inside the fragment, is caught and
        // printed, so the caller carries on.
        try {
            fragments[position].invisibleBtnNext();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
}
