/*
 * Shows an animated loading indicator made of four ring images that spin endlessly at different
 * speeds, a fading loading label and an optional message line. Every constructor goes through
 * initViews, which inflates the layout into this view and looks up the child views, so setMessage
 * and startAnimate depend on it having run. Callers set a message if they need one, then call
 * startAnimate.
 */
package me.unique.map.unique.app.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import androidx.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.unique.map.unique.R;
import me.unique.map.unique.app.helper.G;

public class CustomLoadingView extends RelativeLayout {

    private ImageView ring1, ring2, ring3, ring4;

    private TextView loadingText, messageText;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CustomLoadingView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initViews(context);
    }

    public CustomLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public CustomLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CustomLoadingView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated layout's views as children of this
        // RelativeLayout, and the returned view is this layout itself.
        View view = inflater.inflate(R.layout.loading_custom, this);
        loadingText = (TextView) view.findViewById(R.id.txt_loading);
        messageText = (TextView) view.findViewById(R.id.txt_loading_message);
        ring1 = (ImageView) view.findViewById(R.id.img_loading_ring1);
        ring2 = (ImageView) view.findViewById(R.id.img_loading_ring2);
        ring3 = (ImageView) view.findViewById(R.id.img_loading_ring3);
        ring4 = (ImageView) view.findViewById(R.id.img_loading_ring4);

        Typeface myFont = Typeface.createFromAsset(context.getAssets(), "gabriola.ttf");
        loadingText.setTypeface(myFont);
        // The message line stays hidden until setMessage makes it visible.
        messageText.setVisibility(GONE);
    }

    public CustomLoadingView setMessage(String message) {
        messageText.setVisibility(VISIBLE);
        messageText.setText(message);
        G.setFont(messageText);
        // Returns this so a message can be chained with startAnimate.
        return this;
    }

    public void startAnimate() {
        // The different periods keep the rings out of step: ring1 turns 240 degrees per second
        // (360 over 1.5 s), while ring4 turns 120.
        rotateRing(ring1, 1500);
        rotateRing(ring2, 2000);
        rotateRing(ring3, 2400);
        rotateRing(ring4, 3000);
        animateLoadingText();
    }

    private void animateLoadingText() {
        ObjectAnimator fadeInOut = ObjectAnimator.ofFloat(loadingText, "alpha", 0f, 1f);
        fadeInOut.setDuration(1000);
        fadeInOut.setRepeatCount(ValueAnimator.INFINITE);
        // Reverse repeating runs alpha 0 to 1 and then 1 to 0, so one full fade in and out takes
        // two seconds.
        fadeInOut.setRepeatMode(ValueAnimator.REVERSE);
        fadeInOut.setInterpolator(new LinearInterpolator());
        fadeInOut.start();
    }

    private void rotateRing(ImageView imageView, int duration) {
        // Given a single value, the animator starts from the view's current rotation and ends at
        // 360. RESTART jumps back to that start on each cycle, and the linear interpolator keeps
        // the speed constant.
        ObjectAnimator rotation = ObjectAnimator.ofFloat(imageView,
                "rotation",
                360);
        rotation.setDuration(duration);
        rotation.setRepeatCount(ValueAnimator.INFINITE);
        rotation.setRepeatMode(ValueAnimator.RESTART);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.start();
    }

}
