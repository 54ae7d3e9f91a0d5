/*
 * Holds two PagerAdapters that inflate the sample layout for each page and add it to the ViewPager
 * container. Each returns the page view itself as the page key, so isViewFromObject is a plain
 * equality check. The outer adapter shows one title per position and takes its page count from
 * imageIds. The nested NewImagePagerAdapter loads each page's image from a URL with Picasso and
 * offers nextSlide to cycle through the pages.
 */
package me.unique.map.unique.app.adapter;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import me.unique.map.unique.R;
import me.unique.map.unique.app.helper.G;

public class ImagePagerAdapter extends PagerAdapter {

    public ArrayList<Integer> imageIds;
    public ArrayList<String> imageTitles;

    public ImagePagerAdapter(ArrayList<Integer> imageIds, ArrayList<String> titles) {
        this.imageIds = imageIds;
        this.imageTitles = titles;
    }

    @Override
    public int getCount() {
        // The count comes from imageIds, so imageTitles needs at least as many entries, or
        // imageTitles.get(position) in instantiateItem throws IndexOutOfBoundsException.
        return imageIds.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = G.inflater.inflate(R.layout.sample, null);
        TextView textView = view.findViewById(R.id.text);
        ImageView imageView = view.findViewById(R.id.image);

        textView.setText(imageTitles.get(position));


        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes exactly the view that instantiateItem returned as the key for this page.
        container.removeView((View) object);
    }


    public static class NewImagePagerAdapter extends PagerAdapter {

        ArrayList<String> imageUrls;
        int position;
        ViewGroup container;
        public ArrayList<Integer> imageIds;
        public ArrayList<String> imageTitles;
        private ViewPager viewPager;

        public NewImagePagerAdapter(ArrayList<String> imageUrls, ViewPager viewPager) {
            this.imageUrls = imageUrls;
            this.viewPager = viewPager;
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // ViewPager also instantiates neighbouring pages, so container and position hold the
            // most recently created page, which may not be the one on screen.
            this.container = container;
            View view = G.inflater.inflate(R.layout.sample, null);
            ImageView imageView = view.findViewById(R.id.image);

            Picasso.with(G.context)
                    .load(imageUrls.get(position)) // thumbnail url goes here
                    .into(imageView);

            container.addView(view);

            this.position = position;

            return view;
        }

        /**
         * The current item is read inside the posted Runnable, so the next page is chosen from the
         * pager's state when the Runnable runs, not when nextSlide is called.
         */
        public void nextSlide() {

            G.h.post(new Runnable() {
                @Override
                public void run() {
                    // Advances one page, or wraps to 0 when the page on screen is the
                    // final one. With three urls, that is page 2.
                    if (viewPager.getCurrentItem() != getCount() - 1)
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                    else
                        viewPager.setCurrentItem(0);
                }
            });
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
