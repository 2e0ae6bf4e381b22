/*
 * Keeps its own copy of the perks. setItems replaces that copy and notifies the pager, and
 * setPerks maps open-enrollment responses into PerkVo pages before calling setItems. Each page is
 * a new PerkDetailFragment built from the perk's HTML, large logo, code and provider name, with
 * false as its last argument. Only the current page is resumed.
 */
package perkspager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.fenrimex.android.db.greendao.models.PerkVo;
import com.fenrimex.android.network.models.response.openenrollment.OEPerksDetailResponse;

import java.util.ArrayList;
import java.util.List;

import perks.ui.PerkDetailFragment;

/**
 * One page per perk: its HTML content, large logo and discount code.
 */
public class PerksPagerAdapter extends FragmentStatePagerAdapter {

    private final List<PerkVo> perks = new ArrayList<>();

    public PerksPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void setItems(List<PerkVo> items) {
        perks.clear();
        // A null list simply empties the pager.
        if (items != null) {
            perks.addAll(items);
        }
        notifyDataSetChanged();
    }

    /** Open enrollment's perks (OEPerksDetailActivity): the same page, from the members both kinds hold. */
    public void setPerks(List<OEPerksDetailResponse> items) {
        List<PerkVo> pages = new ArrayList<>();
        // Unlike setItems, this loop needs a non-null list.
        for (OEPerksDetailResponse item : items) {
            PerkVo perk = new PerkVo();
            perk.setHtmlContent(item.getHtmlContent());
            perk.setLogoLarge(item.getLogoLarge());
            perk.setCode(item.getCode());
            perk.setProviderName(item.getProviderName());
            pages.add(perk);
        }
        setItems(pages);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The pager asks only for positions from 0 to getCount() - 1, and getCount reads this same
        // list.
        PerkVo perk = perks.get(position);
        return PerkDetailFragment.newInstance(perk.getHtmlContent(), perk.getLogoLarge(), perk.getCode(),
                perk.getProviderName(), false);
    }

    @Override
    public int getCount() {
        return perks.size();
    }
}
