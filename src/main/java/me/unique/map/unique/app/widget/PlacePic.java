/*
 * A compound view that shows an image and a title, filled either from XML attributes or from code.
 * initView inflates place_pic into this layout and binds the two fields through ButterKnife. It
 * then reads the PlacePic styleable, but only when attributes were given.
 */
package me.unique.map.unique.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import me.unique.map.unique.R;

public class PlacePic extends LinearLayout {

    @BindView(R.id.place_pic_txt)
    TextView txt_title;
    @BindView(R.id.place_pic_img)
    ImageView img;

    public PlacePic(Context context) {
        super(context);
        initView(context, null);
    }

    public PlacePic(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public PlacePic(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, @Nullable AttributeSet attrs) {
        View view = inflate(context, R.layout.place_pic, this);
        // Binding must happen before setImage and setTitleText, because both use the bound fields.
        ButterKnife.bind(this, view);

        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.PlacePic);
            // Indexes 0 and 1 are positions within R.styleable.PlacePic. A missing image attribute
            // falls back to orange_juice, and a missing title gives null text.
            setImage(typedArray.getResourceId(0, R.drawable.orange_juice));
            setTitleText(typedArray.getString(1));
            typedArray.recycle();
        }
    }

    public void setTitleText(String text) {
        txt_title.setText(text);
    }

    public void setImage(int id) {
        img.setImageResource(id);
    }
}
