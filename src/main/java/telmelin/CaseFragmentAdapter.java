/*
 * Pager adapter with two case pages built from the same case record: comments at position 0 and
 * detail at position 1. Fragments made in getItem are recorded by position in a SparseArray and
 * removed in destroyItem. getRegisteredFragment therefore returns the live fragment for a page, or
 * null if none was created through getItem or it has since been destroyed.
 */
package telmelin;

import app.casecomments.CaseCommentsFragment;
import app.casecomments.CaseDetailFragment;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.Case;
import com.fenrimex.android.utils.UiUtils;

import app.ui.base.LoadingFragment;

public class CaseFragmentAdapter extends FragmentStatePagerAdapter {
    private SparseArray<Fragment> fragments;
    private Case caseRecord;

    public CaseFragmentAdapter(FragmentManager fm, Case caseRecord) {
        super(fm);
        this.caseRecord = caseRecord;
        fragments = new SparseArray<>();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // Removing the entry stops getRegisteredFragment from handing out a destroyed fragment.
        fragments.remove(position);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Matches getItem: position 1 is the detail page and any other position is comments.
        return position == 1 ? UiUtils.getAppString(R.string.title_activity) : UiUtils.getAppString(R.string.comments);
    }

    @Override
    public Fragment getItem(int position) {
        LoadingFragment fragment;
        if (position == 1) {
            fragment = CaseDetailFragment.newInstance(caseRecord);
        } else {
            fragment = CaseCommentsFragment.newInstance(caseRecord);
        }

        fragments.put(position, fragment);
        return fragment;
    }

    public Fragment getRegisteredFragment(int position) {
        return fragments.get(position);
    }
}
