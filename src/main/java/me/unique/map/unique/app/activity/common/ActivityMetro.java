/*
 * Shows metro and BRT map images in a zoomable TouchImageView and caches them on the device.
 * onCreate lists four server image URLs with titles and opens the Tehran metro map first. A city
 * dialog lets the user pick another map by its position in the list. setImgResource maps the URL
 * to a local path and displays the file if it exists. Otherwise it offers a download with a
 * progress dialog. A cancel sets cancelDownload, which the download listener reads each time it
 * reports progress.
 */
package me.unique.map.unique.app.activity.common;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import java.io.File;
import java.util.ArrayList;

import me.unique.map.unique.R;
import me.unique.map.unique.app.helper.Common;
import me.unique.map.unique.app.helper.DownloadUrl;
import me.unique.map.unique.app.helper.FileExplorer;
import me.unique.map.unique.app.helper.G;
import me.unique.map.unique.app.widget.TouchImageView;

public class ActivityMetro extends BaseActivity {

    /**
     * This is assigned in MetroViewInitializer. It must exist before setImgResource or the
     * double-tap listener uses it.
     */
    TouchImageView imgSlider;
    public LinearLayout lyt_back;
    public LinearLayout lyt_selectCity;
    /**
     * Each pair holds a server URL and a display title. The order must match the rows of the
     * dialog_metro_maps layout, because row i loads entry i.
     */
    public ArrayList<Pair<String, String>> urls;
    Handler handler = new Handler();
    /**
     * The cancel button or cancelling the progress dialog sets this flag. publishPercent reads it
     * during the download.
     */
    private boolean cancelDownload;

