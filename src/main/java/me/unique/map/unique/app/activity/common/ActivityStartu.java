/*
 * Builds a 14-page image pager. For i from 1 to 14 it looks up the drawables named image1 to
 * image14 by name, pairs each with the caption "Nice Nature #i", and gives both lists to
 * ImagePagerAdapter. A PageIndicator is told the page count and, during swipes, the current page
 * and scroll fraction.
 */
package me.unique.map.unique.app.activity.common;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;

import java.util.ArrayList;

import me.unique.map.unique.R;
import me.unique.map.unique.app.adapter.ImagePagerAdapter;
import me.unique.map.unique.app.helper.G;
import me.unique.map.unique.app.model.PageIndicator;

public class ActivityStartu extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startu);

        final PageIndicator pageIndicator = (PageIndicator) findViewById(R.id.indicator);

        int indicatorsCount = 14;

        ArrayList<Integer> imageIds = new ArrayList<>();
        ArrayList<String> textsOnImages = new ArrayList<>();
        for(int i=1; i<=indicatorsCount; i++){
            // getIdentifier returns 0 when no drawable of that name exists, and that 0 is added as
            // it is.
            final int id = G.context.getResources().getIdentifier("image"+i, "drawable", G.context.getPackageName());

            imageIds.add(id);
            textsOnImages.add("Nice Nature #"+i);
        }

        pageIndicator.setIndicatorsCount(indicatorsCount);

        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // positionOffset runs from 0 to 1 during a swipe. For example, halfway from page 2
                // to page 3 gives position 2 and offset 0.5, and the indicator is redrawn for that
                // state.
                pageIndicator.setPercent(positionOffset);
                Log.i("LOG", "Percent: "+position+", "+positionOffset);
                pageIndicator.setCurrentPage(position);
                pageIndicator.invalidate();
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });

        ImagePagerAdapter adapter = new ImagePagerAdapter(imageIds, textsOnImages);
        viewPager.setAdapter(adapter);
    }
}
