/*
 * Backs an animated expandable list of offline city maps. Each group is a name, and its children
 * are the OfflineCity array mapped to that name. Every group and child lookup goes through
 * filteredNames, so CityFilter's prefix match narrows both levels together. A child row opens the
 * stored map in the activity's offline-map fragment when its file exists; otherwise it offers a
 * download with a progress dialog that can be cancelled and that then deletes the partial file.
 * The name list, map, filtered list and activity are static, so each new adapter replaces them for
 * every instance.
 */
package me.unique.map.unique.app.adapter;

import android.app.ProgressDialog;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import me.unique.map.unique.R;
import me.unique.map.unique.app.activity.common.ActivityOfflineMapHome;
import me.unique.map.unique.app.helper.DownloadUrl;
import me.unique.map.unique.app.helper.FileExplorer;
import me.unique.map.unique.app.helper.G;
import me.unique.map.unique.app.helper.WebApi;
import me.unique.map.unique.app.model.OfflineCity;
import me.unique.map.unique.app.widget.AnimatedExpandableListView;

public class  AdapterCity extends AnimatedExpandableListView.AnimatedExpandableListAdapter implements Filterable {

    private static ArrayList<String> cityNames;
    static ActivityOfflineMapHome offlineMapActivity;
    private static HashMap<String, OfflineCity[]> cityMap;
    private Filter filter;
    /**
     * At first the same list object as cityNames. The filter builds its result from a copy, so
     * cityNames itself is never trimmed.
     */
    private static ArrayList<String> filteredNames;

    public AdapterCity(ArrayList<String> names, HashMap<String, OfflineCity[]> list, FragmentActivity offlineMapActivity) {
        this.offlineMapActivity = (ActivityOfflineMapHome) offlineMapActivity;
        this.cityNames = names;
        filteredNames = cityNames;
        this.cityMap = list;
    }

    @Override
    public Filter getFilter() {

        // Built once and reused, so every call returns the same filter.
        if (filter != null)
            return filter;

        filter = new CityFilter();
        return filter;
    }

