/*
 * Builds the home screen and, on each creation, starts four background chores. HomeViewInitializer
 * runs first: it looks up the views and attaches their click handlers. setupPager then fills the
 * pager with its indicator. After that the screen checks the app version, may show a rating
 * prompt, starts push notifications and uploads any saved crash log. Back presses use the
 * exitPending flag, which a delayed task on the shared handler G.h clears after one second. A
 * dialog field can be closed from onActivityResult.
 */
package me.unique.map.unique.app.activity.common;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import co.ronash.pushe.Pushe;

import me.relex.circleindicator.CircleIndicator;
import me.unique.map.unique.R;
import me.unique.map.unique.app.adapter.HomePagerAdapter;
import me.unique.map.unique.app.helper.Common;
import me.unique.map.unique.app.helper.Connectivity;
import me.unique.map.unique.app.helper.FileExplorer;
import me.unique.map.unique.app.helper.G;
import me.unique.map.unique.app.helper.JsonHelper;
import me.unique.map.unique.app.helper.SharedPref;
import me.unique.map.unique.app.helper.WebApi;
import me.unique.map.unique.app.model.Group;
import me.unique.map.unique.app.model.ListenerModule;

import org.json.JSONObject;

public class ActivityHome extends BaseActivity {

    /**
     * These public views are assigned only inside HomeViewInitializer's constructor. They stay
     * null until onCreate has created it.
     */
    public ImageView img_logo;
    public View img_learning;
    public View img_metro;
    public View img_sendapp;
    public View lyt_comment;
    /**
     * This is true only during the one second after a first back press.
     */
    boolean exitPending;
    protected Dialog dialog;
    private ViewPager viewPager;
    private ViewGroup lytIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // This uses BaseActivity's overload, which also receives the ids of the back and menu
        // layouts.
        super.setContentView(this, R.layout.home, R.id.lyt_back, R.id.lyt_menu__list);
        // The object is created only for its constructor's side effects. It must come before
        // setupPager, because the constructor assigns viewPager.
        new HomeViewInitializer();
        setupPager();

