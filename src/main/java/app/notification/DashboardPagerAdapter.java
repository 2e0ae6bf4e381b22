/*
 * Supplies the two pages of a dashboard ViewPager. Page 0 is the notification list when the
 * notification feature is on and an empty Fragment otherwise; page 1 is the dashboard. Each
 * instantiated fragment is stored by position in a SparseArray, so callers can reach the live
 * pages through getFragments.
 */
package app.notification;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.dashboard.NotificationListFragment;
import dashboard.DashboardFragment;

import com.fenrimex.android.utils.AppUtils;

public class DashboardPagerAdapter extends FragmentPagerAdapter {

    private static final int COUNT = 2;

    private SparseArray<Fragment> fragments = new SparseArray<>();

    public DashboardPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return COUNT;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // FragmentPagerAdapter can return a fragment that the FragmentManager already holds
        // without calling getItem, so recording it here keeps the map pointing at the attached
        // instance.
        Object fragment = super.instantiateItem(container, position);
        fragments.put(position, (Fragment) fragment);
        return fragment;
    }

    @Override
    public Fragment getItem(int position) {
        // Without the notification feature, position 0 holds an empty placeholder fragment.
        if (position == 0) {
            if (AppUtils.hasFeature("notification")) {
                fragments.put(position, NotificationListFragment.newInstance());
            } else {
                fragments.put(position, new Fragment());
            }
        }
        if (position == 1) {
            fragments.put(position, DashboardFragment.newInstance());
        }
        return fragments.get(position);
    }

    public SparseArray<Fragment> getFragments() {
        return fragments;
    }
}
