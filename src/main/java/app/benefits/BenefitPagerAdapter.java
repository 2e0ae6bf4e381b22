/*
 * Supplies a ViewPager with one fragment per Benefit. setBenefits stores the list and gives each
 * benefit whose sub-category id is between 702 and 707 an order weight loaded from the SubCategory
 * table, defaulting to 1. It then sorts the list in place by Benefit's own ordering and refreshes
 * the pager. getItem picks the fragment class from the benefit type at that position.
 */
package app.benefits;

import benefits.LifeInsuranceFragment;
import benefits.BenefitDetailFragment;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.SubCategory;
import com.fenrimex.android.network.models.response.otherbenefits.Benefit;

import java.util.Collections;
import java.util.List;

public class BenefitPagerAdapter extends FragmentStatePagerAdapter {

    public BenefitPagerAdapter(final FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /**
     * A missing row or a null stored weight gives 1; for example, id 704 with a stored weight of 3
     * gives 3.
     */
    private void applyOrderWeight(final Benefit benefit, final long id) {
        SubCategory defaultCategory = DbUtils.loadById(SubCategory.class, id);
        benefit.setOrderWeight(defaultCategory == null || defaultCategory.getOrderWeight() == null ? 1L : defaultCategory.getOrderWeight().longValue());
    }

    /**
     * This is the caller's own list object, so the sort in setBenefits also reorders the caller's
     * list.
     */
    private List<Benefit> benefits;

    @Override
    public int getCount() {
        return benefits != null ? benefits.size() : 0;
    }

    @Override
    public Fragment getItem(final int position) {
        Benefit benefit = benefits.get(position);
        final String benefitType = benefit.getBenefitType();
        // HSA, STD and LTD get a BenefitDetailFragment, LIFE_INSURANCE gets a
        // LifeInsuranceFragment, and any other type gets an empty Fragment.
        switch (benefitType) {
            case "HSA":
            case "STD":
            case "LTD":
            case "LIFE_INSURANCE":
                break;
            default:
                return new Fragment();
        }
        Fragment fragment;
        if (benefitType.equals("HSA") || benefitType.equals("STD") || benefitType.equals("LTD")) {
            fragment = BenefitDetailFragment.newInstance(benefit);
        } else {
            fragment = LifeInsuranceFragment.newInstance(benefit);
        }
        return fragment;
    }

    public void setBenefits(final List<Benefit> benefits) {
        this.benefits = benefits;
        for (Benefit benefit : benefits) {
            // Null entries keep no weight but remain in the list that is sorted.
            if (benefit != null) {
                // Each case passes its own id, so the switch only limits lookups to 702–707; other
                // ids keep whatever weight they already had.
                switch (benefit.getSubCategoryId().intValue()) {
                    case 702:
                        applyOrderWeight(benefit, 702L);
                        break;
                    case 703:
                        applyOrderWeight(benefit, 703L);
                        break;
                    case 704:
                        applyOrderWeight(benefit, 704L);
                        break;
                    case 705:
                        applyOrderWeight(benefit, 705L);
                        break;
                    case 706:
                        applyOrderWeight(benefit, 706L);
                        break;
                    case 707:
                        applyOrderWeight(benefit, 707L);
                        break;
                }
            }
        }
        // Sorting runs after every weight is set, using Benefit's natural ordering.
        Collections.sort(benefits);
        notifyDataSetChanged();
    }
}
