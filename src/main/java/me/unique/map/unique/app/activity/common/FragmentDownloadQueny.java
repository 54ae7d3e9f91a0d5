/*
 * Keeps a vertical stack of download rows for offline city maps. Each AddNewDownload call
 * schedules, 50 ms later through G.h, a new DownloadView at the top of the stack, starts its
 * download, and records the city in a static list shared by every instance.
 */
package me.unique.map.unique.app.activity.common;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

import me.unique.map.unique.R;
import me.unique.map.unique.app.helper.DownloadView;
import me.unique.map.unique.app.helper.G;
import me.unique.map.unique.app.model.OfflineCity;

public class FragmentDownloadQueny extends Fragment {

    private LinearLayout listLayout;
    /**
     * Static, so every instance adds to it; the shown code appends one entry per AddNewDownload
     * and never removes any.
     */
    public static ArrayList<OfflineCity> cities = new ArrayList<OfflineCity>();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_download_queny, null);
        listLayout = (LinearLayout) rootView.findViewById(R.id.lst_city);
        return rootView;
    }

    /**
     * listLayout must already be set by onCreateView when the delayed task runs; inserting at
     * index 0 puts the newest download first.
     */
    public void AddNewDownload(final OfflineCity city) {
        G.h.postDelayed(new Runnable() {
            @Override
            public void run() {
                DownloadView downloadView = new DownloadView(G.context);
                listLayout.addView(downloadView, 0);
                downloadView.startNewDownload(city);
                cities.add(city);
            }
        }, 50);
    }
}
