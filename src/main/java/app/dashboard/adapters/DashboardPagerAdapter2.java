/*
 * Supplies a view pager with two fixed pages: a dashboard fragment and a profile dashboard
 * fragment. It also keeps a position-indexed record of the fragment objects it has handed out,
 * which callers read through getFragments.
 */
package app.dashboard.adapters;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fenrimex.android.ui.dashboard.v3.fragments.DashboardFragment;
import com.fenrimex.android.ui.dashboard.v3.fragments.ProfileDashboardFragment;

public class DashboardPagerAdapter2 extends FragmentPagerAdapter {

    private SparseArray<Fragment> fragments = new SparseArray<>();

    public DashboardPagerAdapter2(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
            // The count is fixed at two because getItem builds fragments only for positions 0 and
            // 1.
            return 2;

    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The superclass may return a fragment that the fragment manager already holds instead of
        // calling getItem. Recording it here keeps the map pointing at the fragment actually
        // shown, not only at ones built by getItem.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }


    @Override
    public Fragment getItem(int position) {
        if (position == 0) {

            fragments.put(position, new DashboardFragment());

        }

        if (position == 1) {
            fragments.put(position, ProfileDashboardFragment.newInstance());
        }

        // Any position other than 0 or 1 returns whatever was stored there earlier, or null if
        // nothing was.
        return fragments.get(position);
    }

    public SparseArray<Fragment> getFragments() {
        return fragments;
    }
}
