/*
 * Pages through payroll entries with one PayslipFragment per item, and shows zero pages until
 * setItems is called. getItemPosition returns POSITION_NONE, so each setItems makes the pager
 * rebuild all pages instead of keeping fragments built for the old list.
 */
package payroll;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fenrimex.android.db.greendao.models.PayRollVo;

import java.util.List;

import ui.payslip.PayslipFragment;

public class PayRollPagerAdapter extends FragmentStatePagerAdapter {

    private List<PayRollVo> items;
    public PayRollPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        return PayslipFragment.newInstance(items.get(i));
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public void setItems(List<PayRollVo> items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
