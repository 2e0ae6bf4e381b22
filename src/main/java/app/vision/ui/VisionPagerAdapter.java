package app.vision.ui;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fenrimex.android.global.BenefitResources.ServiceCategory;
import com.fenrimex.android.network.models.response.vision.VisionSubCategoryResponse;

import java.util.List;

import app.ui.base.LoadingFragment;
import app.vision.VisionBenefitsFragment;
import app.vision.VisionBenefitsListFragment;

public class VisionPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Pages currently alive, keyed by position. A later creation at the same position replaces the
     * entry.
     */
    private SparseArray<Fragment> fragments = new SparseArray<>();
    private List<VisionSubCategoryResponse> subCategories;
    private boolean showDetails;

    public VisionPagerAdapter(FragmentManager fm, boolean showDetails) {
        super(fm);
        this.showDetails = showDetails;
    }

    // Number of pages
    @Override
    public int getCount() {
        return subCategories != null ? subCategories.size() : 0;
    }

    // Creates the page for a position and remembers it
    @Override
    public Fragment getItem(int position) {
        LoadingFragment fragment;
        VisionSubCategoryResponse category = subCategories.get(position);
        // Frames, lenses and contacts get VisionBenefitsFragment; every other sub-category gets
        // the list fragment.
        if (category.getSubCategoryId() == ServiceCategory.VISION_FRAMES_LENSES_CONTACTS.getId()) {
            fragment = VisionBenefitsFragment.newInstance(category, showDetails);
        } else {
            fragment = VisionBenefitsListFragment.newInstance(category, showDetails);
        }
        fragments.put(position, fragment);
        return fragment;
    }

    // Forgets the page when the adapter destroys it
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (fragments.get(position) == object) {
            fragments.remove(position);
        }
        super.destroyItem(container, position, object);
    }

    /**
     * Returns null for any position whose page has not been created yet or has been destroyed.
     */
    public Fragment getCachedFragment(int position) {
        return fragments.get(position);
    }

    public void setSubCategories(List<VisionSubCategoryResponse> subCategories) {
        this.subCategories = subCategories;
        notifyDataSetChanged();
    }
}