    protected void setImgResource(final String url, String title) {

        // Maps are cached locally under the same file name as on the server
        String path = url.replace(app.api.ServerSetting.url("http://maps.example/metro_images/"), FileExplorer.getDIR_METRO_IMAGES(getBaseContext()));
        G.log("path : " + path);

        // A cached file is shown at once, reset to zoom 1, with no prompt.
        if (new File(path).exists()) {
            Uri uri = Uri.fromFile(new File(path));
            imgSlider.setImageURI(uri);
            imgSlider.setZoom(1);
        } else {
            Common.showDialog(this, " دانلود نقشه " + title,
                    "آیا میخواهید این نقشه را دانلود نمایید؟\nحجم : یک مگابایت ", "خیر", "بله", (dialogInterface, i) -> {

                    },
                    (dialogInterface, i) -> {
                        // The flag is cleared first so that an earlier cancel does not stop this
                        // new download.
                        cancelDownload = false;
                        final ProgressDialog progressDialog = new ProgressDialog(this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
                        progressDialog.setMax(100);
                        // The dialog is not cancelable while it is being built. It becomes
                        // cancelable right after show, so a back press then runs the cancel
                        // listener below.
                        progressDialog.setCancelable(false);
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setMessage("اندکی صبر کنید...");
                        progressDialog.setTitle("دانلود نقشه آفلاین");
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        // The cancel button closes the dialog, deletes the partial file and raises
                        // the flag that stops the download.
                        progressDialog.setButton("لغو", (dialogInterface1, i1) -> {
                            progressDialog.dismiss();
                            new File(path).delete();
                            cancelDownload = true;
                        });

                        progressDialog.setOnCancelListener(dialogInterface1 -> {
                            new File(path).delete();
                            cancelDownload = true;
                        });
                        progressDialog.show();
                        progressDialog.setCancelable(true);
                        DownloadUrl.download(url, path, new DownloadUrl.DownloadListener() {
                            @Override
                            public boolean publishPercent(int percent) {
                                progressDialog.setProgress(percent);
                                // The method returns cancelDownload as it is, so it returns true
                                // after the user has cancelled.
                                if (cancelDownload) {
                                    return true;
                                }
                                return false;
                            }

                            @Override
                            public void downloadFailed() {
                                progressDialog.dismiss();
                                G.log_toast("دانلود انجام نشد");
                            }

                            @Override
                            public void downloadComplete() {
                                progressDialog.dismiss();

                                // The image is set inside runOnUiThread, and text updates are
                                // posted to G.h, so the views are changed only through those
                                // paths.
                                runOnUiThread(() -> {
                                    Uri uri = Uri.fromFile(new File(path));
                                    imgSlider.setImageURI(uri);
                                    imgSlider.setZoom(1);
                                });

                                G.log_toast("با موفقیت به اتمام رسید");
                            }

                            @Override
                            public void message(String msg) {
                                G.h.post(() -> progressDialog.setMessage(msg));
                            }
                        });
                    });

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_metro);
        trackAct(9);

        urls = new ArrayList<>();
        urls.add(new Pair<>(app.api.ServerSetting.url("http://maps.example/metro_images/tehran_metro.jpg"), "مترو تهران"));
        urls.add(new Pair<>(app.api.ServerSetting.url("http://maps.example/metro_images/mashhad_metro.jpg"), "مترو مشهد"));
        urls.add(new Pair<>(app.api.ServerSetting.url("http://maps.example/metro_images/esfahan_metro.jpg"), "مترو اصفهان"));
        urls.add(new Pair<>(app.api.ServerSetting.url("http://maps.example/metro_images/tehran_brt.jpg"), "BRT تهران"));

        // This must run before setImgResource and the double-tap setup, because it assigns
        // imgSlider.
        new MetroViewInitializer();

        setImgResource(app.api.ServerSetting.url("http://maps.example/metro_images/tehran_metro.jpg"), "مترو تهران");

        imgSlider.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent event) {
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent event) {
                double currentZoom = imgSlider.getCurrentZoom();

                // A double tap at about normal zoom (above 0.5 and below 1.5) zooms to 2 around
                // the tap point, given as fractions of the view. For example, a tap at x 300 in a
                // 600-pixel-wide view gives 0.5. Any other zoom resets the view.
                if (currentZoom > 0.5 && currentZoom < 1.5)
                    imgSlider.setZoom(2, event.getX() / imgSlider.getWidth(), event.getY() / imgSlider.getHeight());
                else
                    imgSlider.resetZoom();
                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent event) {
                return false;
            }
        });

    }


    public class MetroViewInitializer {
        MetroViewInitializer() {
            lyt_back = (LinearLayout) findViewById(R.id.lyt_back);
            lyt_selectCity = (LinearLayout) findViewById(R.id.lyt_menu__list);
            imgSlider = (TouchImageView) findViewById(R.id.img_slider);
            // Zoom is limited to the range 1 to 8 and starts at 1.
            imgSlider.setMaxZoom(8);
            imgSlider.setMinZoom(1);
            imgSlider.setZoom(1);
            Common.setStatusbarMargin(ActivityMetro.this, findViewById(R.id.lyt_toolbar_new));

            lyt_back.setOnClickListener(view -> onBackPressed());

            lyt_selectCity.setOnClickListener(view -> {

                // The city picker has no title, a transparent window background, and closes on a
                // touch outside it.
                final Dialog dialog = new Dialog(ActivityMetro.this);

                dialog.setCanceledOnTouchOutside(true);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.setContentView(buildMetroDialogView(dialog));

                dialog.show();
            });
        }

        private View buildMetroDialogView(final Dialog dialog) {
            View view = G.inflater.inflate(R.layout.dialog_metro_maps, null);
            G.setFontView(view);
            ViewGroup lyt_group_detail = (ViewGroup) view.findViewById(R.id.lyt_group_detail);
            for (int i = 0; i < lyt_group_detail.getChildCount(); i++) {
                // The loop index is copied into a final local so each row's listener keeps its own
                // position in urls.
                final int finalI = i;
                lyt_group_detail.getChildAt(i).setOnClickListener(view1 -> {
                            ActivityMetro.this.setImgResource(urls.get(finalI).first, urls.get(finalI).second);
                            dialog.dismiss();
                        }
                );
            }
            return view;
        }


    }

}
