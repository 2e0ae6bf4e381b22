package com.fenrimex.android;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;
import org.junit.Test;

/** The ID card walks (part 05): home's quick action to the member's cards, a card's detail, its member id. */
public class AppStartIdCards extends Walk {

    @Test
    public void j12IdCards() throws Exception {
        job = "j12-id-cards";
        home();
        tap("ID cards");
        show("card-1");
        ViewPager2 pager = (ViewPager2) shown().requireView();
        pager.setCurrentItem(1, false);
        app.pass(500);
        show("card-2");
        act(() -> page(pager).findViewById(R.id.details_layout_container).performClick());
        show("detail");
    }

    @Test
    public void j12MemberId() throws Exception {
        job = "j12-member-id";
        home();
        tap("ID cards");
        ViewPager2 pager = (ViewPager2) shown().requireView();
        act(() -> page(pager).findViewById(R.id.details_layout_container).performClick());
        ViewPager2 pages = (ViewPager2) shown().requireView();
        act(() -> page(pages).findViewById(R.id.fourth_text).performClick());
        // The saved member id sent again: the code's check refuses it.
        act(() -> app.click(R.id.tv_submit));
        TextView field = app.activity().findViewById(R.id.et_member_id);
        field.setText("");
        show("empty-id");
        field.setText("BPK100177");
        show("new-id");
        act(() -> app.click(R.id.tv_submit));
        show("saved");
        System.out.println("  stand-in's medical card: " + app.backend.store.getAsJsonArray("idCards").get(0));
    }

    /** The page the pager shows. */
    protected View page(ViewPager2 pager) {
        String tag = "f" + pager.getAdapter().getItemId(pager.getCurrentItem());
        Fragment page = ((FragmentActivity) app.activity()).getSupportFragmentManager().findFragmentByTag(tag);
        return (page != null ? page : shown().getChildFragmentManager().findFragmentByTag(tag)).requireView();
    }
}
