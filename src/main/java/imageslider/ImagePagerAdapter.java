/*
 * Pager adapter that inflates one onboarding page per image resource id. instantiateItem adds the
 * inflated view to the container and returns the view itself as the page key, destroyItem removes
 * it, and isViewFromObject compares by identity. The page count comes from getCount.
 */
package imageslider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.fenrimex.android.R;

public class ImagePagerAdapter extends PagerAdapter {
    private int[] imageResIds;

    @Override
    public Object instantiateItem (ViewGroup container, int position) {
        // Each position indexes imageResIds directly.
        View view = createPageView(container, imageResIds[position]);
        container.addView(view);
        return view;
    }


    private View createPageView(ViewGroup container, int imageResId) {
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        // With attachToRoot set to false, inflate returns the page view itself with the
        // container's layout params, and instantiateItem does the adding.
        View view = inflater.inflate(R.layout.onboarding_page_view, container, false);
        ((ImageView) view.findViewById(R.id.onboarding_img_id)).setImageResource(imageResId);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View v, Object object) {
        // The page key is the view itself, so identity comparison is enough.
        return v == object;
    }

    @Override
    public int getCount() {
        // Return the number of pages
        return 0;
    }
}
