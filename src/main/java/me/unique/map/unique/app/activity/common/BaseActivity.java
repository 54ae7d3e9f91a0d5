/*
 * Base screen that locks portrait orientation, can place a subclass layout inside a right-side
 * navigation drawer, and wires that drawer's header entries to other screens. The four-argument
 * setContentView builds the drawer, inflates its header and hands it to setHeaderMenu, which sets
 * labels, the profile image and one click listener per entry. Whether a user is stored in
 * SharedPref decides which auth entries are shown, through the static loggedIn flag read by
 * updateAuthViews. toggleMenu and openMenu need that drawer to exist, so a subclass must use the
 * four-argument setContentView before the menu is used.
 */
package me.unique.map.unique.app.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import com.google.android.material.navigation.NavigationView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import me.unique.map.unique.R;
import me.unique.map.unique.app.activity.direction.ActivitySearchPlace;
import me.unique.map.unique.app.activity.way_group.ActivityEditProfile;
import me.unique.map.unique.app.activity.way_group.ActivityGroupList;
import me.unique.map.unique.app.helper.Common;
import me.unique.map.unique.app.helper.G;
import me.unique.map.unique.app.helper.SharedPref;
import me.unique.map.unique.app.helper.WebApi;
import me.unique.map.unique.app.model.CircleTransform;

public class BaseActivity extends AppCompatActivity {
    /**
     * Static, so it is shared by every screen built on this class; it is recomputed at the start
     * of each setHeaderMenu call and read by the static updateAuthViews.
     */
    private static boolean loggedIn;
    /**
     * Stays null unless the four-argument setContentView ran; onBackPressed checks for null, but
     * toggleMenu and openMenu use it directly.
     */
    private DrawerLayout drawer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Both overloads pass this activity as the context to WebApi.trackActivity, the second also
     * passing an id.
     */
    protected void trackAct(int type) {
        WebApi.trackActivity(this, type);
    }

    protected void trackAct(int type, int id) {
        WebApi.trackActivity(this, type, id);
    }


    /**
     * Inflates the layout with no parent and no drawer, applies Common.setFont to the whole tree,
     * then shows it, so drawer stays null on screens built this way.
     */
    protected void setContentView(final Activity act, int layoutId) {
        View v = getLayoutInflater().inflate(layoutId, null);
        Common.setFont(this, v);
        setContentView(v);
    }

    /**
     * The drawer shell is inflated first and the subclass layout is attached into its
     * activity_content frame, so the whole screen sits inside the drawer; backId and menuBtnId are
     * optional, because a view that is not found simply gets no listener.
     */
    public void setContentView(final Activity act, int layoutId, int backId, int menuBtnId) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        drawer = (DrawerLayout) getLayoutInflater().inflate(R.layout.activity_base_menu, null);

        FrameLayout root = (FrameLayout) drawer.findViewById(R.id.activity_content);
        getLayoutInflater().inflate(layoutId, root, true);
        super.setContentView(drawer);
        G.setFontView(drawer);
        // inflateHeaderView adds a new header to the NavigationView on every call, and that header
        // is what all menu listeners are attached to.
        setHeaderMenu(act, ((NavigationView) drawer.findViewById(R.id.navigationView)).inflateHeaderView(R.layout.menu_drawer));

