package com.example.appfillip;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Supplies the four intro pages, each a slider_layout view showing one drawable. instantiateItem
 * adds the view to the pager and returns that same view as its key. isViewFromObject and
 * destroyItem rely on the view being its own key.
 */
public class SliderAdapter  extends PagerAdapter {

    Context context;
    LayoutInflater layoutInflater;

    /**
     * The array order is the page order, and its length drives getCount, which must match the four
     * dots MainActivity draws.
     */
    public int[] slide_images = {
            R.drawable.app_logo,
            R.drawable.app_1,
            R.drawable.app_image_2,
            R.drawable.app_image_3,
    };

    public SliderAdapter(Context context){
        this.context = context;

    }

    @Override
    public int getCount() {
        return slide_images.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Works because instantiateItem returns the view itself as the page key.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The inflater is fetched again for each page rather than once in the constructor.
        layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because the view is added to the container by hand just below.
        View view = layoutInflater.inflate(R.layout.slider_layout, container, false);

        ImageView slideImageView = view.findViewById(R.id.slide_image1);

        slideImageView.setImageResource(slide_images[position]);
        container.addView(view);

        return view;
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The key object is the view added in instantiateItem, so the cast holds.
        container.removeView((View) object);
    }

}
