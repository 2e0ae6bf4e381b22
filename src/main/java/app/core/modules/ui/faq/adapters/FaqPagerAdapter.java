/*
 * Pages a ViewPager between two article lists, FAQs at index 0 and the glossary at index 1,
 * without fragments. Each page is a RecyclerView built on demand in instantiateItem and removed in
 * destroyItem, and that view is also the page's key object. A tapped article starts
 * FaqDetailActivity from the container's context.
 */
package app.core.modules.ui.faq.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.FaqVO;
import com.fenrimex.android.ui.faq.activities.FaqDetailActivity;
import com.fenrimex.android.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

import app.faq.FaqListAdapter;

/**
 * The contextual help's two tabs: its FAQs and its glossary terms, each a list whose article opens
 * the FAQ answer. A null list is an empty tab.
 */
public class FaqPagerAdapter extends PagerAdapter {

    private final List<List<FaqVO>> pages = new ArrayList<>();

    public FaqPagerAdapter(FragmentManager fragmentManager, List<FaqVO> faqs, List<FaqVO> glossaries) {
        // Null lists become empty ones here, so both pages always exist and getCount is always 2.
        pages.add(faqs != null ? faqs : new ArrayList<>());
        pages.add(glossaries != null ? glossaries : new ArrayList<>());
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Any position other than 0 gets the glossary title.
        return UiUtils.getAppString(position == 0 ? R.string.header_faq : R.string.faq_glossary);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RecyclerView list = new RecyclerView(container.getContext());
        list.setLayoutManager(new LinearLayoutManager(container.getContext()));
        // The container's context must be an Activity, or the cast fails when an article is
        // tapped.
        FaqListAdapter adapter = new FaqListAdapter((index, faq, view) -> FaqDetailActivity.startWithFaq((Activity) container.getContext(), faq));
        adapter.setFaqs(pages.get(position));
        list.setAdapter(adapter);
        container.addView(list);
        return list;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Comparing by identity works because instantiateItem returns the added view itself.
        return view == object;
    }
}
