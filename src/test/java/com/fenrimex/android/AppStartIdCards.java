package com.fenrimex.android;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The ID card walks (part 05): home's quick action to the member's cards, a card's detail, its member id. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.fenrimex.android.global.SequoiaApplication.class)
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

    /** The page the pager shows. */
    protected View page(ViewPager2 pager) {
        return ((FragmentActivity) app.activity()).getSupportFragmentManager().findFragmentByTag("f" + pager.getAdapter().getItemId(pager.getCurrentItem())).requireView();
    }
}
