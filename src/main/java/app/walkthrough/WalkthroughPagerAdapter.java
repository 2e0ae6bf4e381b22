package app.walkthrough;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The three walkthrough pages: welcome (0), the home preview (1) and the accounts preview (2).
 * getFragments holds the instance in use for each position once it has been instantiated.
 */
public class WalkthroughPagerAdapter extends FragmentPagerAdapter {

    private static final int COUNT = 3;

    private final SparseArray<Fragment> fragments = new SparseArray<>();
    private final boolean fromSettingScreen;

    public WalkthroughPagerAdapter(FragmentManager fm, boolean fromSettingScreen) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fromSettingScreen = fromSettingScreen;
    }

    /** True when the walkthrough was opened again from the settings screen. */
    public boolean isFromSettingScreen() {
        return fromSettingScreen;
    }

    @Override
    public int getCount() {
        return COUNT;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Object fragment = super.instantiateItem(container, position);
        fragments.put(position, (Fragment) fragment);
        return fragment;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        if (position == 0) {
            fragment = WalkthroughFirstPage.newInstance();
        } else if (position == 1) {
            fragment = WalkthroughHomeFragment.newInstance();
        } else {
            fragment = new AccountListFragment();
        }
        fragments.put(position, fragment);
        return fragment;
    }

    public SparseArray<Fragment> getFragments() {
        return fragments;
    }
}
