/*
 * Runs a welcome pager with a circle indicator. On the first launch it stores first_login as 1 and
 * shows page 0. On later launches it opens ActivityLogin after 2 s, unless location permission is
 * missing on Marshmallow or later, in which case it jumps to page 5. nextStep advances one page,
 * and permission results are passed to RequestHelper.
 */
package me.unique.map.unique.app.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import me.relex.circleindicator.CircleIndicator;
import me.unique.map.unique.R;
import me.unique.map.unique.app.adapter.WelcomePagerAdapter;
import me.unique.map.unique.app.helper.Common;
import me.unique.map.unique.app.helper.DatabaseHelper;
import me.unique.map.unique.app.helper.FileExplorer;
import me.unique.map.unique.app.helper.RequestHelper;
import me.unique.map.unique.app.helper.SharedPref;

public class ActivityWelcome extends BaseActivity {

    private ViewPager viewPager;
    private CircleIndicator indicator;
    private WelcomePagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(this, R.layout.activity_welcome);

        // ViewPagerSetup binds viewPager, so it must run before setupViewPager uses it.
        new ViewPagerSetup();
        setupViewPager();
        trackAct(1);
    }

    private void setupViewPager() {
        pagerAdapter = new WelcomePagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(pagerAdapter);
        indicator = (CircleIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(viewPager);
        // Math.random()*4 cast to int picks a start page from 0 to 3. The first-launch and
        // missing-permission branches below replace it.
        viewPager.setCurrentItem((int) (Math.random() * 4));


        // Any stored value other than 0 means the welcome was seen before, and 0 is taken as the
        // first launch.
        boolean b = SharedPref.getSettingInt(ActivityWelcome.this, "first_login") != 0;

        if (b) {
            if (Common.isMarshmallow()) {
                boolean enabled = Common.checkLocationPermission(this);
                if (!enabled) {
                    viewPager.setCurrentItem(5);
                } else {

                    openLoginScreen();

                }
            } else {
                openLoginScreen();
            }


        } else {
            SharedPref.writeSetting(ActivityWelcome.this, "first_login", 1);
            viewPager.setCurrentItem(0);
        }
        pagerAdapter.getNextButtonDisableListener();
    }

    public void nextStep() {

        try {
            // Any exception while moving to the next page is printed and ignored.
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        RequestHelper.onRequestPermissionResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    /**
     * Initialises the file and database helpers and posts a start of ActivityRegisterNew to this
     * thread's queue with no delay.
     */
    void startTicketChat() {

        new FileExplorer(this);
        new DatabaseHelper(this);
        new Handler().post(() -> {
            startActivity(new Intent(ActivityWelcome.this, ActivityRegisterNew.class));
        });

    }

    /**
     * Hides the next button on the current page and the indicator, initialises the helpers, and
     * then opens ActivityLogin after 2000 ms.
     */
    void openLoginScreen() {

        if (pagerAdapter != null)
            pagerAdapter.invisibleBtnNext(viewPager.getCurrentItem());
        indicator.setVisibility(View.INVISIBLE);

        new FileExplorer(this);
        new DatabaseHelper(this);
        new Handler().postDelayed(() -> {
            startActivity(new Intent(ActivityWelcome.this, ActivityLogin.class));

        }, 2000);

    }

    class ViewPagerSetup {

        public ViewPagerSetup() {
            viewPager = (ViewPager) findViewById(R.id.viewpager_home);
        }
    }


}