        if (findViewById(menuBtnId) != null)
            findViewById(menuBtnId).setOnClickListener(view -> drawer.openDrawer(Gravity.RIGHT));
        if (findViewById(backId) != null)
            findViewById(backId).setOnClickListener(view -> act.onBackPressed());

    }


    public void setHeaderMenu(Activity act, View headerView) {
        // Recomputed before updateAuthViews so login, register, logout and edit-profile visibility
        // follows the user currently stored in SharedPref.
        loggedIn = SharedPref.getUser(G.context) != null;
        updateAuthViews(headerView);
        final TextView name = (TextView) headerView.findViewById(R.id.txt_profile_name);
        name.setText(G.getUserName());
        final TextView mobile = (TextView) headerView.findViewById(R.id.txt_number_menu);
        mobile.setText(G.getUserMobile());
        G.setFont(name, mobile);
        G.setFontView(headerView);

        headerView.findViewById(R.id.lyt_menu_home).setOnClickListener(view -> {
            // On the home screen the entry only closes the drawer instead of stacking another home
            // screen.
            if (act instanceof ActivityHome)
                toggleMenu();
            else {
                startActivity(new Intent(BaseActivity.this, ActivityHome.class));
                toggleMenu();
            }
        });
        ImageView img_profile = (ImageView) headerView.findViewById(R.id.img_profile);
        String url = G.getUserPic();
        // The picture path may be null or the literal text "null"; either case falls back to the
        // bundled user drawable, and both branches crop the image with CircleTransform.
        if (url != null && !url.equals("null"))
            Picasso.with(BaseActivity.this)
                    .load(SharedPref.getUser(G.context).getPicUrl())
                    .placeholder(R.drawable.user)
                    .transform(new CircleTransform()).into(img_profile);
        else
            Picasso.with(BaseActivity.this)
                    .load(R.drawable.user)
                    .transform(new CircleTransform()).into(img_profile);


        // set my profile
        headerView.findViewById(R.id.img_profile).setOnClickListener(view -> {
            startActivity(new Intent(BaseActivity.this, ActivityEditProfile.class));
            toggleMenu();
        });

        // Shows the toast and opens the ticket chat, but unlike most entries it does not close the
        // drawer.
        headerView.findViewById(R.id.lyt_menu_report_crash).setOnClickListener(view -> {
            Common.log_toast(BaseActivity.this, "مشکل خود را بصورت واضح برای ما ارسال نمایید\n" +
                    "در اسرع وقت مشکل شما را رفع و پاسخ شما را خواهیم داد");
            startTicketChat();
        });
        headerView.findViewById(R.id.lyt_fav_locs).setOnClickListener(view -> {
            startActivity(new Intent(BaseActivity.this, ActivityFavLocList.class));
            toggleMenu();
        });

        headerView.findViewById(R.id.lyt_menu_send_loc).setOnClickListener(view -> {
            startActivity(new Intent(BaseActivity.this, ActivitySendLocation.class));
            toggleMenu();
        });
        headerView.findViewById(R.id.lyt_menu_groups).setOnClickListener(view -> {
            startActivity(new Intent(BaseActivity.this, ActivityGroupList.class));
            toggleMenu();
        });

        headerView.findViewById(R.id.lyt_question).setOnClickListener(view -> {

            startActivity(new Intent(BaseActivity.this, ActivityQuestion.class));
            toggleMenu();

        });
        headerView.findViewById(R.id.lyt_offline_map).setOnClickListener(view -> {
            startActivity(new Intent(BaseActivity.this, ActivityOfflineMapHome.class));
            toggleMenu();

        });

        headerView.findViewById(R.id.lyt_send_app).setOnClickListener(view -> {
            String appURl;
            // The flag from G picks which store link is shared; the link goes out as plain text
            // through a system chooser.
            if (G.isAppInCoffeeBazaar)
                appURl = "https://cafebazaar.ir/app/me.unique.map.unique/?l=fa";
            else
                appURl = "https://myket.ir/app/me.unique.map.unique";

            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "ارسال وی");
            sendIntent.putExtra(Intent.EXTRA_TEXT, appURl);
            sendIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendIntent, "ارسال اپلیکیشن"));
            toggleMenu();
        });

        headerView.findViewById(R.id.lyt_about).setOnClickListener(view -> {

            startActivity(new Intent(BaseActivity.this, ActivityAbout.class));
            toggleMenu();
        });

        headerView.findViewById(R.id.lyt_comment).setOnClickListener(view -> {
            // A "no" answer opens the ticket chat and a "yes" answer opens the market review; any
            // exception while showing the dialog is printed, and the drawer still closes.
            try {
                Common.showDialog(act, "رضایت شما ، افتخار ما", "آیا از برنامه وی راضی هستید ؟", "نه مشکلاتی داره", "بله خوبه",
                        (dialog, id) -> startActivity(new Intent(act, ActivityPVChatTicket.class)),
                        (dialog, id) -> Common.showIntentMarketReview(act));
            } catch (Exception e) {
                e.printStackTrace();
            }
            toggleMenu();
        });

        headerView.findViewById(R.id.lyt_menu_login).setOnClickListener(view -> {
            startActivity(new Intent(BaseActivity.this, ActivityLogin.class));
            toggleMenu();
        });

        headerView.findViewById(R.id.lyt_menu_saved_route).setOnClickListener(view -> {
            // From ActivitySaveMap the route list is opened for a result with request code 0 and
            // no extra; from any other screen it gets the "extra" marker and is started normally.
            if (act instanceof ActivitySaveMap) {
                Intent i = new Intent(BaseActivity.this, ActivityRouteList.class);
                startActivityForResult(i, 0);
                toggleMenu();
            } else {
                Intent i = new Intent(BaseActivity.this, ActivityRouteList.class);
                i.putExtra("extra", "extra");
                startActivity(i);
                toggleMenu();
            }

        });

        headerView.findViewById(R.id.lyt_menu_register).setOnClickListener(view -> {
            startActivity(new Intent(BaseActivity.this, ActivityRegisterNew.class));
            toggleMenu();
        });

        headerView.findViewById(R.id.lyt_menu_logout).setOnClickListener(view -> {
            // Clears the stored user, shows the guest name and hides the mobile number, then opens
            // login with CLEAR_TOP and NEW_TASK and finishes this screen.
            new SharedPref(G.context).logout();

            name.setText("مهمان");
            mobile.setVisibility(View.GONE);
            toggleMenu();

            Intent i = new Intent(BaseActivity.this, ActivityLogin.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
            finish();
        });

        // These two entries, and the edit-profile entry below, leave the drawer open after
        // starting their screen.
        headerView.findViewById(R.id.lyt_add_group).setOnClickListener(view -> startActivity(new Intent(BaseActivity.this, ActivityNewGroup.class)));
        headerView.findViewById(R.id.lyt_menu_search).setOnClickListener(view -> startActivity(new Intent(BaseActivity.this, ActivitySearchPlace.class)));

        headerView.findViewById(R.id.lyt_menu_edit_profile).setOnClickListener(view -> {
            Intent intentEdit = new Intent(BaseActivity.this, ActivityEditProfile.class);
            // isEdit set to 1 makes this entry differ from the profile-image click, which opens
            // the same screen with no extra.
            intentEdit.putExtra("isEdit", 1);
            startActivity(intentEdit);
        });

    }

    /**
     * Despite its name it only closes every drawer; it never opens one.
     */
    public void toggleMenu() {
        drawer.closeDrawers();
    }

    public void openMenu() {
        drawer.openDrawer(Gravity.RIGHT);
    }


    /**
     * Login and register are shown only to guests, and logout and edit profile only to a stored
     * user, so exactly one pair is visible.
     */
    private static void updateAuthViews(View headerView) {
        if (loggedIn) {
            headerView.findViewById(R.id.lyt_menu_login).setVisibility(View.GONE);
            headerView.findViewById(R.id.lyt_menu_register).setVisibility(View.GONE);
            headerView.findViewById(R.id.lyt_menu_logout).setVisibility(View.VISIBLE);
            headerView.findViewById(R.id.lyt_menu_edit_profile).setVisibility(View.VISIBLE);
        } else {
            headerView.findViewById(R.id.lyt_menu_login).setVisibility(View.VISIBLE);
            headerView.findViewById(R.id.lyt_menu_register).setVisibility(View.VISIBLE);
            headerView.findViewById(R.id.lyt_menu_logout).setVisibility(View.GONE);
            headerView.findViewById(R.id.lyt_menu_edit_profile).setVisibility(View.GONE);
        }
    }

    private void startTicketChat() {
        startActivity(new Intent(BaseActivity.this, ActivityPVChatTicket.class));
    }


    /**
     * Back first closes an open right drawer and stays on this screen; only with no drawer, or a
     * closed one, does it leave.
     */
    @Override
    public void onBackPressed() {
        // close drawer with back key
        if (drawer != null)
            if (drawer.isDrawerOpen(Gravity.RIGHT))
                drawer.closeDrawers();
            else
                super.onBackPressed();
        else
            super.onBackPressed();
    }
}
