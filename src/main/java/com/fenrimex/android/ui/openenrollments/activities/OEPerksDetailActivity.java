/*
 * Shows a list of open-enrollment perks as swipeable pages, starting at a chosen position.
 * onCreate clears the static title fields and reads the position, the perks list and the year from
 * the intent. When the year is positive, it sets the title to the year, a tab and "Perks".
 * onAfterToolbarSetup builds the pager only for a non-empty list. From then on, the subtitle
 * follows the category title of the page showing, and the indicator container's content
 * description follows the page position.
 */
package com.fenrimex.android.ui.openenrollments.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import app.adapter.base.CategoryLoader;
import listeners.ValueChangeListener;
import app.ui.base.BaseActivity;

import com.fenrimex.android.R;
import com.fenrimex.android.network.models.response.openenrollment.OEPerksDetailResponse;
import com.fenrimex.android.ui.common.views.PageIndicator;
import com.fenrimex.android.ui.perks.activities.PerksDetailActivity;
import com.fenrimex.android.utils.AccessibilityUtils;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.UiUtils;

import org.parceler.Parcels;

import java.util.List;

import perkspager.PerksPagerAdapter;

public class OEPerksDetailActivity extends BaseActivity implements ValueChangeListener {

    /**
     * Passed as the tag when the info dialog is shown after request code 13.
     */
    public static final String TAG = PerksDetailActivity.class.getSimpleName();
    private ViewPager viewPager;
    private int selectedPosition;
    private List<OEPerksDetailResponse> perksList;
    private LinearLayout indicatorContainer;
    private static int year;
    /**
     * These fields are static, so their values are shared by all instances and outlive any one of
     * them; onCreate resets them for that reason.
     */
    private static String titleText = "";
    private static String categoryTitle ="";
    private static float titleSize = 0f;

    @Override
    protected void onAfterToolbarSetup() {
        super.onAfterToolbarSetup();
        // perksList is read from the intent in onCreate; a null or empty list leaves the screen
        // without a pager.
        if (perksList != null && perksList.size() > 0) {
            setupViewPager(selectedPosition);
        }
    }

    private void setupViewPager(int selPosition) {
        viewPager = findViewById(R.id.perks_viewpager);
        PageIndicator pageIndicator = findViewById(2131298908);
        indicatorContainer = findViewById(R.id.page_indicator_container);
        // The content description starts at the selected position and is updated in
        // onPageSelected.
        indicatorContainer.setContentDescription(AccessibilityUtils.getPageDescription(selPosition));
        PerksPagerAdapter perksPagerAdapter = new PerksPagerAdapter(getSupportFragmentManager());
        perksPagerAdapter.setPerks(perksList);
        viewPager.setAdapter(perksPagerAdapter);
        // selectedPosition is -1 when the intent has no "selectedPosition" extra.
        viewPager.setCurrentItem(selPosition);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // On each page change, the description follows the new position and the subtitle
                // switches to that page's category title.
                super.onPageSelected(position);
                indicatorContainer.setContentDescription(AccessibilityUtils.getPageDescription(position));
                setCategoryTitle(perksList.get(viewPager.getCurrentItem()).getCategoryTitle());
                setSubtitleText(categoryTitle);
            }
        });
        pageIndicator.setViewPager(viewPager);
        // The listener is added after setCurrentItem, so it does not fire for the starting page;
        // the subtitle for that page is set here instead.
        setCategoryTitle(perksList.get(viewPager.getCurrentItem()).getCategoryTitle());
        setSubtitleText(categoryTitle);
    }

    @Override
    public void onValueChanged(String value, float size) {
        this.titleText = value;
        this.titleSize = size;
        getTitleText();
        getTitleTextSize();
    }

    @Override
    public long getTimeoutMillis() {
        return 0;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 13 && resultCode == RESULT_OK) {

            // The dialog is shown only while the activity is neither destroyed nor finishing.
            if (!isDestroyed() && !isFinishing()) {
                DialogUtils.showInfoDialog(this, TAG,false);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clears static values that an earlier instance may have left, before anything else runs.
        titleText = "";
        categoryTitle = "";
        titleSize = 0f;
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_perks_detail_new);
        selectedPosition = getIntent().getIntExtra("selectedPosition", -1);
        perksList = Parcels.unwrap(getIntent().getParcelableExtra("oePerksList"));
        year = getIntent().getIntExtra("oeYear", -1);

        // A missing year extra gives -1, so no title is set; a positive year becomes the year, a
        // tab and "Perks", stored with size 18.
        if (year > 0) {
            String title = year + "\tPerks";
            onValueChanged(title, 18);
            setTitleText(titleText);
        }

        UiUtils.setWindowStatusBarColor(getWindow(), ContextCompat.getColor(this, R.color.splash_status_bar));
        UiUtils.setLightStatusBarFlag(getWindow().getDecorView());

    }

    @Override
    protected String getSubtitleText() {
        // Returns categoryTitle as is, null included.
        return categoryTitle != null ? categoryTitle : null;
    }

    @Override
    protected String getTitleText() {
        // Turns an empty or null title into null.
        return !TextUtils.isEmpty(titleText) ? titleText : null;
    }

    @Override
    protected float getTitleTextSize() {
        return titleSize;
    }

    @Override
    public CategoryLoader getLoaderCallback() {
        return null;
    }

}