    @Override
    public View getRealChildView(int parentPosition, int childPosition, boolean lastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        // A name missing from cityMap is never asked for here, because getRealChildrenCount
        // returns 0 children for it.
        final OfflineCity city = cityMap.get(filteredNames.get(parentPosition))[childPosition];

        if (convertView == null) {
            convertView = G.inflater.inflate(R.layout.adapter_city, parent, false);
            holder = new ChildHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        holder.bind(this, city, parentPosition);
        return convertView;
    }

    @Override
    public Object getChild(int parentPosition, int childPosition) {
        return cityMap.get(filteredNames.get(parentPosition))[childPosition];
    }

    @Override
    public int getRealChildrenCount(int parentPosition) {
        if (cityMap.get(filteredNames.get(parentPosition)) != null)
            return cityMap.get(filteredNames.get(parentPosition)).length;
        else
            return 0;
    }

    @Override     // Parent
    public Object getGroup(int parentPosition) {
        return filteredNames.get(parentPosition);
    }

    @Override
    public int getGroupCount() {
        return filteredNames.size();
    }

    @Override
    public View getGroupView(int parentPosition, boolean lastChild, View convertView, ViewGroup parent) {

        final String name = filteredNames.get(parentPosition);
        GroupHolder holder;

        if (convertView == null) {
            convertView = G.inflater.inflate(R.layout.adapter_city_parent, parent, false);
            holder = new GroupHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        holder.bind(name, parentPosition);
        return convertView;
    }

    /**
     * Ids are plain positions and shift when the filter changes the groups, which is consistent
     * with hasStableIds returning false.
     */
    @Override
    public long getChildId(int parentPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public long getGroupId(int parentPosition) {
        return parentPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public static class ChildHolder {

        /**
         * Passed, together with the row's group position, to WebApi.trackActivity when a download
         * starts.
         */
        private int trackCode = 37;
        private TextView nameText;
        private TextView sizeText;
        private ImageView mapIcon;
        private LinearLayout cityLayout;
        /**
         * Held per recycled row holder. publishPercent reads it; either cancel path sets it, and
         * each new download start clears it.
         */
        private boolean downloadCancelled;

        public ChildHolder(final View itemView) {
            nameText = (TextView) itemView.findViewById(R.id.txt_name);
            sizeText = (TextView) itemView.findViewById(R.id.txt_size);
            mapIcon = (ImageView) itemView.findViewById(R.id.img_city_map);
            cityLayout = (LinearLayout) itemView.findViewById(R.id.lyt_adapter_city);
        }

        /**
         * position is the group position, and it is used only for tracking. Whether the city's map
         * file exists decides between the open state and the download state.
         */
        public void bind(final AdapterCity adapter, final OfflineCity city, final int position) {

            G.setFont(nameText, sizeText);
            reset();
            // The leading tab indents the child name under its group.
            nameText.setText("\t" + city.name);
            mapIcon.setVisibility(View.VISIBLE);

            // take city map from offline file
            if (FileExplorer.isExits(city.getMapPath(offlineMapActivity))) {
                cityLayout.setOnClickListener(view -> {
                    offlineMapActivity.fragmentOfflineMap.setTileProvider(city);
                    offlineMapActivity.showFragment(offlineMapActivity.fragmentOfflineMap);
                });
                sizeText.setVisibility(View.GONE);
                mapIcon.setImageResource(R.drawable.search_dir);
                mapIcon.setOnClickListener(view -> {
                    offlineMapActivity.fragmentOfflineMap.setTileProvider(city);
                    offlineMapActivity.showFragment(offlineMapActivity.fragmentOfflineMap);
                });
            }
            // map not downloaded yet, offer the download
            else {
                // Clears a listener left by an earlier bind of this recycled row, so tapping a
                // city that is not downloaded does nothing.
                cityLayout.setOnClickListener(null);
                sizeText.setVisibility(View.VISIBLE);
                sizeText.setText(city.getSize());
                mapIcon.setImageResource(R.drawable.map_download);
                mapIcon.setOnClickListener(view -> {
                    downloadCancelled = false;
                    final ProgressDialog progressDialog = new ProgressDialog(offlineMapActivity, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
                    progressDialog.setMax(100);
                    // Kept non-cancelable until show(), then made cancelable at the end. Back then
                    // cancels through the cancel listener, while touches outside still do nothing.
                    progressDialog.setCancelable(false);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setMessage("اندکی صبر کنید...");
                    progressDialog.setTitle("دانلود نقشه آفلاین");
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    // dismiss() does not fire the cancel listener, so this button deletes the
                    // partial map file and sets the flag itself.
                    progressDialog.setButton("لغو", (dialog, which) -> {
                        progressDialog.dismiss();
                        new File(city.getMapPath(offlineMapActivity)).delete();
                        downloadCancelled = true;
                    });
                    progressDialog.setOnCancelListener(dialogInterface -> {
                        new File(city.getMapPath(offlineMapActivity)).delete();
                        downloadCancelled = true;
                    });
                    progressDialog.show();
                    // From here on a back press fires the cancel listener, which deletes the
                    // partial file and sets the flag.
                    progressDialog.setCancelable(true);

                    WebApi.trackActivity(offlineMapActivity, trackCode, position);

                    // The download is written to getMapPath, the same path bind checks. So once it
                    // completes, a rebind shows this row in the open state.
                    DownloadUrl.download(city.getUrl(), city.getMapPath(offlineMapActivity), new DownloadUrl.DownloadListener() {
                        @Override
                        public boolean publishPercent(int percent) {
                            // Each progress report moves the bar and returns downloadCancelled to
                            // DownloadUrl.
                            progressDialog.setProgress(percent);
                            if (downloadCancelled)
                                return true;
                            else
                                return false;
                        }

                        @Override
                        public void downloadFailed() {
                            progressDialog.dismiss();
                            G.log_toast("دانلود انجام نشد");
                            // On failure, the file at getZipPath is deleted if it exists.
                            if (new File(city.getZipPath(offlineMapActivity)).exists())
                                new File(city.getZipPath(offlineMapActivity)).delete();
                        }

                        @Override
                        public void downloadComplete() {
                            progressDialog.dismiss();
                            // Posting notifyDataSetChanged rebinds the rows so the finished city
                            // switches to the open icon.
                            G.h.post(() -> {
                                adapter.notifyDataSetChanged();
                            });
                            G.log_toast("با موفقیت به اتمام رسید");
                        }

                        @Override
                        public void message(String message) {
                            G.h.post(() -> progressDialog.setMessage(message));
                        }
                    });
                });
            }
        }

        private void reset() {

        }
    }

    static class GroupHolder {
        public TextView nameText;

        public GroupHolder(View itemView) {
            nameText = (TextView) itemView.findViewById(R.id.txt_name);
        }

        public void bind(String text, int position) {
            G.setFont(nameText);
            nameText.setText(text);
        }
    }

    /**
     * Keeps names that start with the constraint, case-sensitively, from a copy of cityNames; an
     * empty constraint keeps all of them. Removal walks backward so each removal leaves the
     * indices still to visit unchanged. Example: [Ab, Ac, Bd] with "A" gives [Ab, Ac].
     */
    class CityFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            String filterStr = constraint.toString();
            FilterResults result = new FilterResults();
            ArrayList<String> list = new ArrayList<>(cityNames);

            if (filterStr.equals("")) {
                result.values = list;
                result.count = list.size();
                return result;
            }

            for (int i = list.size() - 1; i > -1; i--) {
                if (!list.get(i).startsWith(filterStr)) {
                    list.remove(i);
                }
            }

            result.count = list.size();
            result.values = list;
            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the visible names, then refreshes so groups and children are read again
            // through the new list.
            filteredNames = (ArrayList<String>) results.values;
            notifyDataSetChanged();
        }
    }
}
