/*
 * Shows one page of a multi-page welcome sequence, picking its title, text and image from a step
 * index. newInstance stores the step in the arguments bundle, and onCreateView reads it back
 * before inflating the layout and filling the views. On pages before step 5, the next label asks
 * the host ActivityWelcome to advance. On step 5, the label requests coarse location on API 23 and
 * above, and a grant starts the host's ticket chat. A denial shows a dialog that can repeat the
 * request.
 */
package me.unique.map.unique.app.activity.common;

import android.Manifest;
import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import me.unique.map.unique.R;
import me.unique.map.unique.app.helper.G;
import me.unique.map.unique.app.helper.RequestHelper;

public class FragmentWelcome extends Fragment {

    /**
     * Selects the page. Only 0 to 5 have content; any other value leaves the title and text empty
     * and the image resource 0.
     */
    private int step;
    private View rootView;
    private TextView nextText; // fragment_welcome_txt_next
    private ActivityWelcome welcomeActivity;

    /**
     * Private, so callers go through newInstance, which also puts the step into the arguments
     * bundle.
     */
    private FragmentWelcome(int step , ActivityWelcome welcomeActivity) {
        this.welcomeActivity = welcomeActivity;
        this.step = step;
    }

    /**
     * The no-argument constructor, used when the system recreates the fragment, leaves step and
     * welcomeActivity to onCreateView, which reads them from the arguments and the host.
     */
    public FragmentWelcome() {
    }

    public static FragmentWelcome newInstance(int step , ActivityWelcome w) {
        FragmentWelcome fragment = new FragmentWelcome(step , w);
        Bundle args = new Bundle();
        // Keeping the step in the arguments lets onCreateView recover it after a recreation
        // through the no-argument constructor, where the field starts at 0.
        args.putInt("step", step);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // If the key is missing, the current field value is kept as the default.
        if (getArguments() != null) step = getArguments().getInt("step", step);
        // The reference passed to newInstance is replaced only when the host really is an
        // ActivityWelcome.
        if (getActivity() instanceof ActivityWelcome) welcomeActivity = (ActivityWelcome) getActivity();
        rootView = inflater.inflate(R.layout.fragment_welcome , container , false);
        nextText = (TextView) rootView.findViewById(R.id.fragment_welcome_txt_next);
        // Must come after inflation and the nextText lookup, since showStep finds its views on
        // rootView and sets the label's listener.
        showStep();
        G.setFontView(rootView);
        return rootView;
    }

    private void showStep() {
        // Define variables
        ImageView step_image_view = (ImageView) rootView.findViewById(R.id.fragment_welcome_img); // fragment_welcome_img
        TextView step_content_view = (TextView) rootView.findViewById(R.id.fragment_welcome_txt_content); // fragment_welcome_txt_content
        TextView step_title_view = (TextView) rootView.findViewById(R.id.fragment_welcome_txt_title); // fragment_welcome_txt_title

        // These defaults stay in place for an unmatched step; for example, step 6 shows empty
        // title and text.
        String title = "";
        String content = "";
        int step_image = 0;

        // Set content
        switch (step) {
            case 0:
                title = "کی کجاست؟";
                content = "یه گروه بساز و به سبک فوق العاده ای حرکت آنلاین دوستاتو روی نقشه ببین :)";
                step_image = R.drawable.welcome_group_map;
                break;
            case 1:
                title = "مسیریابی ساده و کاربرپسند";
                content = "به ساده ترین حالت، بهترین مسیر هر مبدا و مقصدی رو ببین :)";
                step_image = R.drawable.welcome_routing;
                break;
            case 2:
                title = "ذخیره مسیر";
                content = "دیگه نگران فراموش کردن برگشت از هیچ مسیری نباش :)";
                step_image = R.drawable.welcome_save_routee;
                break;
            case 3:
                title = "اطراف من";
                content = "دیگه هیچ جایی غریبه نیستی، همه جا برات آشناست :)";
                step_image = R.drawable.welcome_near_me;
                break;
            case 4:
                title = "نقشه آفلاین";
                content = "و تمام ایران، یکبار برای همیشه :)";
                step_image = R.drawable.welcome_offline;
                break;
            case 5:
                title = "دسترسی های برنامه";
                content = "برنامه برای ذخیره فایل های نقشه و نشان دادن موقعیت شما نیاز به دسترسی هایی دارد\nلطفا این اجازه را بدهید";
                step_image = R.drawable.welcome_permission;
                break;
        }

        // Apply content to views
        step_content_view.setText(content);
        step_title_view.setText(title);
        step_image_view.setImageResource(step_image);
        // Only the last page changes the label and asks for permission. Every earlier page just
        // calls nextStep on the host.
        if (step == 5) {
            nextText.setText("ورود به برنامه");
            nextText.setOnClickListener(v -> {
                // Runtime permission requests exist from API 23. Below that, the chat starts
                // directly without asking.
                if (Build.VERSION.SDK_INT >= 23) {
                    requestLocationPermission(new RequestHelper.OnRequestListener() {
                        // Reads the host from getActivity at grant time rather than from the
                        // stored welcomeActivity field.
                        @Override
                        public void onGranted() {
                            ((ActivityWelcome) FragmentWelcome.this.getActivity()).startTicketChat();
                        }

                        @Override
                        public void onDenied() {

                        }
                    });
                } else
                    welcomeActivity.startTicketChat();
            });
        } else nextText.setOnClickListener(v -> welcomeActivity.nextStep() );
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void requestLocationPermission(RequestHelper.OnRequestListener onRequestListener) {
        // On denial, the dialog's positive button calls this method again, so the request can
        // repeat until it is granted. Cancelling the dialog passes the denial on to the caller's
        // listener instead.
        new RequestHelper(getActivity()).request(Manifest.permission.ACCESS_COARSE_LOCATION, new RequestHelper.OnRequestListener() {
            @Override
            public void onDenied() {
                AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity() , 5)
                        .setTitle("اجازه دریافت موقعیت شما")
                        .setMessage("برنامه برای صحت کارکرد نیاز به این دسترسی دارد")
                        .setPositiveButton("اجازه میدم", (dialog1, which) -> requestLocationPermission(onRequestListener));
                dialog.setOnCancelListener(dialog12 -> onRequestListener.onDenied());
                dialog.show();
            }

            @Override
            public void onGranted() {
                onRequestListener.onGranted();
            }
        });
    }

    /**
     * Uses GONE, so the label also gives up its layout space. Call it only after onCreateView has
     * assigned nextText.
     */
    public void invisibleBtnNext() {
        nextText.setVisibility(View.GONE);
    }

}
