/*
 * Backs a three-page pager: page 0 holds the navigation menu, page 1 the dashboard, and page 2
 * either the notification list or a blank fragment. Fragments are cached by position in a
 * SparseArray, which getFragments exposes to callers.
 */
package app.home;

import dashboard.DashboardFragment;
import app.dashboard.NavigationMenuFragment;
import app.dashboard.NotificationListFragment;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fenrimex.android.utils.AppUtils;

public class TabPagerAdapter extends FragmentPagerAdapter {

    private SparseArray<Fragment> fragments = new SparseArray<>();

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
       // FragmentPagerAdapter may return a fragment that the FragmentManager restored without
       // calling getItem, so recording it here keeps the map pointing at the fragment actually
       // shown.
       Fragment fragment = (Fragment) super.instantiateItem(container, position);
       fragments.put(position, fragment);
       return fragment;
    }

    @Override
    public Fragment getItem(int position) {
        if(position==0){
            fragments.put(position, NavigationMenuFragment.newInstance());
        }
        if(position==1){
            fragments.put(position, DashboardFragment.newInstance());
        }
        // With the flag off, position 2 gets an empty placeholder fragment.
        if (position == 2) {
            fragments.put(position, AppUtils.isFeatureEnabled("notification")
                    ? NotificationListFragment.newInstance() : new Fragment());
        }
        return fragments.get(position);
    }

    /**
     * Returns the live map, not a copy; a position appears in it only after its page has been
     * created or restored.
     */
    public SparseArray<Fragment> getFragments() {
        return fragments;
    }
}