        // Each of these four calls catches its own exceptions. A failure in one of them does not
        // stop the ones after it.
        checkAppVersion();
        checkRatingPrompt();
        initPushNotifications();
        reportErrorLog();
    }

    private void reportErrorLog() {
        try {
            String log = Common.readTextFromFile(FileExplorer.getLOG_ERROR_FILE_PATH(getBaseContext()));
            // An empty log file means nothing has crashed since the last successful upload.
            if (log.isEmpty()) return;
            String param = JsonHelper.encodeCrashError(this, log);
            ListenerModule callable = new ListenerModule() {
                @Override
                public void onOK(JSONObject object) {
                    // The log file is cleared only after the server accepts it. After a failure or
                    // disconnect the same log is sent again the next time this screen is created.
                    Common.writeToFile("", ActivityHome.this, FileExplorer.getLOG_ERROR_FILE_PATH(getBaseContext()));
                }

                @Override
                public void onFail(int resultCode) {

                }

                @Override
                public void onDisconnect() {

                }
            };
            WebApi.sendError(this, param, callable);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initPushNotifications() {
        try {
            // Errors here are only printed, so the home screen still opens if push setup throws.
            Pushe.initialize(this, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupPager() {
        viewPager.setAdapter(new HomePagerAdapter(getSupportFragmentManager()));
        CircleIndicator indicator = (CircleIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(viewPager);
        // The pager always opens on its first page.
        viewPager.setCurrentItem(0);
    }

    // An open count of -1 means the rating prompt has already been answered or dismissed
    private void checkRatingPrompt() {

        try {

            // The value -1 ends the check at once, so the prompt never appears again once it has
            // been answered.
            int status = SharedPref.readCountOpenApp();
            if (status == -1) return;

            // The count is raised before the connection check, so openings while offline still
            // count toward the threshold.
            SharedPref.increaseCount();

            if (!Connectivity.isConnected(G.context))
                return;
            // The count is read again after increaseCount, so the threshold applies to the updated
            // value. The prompt appears only when the device is connected and the count is at
            // least 4.
            if (((status = SharedPref.readCountOpenApp()) < 4)) return;

            // The first listener asks the user to describe the problem and opens the support chat.
            // The second opens the store review screen. Either choice stores -1.
            Common.showDialog(this, "رضایت شما ، افتخار ما",
                    "آیا از برنامه وی راضی هستید ؟",
                    "نه مشکلاتی داره",
                    "بله خوبه", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                            SharedPref.setCount(-1);
                            Common.log_toast(ActivityHome.this,
                                    "مشکل خود را بصورت واضح برای ما ارسال نمایید\nدر اسرع وقت مشکل شما را رفع و پاسخ شما را خواهیم داد");
                            openChatTicket();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                            SharedPref.setCount(-1);
                            Common.showIntentMarketReview(ActivityHome.this);
                        }
                    }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    SharedPref.setCount(-1);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openChatTicket() {
        startActivity(new Intent(this, ActivityPVChatTicket.class));
    }

    private void checkAppVersion() {
        try {
            Group.checkVersion(this, new ListenerModule() {
                @Override
                public void onOK(final JSONObject object) {
                    // The response handling is posted to G.h, so the dialogs are built on that
                    // handler's thread and not on the thread that runs the callback.
                    G.h.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // getString throws if the key is absent. The catch below then
                                // skips the status handling as well.
                                String serverTrackStr = object.getString("trackStatus");
                                if (serverTrackStr.equals("ok")) {
                                    SharedPref.writeTrackStr(getBaseContext(), "");
                                }
                                String status = object.getString("status");

                                // The value "error" offers an upgrade, and "message" shows the
                                // server's data text with empty button labels and no listeners.
                                // Any other status does nothing.
                                if (status.equals("error")) {
                                    Common.showDialog(ActivityHome.this, "ارتقا",
                                            "آیا میخواهید برنامه را به اخرین نسخه با امکانات جدید ارتقا دهید",
                                            "الان نه", "بله", (dialog, which) -> {

                                            }, (dialog, which) -> {
                                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                                // The intent is limited to one store app by package
                                                // name and points at this app's own package.
                                                intent.setData(Uri.parse("bazaar://details?id=" + getPackageName()));
                                                intent.setPackage("com.farsitel.bazaar");
                                                startActivity(intent);
                                            });
                                } else if (status.equals("message")) {
                                    String data = object.getString("data");
                                    Common.showDialog(ActivityHome.this, "پشتیانی وی", data, "", "",
                                            null, null);

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

                @Override
                public void onFail(int resultCode) {

                }

                @Override
                public void onDisconnect() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // A second back press within one second sends the user to the home screen
    @Override
    public void onBackPressed() {
        // The second press within the window opens the launcher's home screen, which sends the app
        // to the background without finishing this activity.
        if (exitPending) {
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startMain);
        } else {
            exitPending = true;
            G.log_toast("لطفا دوباره بازگشت را لمس نمایید");
            // After 1000 ms the flag resets, so a later single press only shows the toast again.
            G.h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 1000);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 5 closes the dialog, and only if one has been assigned.
        if (requestCode == 5) {
            if (dialog != null) dialog.dismiss();
        }
    }

    /**
     * Because the class is not static, its constructor can write the outer activity's view fields
     * and start activities from it.
     */
    public class HomeViewInitializer {

        public HomeViewInitializer() {
            lyt_comment = findViewById(R.id.img_dir_dest_gps);
            final View img_support = findViewById(R.id.img_home_support);

            lytIndicator = (ViewGroup) findViewById(R.id.lyt_indicator);

            img_logo = (ImageView) findViewById(R.id.img_cover_logo);
            img_learning = findViewById(R.id.img_home_learning);
            img_metro = findViewById(R.id.img_home_metro);
            img_sendapp = findViewById(R.id.img_home_sendapp);
            viewPager = (ViewPager) findViewById(R.id.viewpager_home);
            // setStatusBarColor exists only from Lollipop, so older devices keep their default
            // status bar.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(Color.parseColor("#2f434a"));
            }

            // This shows the same satisfaction dialog as checkRatingPrompt but never touches the
            // open count, so the user can open it any number of times.
            lyt_comment.setOnClickListener(v -> {
                try {
                    trackAct(11);
                    Common.showDialog(ActivityHome.this, "رضایت شما ، افتخار ما",
                            "آیا از برنامه وی راضی هستید ؟",
                            "نه مشکلاتی داره",
                            "بله خوبه", (dialogInterface, i) -> {
                                startActivity(new Intent(ActivityHome.this, ActivityPVChatTicket.class));
                            }, (dialogInterface, i) -> {
                                Common.showIntentMarketReview(ActivityHome.this);
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            img_support.setOnClickListener(v -> {
                startActivity(new Intent(ActivityHome.this, ActivityPVChatTicket.class));
            });

            img_logo.setOnClickListener(v -> {
                startActivity(new Intent(ActivityHome.this, ActivityAbout.class));
            });

            bindClick(img_learning, view -> {
                Intent pdfIntent = new Intent(ActivityHome.this, ActivityPDFViewer.class);
                startActivity(pdfIntent);
            });

            bindClick(img_sendapp, view -> {
                trackAct(10);
                String link;
                // The link is one of two store pages, chosen by G.isAppInCoffeeBazaar. It is
                // shared as plain text through the system chooser.
                if (G.isAppInCoffeeBazaar) {
                    link = "https://cafebazaar.ir/app/me.unique.map.unique/?l=fa";
                } else {
                    link = "https://myket.ir/app/me.unique.map.unique";
                }
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "ارسال وی");
                sendIntent.putExtra(Intent.EXTRA_TEXT, link);
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "ارسال اپلیکیشن وی"));

            });
        }

        /**
         * This is a thin wrapper that sets the listener on the given view.
         */
        private void bindClick(View view, View.OnClickListener o) {
            view.setOnClickListener(o);
        }

    }
}
