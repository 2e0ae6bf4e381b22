package com.fenrimex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;
import app.idcards2.IdCardPagerFragment;
import app.ui.base.BaseActivity;
import app.ui.base.FragmentNavigator;
import auth.IdCardsMainFragment;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.IdCardVo;
import com.fenrimex.android.ui.insurances.common.fragment.IdCardDetailFragment;
import com.fenrimex.android.utils.NotificationRouter;
import idcard.AddMemberIdFragment;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** ID cards (J12): the member's cards from the stand-in, a card's detail pages, its member id. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class IdCardsTest {

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        TestKit.freshProcess();
        TestKit.signIn("jane.doe@acme.example", "Secret#2024");
        app.launch();
        app.pass(1600);
        app.follow();
        app.pass(1000);
    }

    @After
    public void tearDown() {
        app.stop();
        TestKit.endProcess();
    }

    private Fragment shown() {
        return FragmentNavigator.findFragmentInContainer((BaseActivity) app.activity());
    }

    private Fragment page(Fragment host) {
        ViewPager2 pager = (ViewPager2) host.requireView();
        String tag = "f" + pager.getAdapter().getItemId(pager.getCurrentItem());
        Fragment page = ((FragmentActivity) app.activity()).getSupportFragmentManager().findFragmentByTag(tag);
        return page != null ? page : host.getChildFragmentManager().findFragmentByTag(tag);
    }

    /** Opens the cards through the router's category 9, then the first card's detail. */
    private Fragment openDetail() {
        NotificationRouter.routeCategoryId((BaseActivity) app.activity(), 9L);
        app.settle();
        Fragment cards = shown();
        ViewPager2 pager = (ViewPager2) cards.requireView();
        for (int i = 0; !"Medical".contentEquals(((TextView) page(cards).requireView().findViewById(R.id.details_card_type_label)).getText()); i++) {
            pager.setCurrentItem(i, false);
            app.settle();
        }
        page(cards).requireView().findViewById(R.id.details_layout_container).performClick();
        app.settle();
        return shown();
    }

    @Test
    public void theCardsComeFromTheServerAndACardOpensItsDetailPages() {
        List<IdCardVo> stored = DbUtils.loadAll(IdCardVo.class);
        assertEquals(4, stored.size()); // her medical, dental and vision cards, her dependent's medical card
        Fragment detail = openDetail();
        assertTrue(detail instanceof IdCardDetailFragment);
        Fragment page = page(detail);
        assertTrue(page instanceof IdCardPagerFragment);
        assertEquals("G-501", ((TextView) page.requireView().findViewById(R.id.second_text)).getText().toString());
        assertEquals("Medical", ((TextView) page.requireView().findViewById(R.id.title_text_0144)).getText().toString());
    }

    @Test
    public void theMemberIdIsSentOnlyWhenChangedAndNotEmpty() {
        Fragment detail = openDetail();
        page(detail).requireView().findViewById(R.id.fourth_text).performClick();
        app.settle();
        assertTrue(shown() instanceof AddMemberIdFragment);
        TextView field = app.activity().findViewById(R.id.et_member_id);
        String saved = field.getText().toString();
        assertTrue(saved, storedIds().contains(saved));
        field.setText("");
        assertFalse(app.activity().findViewById(R.id.tv_submit).isEnabled());
        field.setText(saved + "7");
        app.click(R.id.tv_submit);
        app.settle();
        assertTrue(storedIds().contains(saved + "7"));
        assertFalse(storedIds().contains(saved));
        assertTrue(shown() instanceof IdCardDetailFragment);
    }

    @Test
    public void theSavedMemberIdSentAgainIsRefusedByTheScreen() {
        Fragment detail = openDetail();
        page(detail).requireView().findViewById(R.id.fourth_text).performClick();
        app.settle();
        app.click(R.id.tv_submit);
        app.settle();
        assertTrue(shown() instanceof AddMemberIdFragment);
        assertEquals(List.of("BPK100100", "SMC200100", "BPK100101", "CVB300100"), storedIds());
    }

    private List<String> storedIds() {
        List<String> ids = new java.util.ArrayList<>();
        app.backend.store.getAsJsonArray("idCards").forEach(c -> ids.add(c.getAsJsonObject().get("memberId").getAsString()));
        return ids;
    }
}
