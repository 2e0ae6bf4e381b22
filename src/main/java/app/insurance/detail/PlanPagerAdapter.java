/*
 * Supplies a ViewPager with one PlanDetailFragment per medical sub-category, passing each the
 * adapter's compact flag; the pager is empty until setPlans provides a list.
 */
package app.insurance.detail;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fenrimex.android.db.greendao.models.NotificationVo;
import com.fenrimex.android.network.models.response.medical.MedicalSubCategoryResponse;

import plans.PlanDetailFragment;

import java.util.List;

public class PlanPagerAdapter extends FragmentStatePagerAdapter {

    private List<MedicalSubCategoryResponse> plans;
    private NotificationVo notification;
    private boolean compact;

    public PlanPagerAdapter(FragmentManager fm, boolean compact) {
        super(fm);
        this.compact = compact;
    }

    /**
     * A null list reports zero pages, so the pager has no position to request before setPlans.
     */
    @Override public int getCount() {
        return plans != null ? plans.size() : 0;
    }

    @Override public Fragment getItem(int position) {
        return PlanDetailFragment.newInstance(plans.get(position), compact);
    }

    public void setNotification(NotificationVo notification) {
        this.notification = notification;
    }

    /**
     * Keeps the list as given, and notifyDataSetChanged makes the pager read the count again.
     */
    public void setPlans(List<MedicalSubCategoryResponse> plans) {
        this.plans = plans;
        notifyDataSetChanged();
    }
}
