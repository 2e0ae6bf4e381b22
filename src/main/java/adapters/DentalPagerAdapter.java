package adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.fenrimex.android.db.greendao.models.NotificationVo;
import com.fenrimex.android.network.models.response.dental.DentalSubCategoryResponse;
import com.fenrimex.android.ui.insurances.dental.v2.fragments.DentalCostsFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of dental costs (DentalCostsFragment) per dental sub category, in the order given. The
 * notification that opened the screen, if any, is handed to every page. The sub categories already
 * belong to the plan year shown, so futurePlan changes nothing here.
 */
public class DentalPagerAdapter extends FragmentStatePagerAdapter {
    private final List<DentalSubCategoryResponse> subCategories = new ArrayList<>();
    private NotificationVo notification;

    public DentalPagerAdapter(@NonNull FragmentManager fm, boolean futurePlan) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void setNotification(NotificationVo notification) {
        this.notification = notification;
    }

    public void setSubCategories(List<DentalSubCategoryResponse> subCategories) {
        this.subCategories.clear();
        if (subCategories != null) this.subCategories.addAll(subCategories);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return DentalCostsFragment.newInstance(subCategories.get(position), notification);
    }

    @Override
    public int getCount() {
        return subCategories.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
