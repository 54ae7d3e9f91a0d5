/*
 * Lists saved route files by name, each row with a cycling marker icon and rename and delete
 * actions. When ActivityRouteList.fromOut is set, tapping a row opens ActivitySaveMap for that
 * route. Otherwise the tap returns the file name to the caller as a RESULT_FIRST_USER result and
 * goes back. Rename and delete each ask through a dialog, change the file through FileExplorer,
 * then update the list and redraw. The host activity and the list are static fields so that the
 * static RouteHolder and its static showEditDialog can reach them without an adapter instance.
 */
package me.unique.map.unique.app.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import me.unique.map.unique.R;
import me.unique.map.unique.app.activity.common.ActivityRouteList;
import me.unique.map.unique.app.activity.common.ActivitySaveMap;
import me.unique.map.unique.app.helper.FileExplorer;
import me.unique.map.unique.app.helper.G;
import me.unique.map.unique.app.model.ListenerSaveRoute;

public class AdapterRoute extends ArrayAdapter<String> {


    /**
     * Shared by every instance and replaced by each constructor; the holder and its dialogs use
     * whichever activity was set last.
     */
    public static ActivityRouteList activity;
    /**
     * Same list object the superclass holds, so setting an entry here changes what getItem
     * returns.
     */
    private static ArrayList<String> routes;

    public AdapterRoute(ArrayList<String> routes, ActivityRouteList activity) {
        super(G.context, R.layout.adapter_route, routes);
        this.activity = activity;
        this.routes = routes;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        String name = getItem(position);
        RouteHolder holder;

        if (view == null) {
            view = G.inflater.inflate(R.layout.adapter_route, parent, false);
            holder = new RouteHolder(view);
            view.setTag(holder);
        } else {
            holder = (RouteHolder) view.getTag();
        }

        holder.bind(this, name, position);
        return view;
    }

    static class RouteHolder {
        public ImageView icon, delete, rename, share;
        public TextView name;
        /**
         * Nine marker drawables cycle by row: position 10 gives 10 % 9 = 1, the second icon.
         */
        public int[] markerIcons = new int[]{R.drawable.marker_blue, R.drawable.marker_blue_p, R.drawable.marker_dark,
                R.drawable.marker_green, R.drawable.marker_green_darker,
                R.drawable.marker_orange, R.drawable.marker_pink, R.drawable.marker_red,
                R.drawable.marker_redter,};
        private LinearLayout routeParent;

        public RouteHolder(View view) {
            share = (ImageView) view.findViewById(R.id.img_adapter_share);
            name = (TextView) view.findViewById(R.id.txt_adapter_name);
            icon = (ImageView) view.findViewById(R.id.img_adapter);
            delete = (ImageView) view.findViewById(R.id.img_adapter_delete);
            rename = (ImageView) view.findViewById(R.id.img_adapter_rename);
            routeParent = (LinearLayout) view.findViewById(R.id.lyt_adapter_route);

            // The share button is hidden in every row as soon as its holder is created.
            share.setVisibility(View.GONE);
            G.setFont(name);
        }

        public void bind(ArrayAdapter<String> adapter, final String fileName, int position) {
            // Removes every ".json" from the name for display only; the click, rename and delete
            // actions all use fileName as given.
            name.setText(fileName.replace(".json", ""));
            icon.setImageResource(markerIcons[position % markerIcons.length]);

            routeParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // fromOut decides whether the list opens the route itself or returns it to the
                    // activity that started the list.
                    if (ActivityRouteList.fromOut) {
                        Intent intent = new Intent(activity, ActivitySaveMap.class);
                        intent.putExtra("route", fileName);
                        activity.startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("route", fileName);
                        // The calling activity receives RESULT_FIRST_USER with the file name under
                        // "route"; onBackPressed then leaves the list.
                        activity.setResult(Activity.RESULT_FIRST_USER, intent);
                        activity.onBackPressed();
                    }
                }
            });

            rename.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    showEditDialog("ذخیره مسیر", fileName, new ListenerSaveRoute() {
                        @Override
                        public void onOK(String newName) {
                            // The file is renamed before the list changes. routes is the adapter's
                            // backing list, so setting the entry at the position captured at bind
                            // time and calling notifyDataSetChanged redraws that row.
                            FileExplorer.renameRoute(activity, fileName, newName);
                            routes.set(position, newName);
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });

                }
            });

            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    showConfirmDialog("حذف مسیر", "آیا مطمئنید ؟", "بله کاملا", "نه اشتباه شد", new ListenerSaveRoute() {
                        @Override
                        public void onOK(String text) {
                            // The file is deleted first; adapter.remove then drops the first entry
                            // equal to fileName and redraws the list.
                            FileExplorer.deleteRoate(activity, fileName);
                            adapter.remove(fileName);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });

                }
            });

        }

        /**
         * Static, so it reaches the host through the static activity field; the positive button
         * sends the input text as typed, and the negative button calls onCancel.
         */
        public static void showEditDialog(String title, String text, ListenerSaveRoute listener) {

            AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);

            builder.setTitle(title);
            final EditText input = new EditText(activity);
            input.setText(text);

            G.setFont(input);
            input.setTextColor(Color.BLACK);
            input.setInputType(InputType.TYPE_CLASS_TEXT);
            builder.setView(input);

            builder.setPositiveButton("ذخیره", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.onOK(input.getText().toString());
                }
            });

            builder.setNegativeButton("بیخیال", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.onCancel();
                }
            });

            builder.show();

        }

        /**
         * The confirmation has no input field, so the positive button always reports an empty
         * string to onOK.
         */
        private void showConfirmDialog(String title, String msg, String yes, String no, ListenerSaveRoute listener) {

            AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);

            builder.setTitle(title);
            builder.setMessage(msg);

            builder.setPositiveButton(yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.onOK("");
                }
            });

            builder.setNegativeButton(no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.onCancel();
                }
            });

            builder.show();

        }

    }
}
