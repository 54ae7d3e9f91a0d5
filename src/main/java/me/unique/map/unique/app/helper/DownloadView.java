/*
 * Shows one offline city download as a row. startNewDownload sets the name and progress bar, then
 * hands the city's URL and zip path to DownloadUrl.download and mirrors its percent on prg. When
 * the download completes, a runnable posted with G.h calls detachFromParent, which removes the row
 * from its parent and sets cancelled. publishPercent returns that flag, which stops a download
 * that is still running.
 */
package me.unique.map.unique.app.helper;

import android.content.Context;
import android.os.Build;
import androidx.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import me.unique.map.unique.app.model.OfflineCity;

public class DownloadView extends LinearLayout {
    public TextView txt_name;
    public ImageView img_cancel;
    public ImageView img_map;

    /**
     * Read by publishPercent on the download thread and set by detachFromParent.
     */
    private boolean cancelled;
    public LinearLayout lyt_download;
    public TextView txt_size;
    public ProgressBar prg;

    public DownloadView(Context context) {
        super(context);
        initViews(context);
    }

    public DownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);

    }

    /**
     * The view must sit in a ViewGroup; otherwise getParent() is null and the call throws.
     */
    private void detachFromParent() {
        ((ViewGroup) getParent()).removeView(this);
        cancelled = true;
    }

    public DownloadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public DownloadView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);

    }

    /**
     * Assigns nothing, so txt_name and prg must be set from outside before startNewDownload is
     * called.
     */
    private void initViews(Context context) {
    }

    public void startNewDownload(OfflineCity city) {
        G.log("start download");
        txt_name.setText(city.name);
        // The bar starts at 33 before any bytes arrive.
        prg.setProgress(33);
        // This thread only calls DownloadUrl.download, which starts its own worker thread and
        // returns.
        new Thread(new Runnable() {
            @Override
            public void run() {
                DownloadUrl.download(city.getUrl(), city.getZipPath(getContext()), new DownloadUrl.DownloadListener() {
                    @Override
                    public boolean publishPercent(int percent) {
                        // Runs on the download thread, not the UI thread.
                        prg.setProgress(percent);
                        if (cancelled) return true;
                        return false;
                    }

                    @Override
                    public void downloadComplete() {
                        G.h.post(new Runnable() {
                            @Override
                            public void run() {
                                detachFromParent();
                            }
                        });
                    }

                    @Override
                    public void downloadFailed() {

                    }

                    @Override
                    public void message(String message) {

                    }
                });
            }
        }).start();

    }


}
