/*
 * Shows the detail screen for one wellbeing plan. launch() packs the vendor, plan, custom-program
 * flag, ratings and the caller's status bar color into intent extras, and onCreate reads them back
 * into fields. onAfterToolbarSetup relies on those fields, builds the view model, subscribes to it
 * and then requests the plan. Each detail emission goes to bindDetail, which fills the header and
 * rating and rebuilds the three-tab pager. Back presses broadcast a rating event and restore the
 * caller's status bar color before finishing.
 */
package com.fenrimex.android.ui.perks.v3.activity

import wellbeing.ui.WellBeingTabsAdapter
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.analytics.MenuItem2 as MenuItem
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.PictureDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.palette.graphics.Palette
import androidx.viewpager2.widget.ViewPager2
import app.ui.base.BaseActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.target.Target
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.fenrimex.android.R
import com.fenrimex.android.db.greendao.models.WellBeingDetailVo
import com.fenrimex.android.network.models.response.provider.Ratings
import com.fenrimex.android.ui.insurances.medical.v2.fragments.MedicalCostFragment
import com.fenrimex.android.ui.perks.v2.viewmodel.WellBeingViewModel
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.BrandingHolder
import com.fenrimex.android.utils.BrandingV2Util
import com.fenrimex.android.utils.LogUtils
import com.fenrimex.android.utils.UiUtils
import com.fenrimex.android.utils.setTextOrHide
import com.fenrimex.android.utils.setVisible
import app.ui.binding.TabPagerBinding
import com.squareup.picasso.Picasso
import app.throttle.ImageRequestListener
import app.adapter.base.CategoryLoader
import org.parceler.Parcels
import app.wellbeing.WellBeingRepository
import app.wellbeing.WellbeingRepositoryImpl

class WellBeingPlanDetailActivityV2 : BaseActivity() {
    private lateinit var wellBeingViewModel: WellBeingViewModel
    private lateinit var vendorId: String
    private lateinit var vendorName: String
    private lateinit var sFDCCarrierPlanId: String
    private var isCustomProgram: Boolean = false
    private lateinit var binding: TabPagerBinding
    private var ratings: Ratings? = null
    private var detailVo: WellBeingDetailVo? = null
    private var pagerAdapter: WellBeingTabsAdapter? = null
    /**
     * Palette generation runs asynchronously; the first available swatch among vibrant, dominant
     * and muted paints the badge background, and 0 means "no swatch", so if all three are missing
     * the badge gets 0 (fully transparent).
     */
    private fun extractPaletteColor(bitmap: Bitmap?) {
        bitmap?.let { bmp ->
            Palette.from(bmp).generate { palette ->
                var color = 0
                palette?.let {
                    color = palette.vibrantSwatch?.rgb ?: 0
                    if (color == 0)
                        color = palette.dominantSwatch?.rgb ?: 0
                    if (color == 0)
                        color = palette.mutedSwatch?.rgb ?: 0
                    // Requires the badge layout background to be a GradientDrawable, since the
                    // cast is unchecked.
                    val background = binding.badge.background as GradientDrawable
                    background.setColor(color)
                }
            }
        }
    }

    companion object {
        private val TAG = WellBeingPlanDetailActivityV2::class.java.simpleName

        val logTag: String
            get() = TAG

        /**
         * The extra keys written here must match the ones onCreate reads; ratings may be null and
         * is wrapped with Parcels so it can travel in the intent.
         */
        fun launch(
            activity: Activity,
            vendorName: String,
            vendorId: String,
            sFDCCarrierPlanId: String,
            isCustomProgram: Boolean,
            ratings: Ratings?,
        ) {
            val intent = Intent(activity, WellBeingPlanDetailActivityV2::class.java)
            intent.putExtra("vendor_id", vendorId)
            intent.putExtra("vendor_name", vendorName)
            intent.putExtra("sFDCCarrierPlanId", sFDCCarrierPlanId)
            intent.putExtra("isCustomProgram", isCustomProgram)
            intent.putExtra("rating", Parcels.wrap(ratings))
            // The caller's current status bar color is captured so the back handler can restore it
            // after this screen recolors the bar.
            intent.putExtra("statusBarColor", BrandingV2Util.getWindowStatusBarColor(activity.window))
            activity.startActivity(intent)
        }
    }

    /**
     * The list order fixes each tab's pager position, and the "Discussion" text is matched by
     * setupTabs to fire analytics.
     */
    private fun createTabTitles(): List<String> {
        val titles = ArrayList<String>()
        titles.add("Overview")
        titles.add("Reviews")
        titles.add("Discussion")
        return titles
    }

    /**
     * All three observers are bound to this activity's lifecycle; every non-null detail emission
     * calls bindDetail again, and any error emission shows a toast and closes the screen.
     */
    private fun observeViewModel() {
        wellBeingViewModel.apply {
            getLoadingProgressLiveData.observe(this@WellBeingPlanDetailActivityV2) { progress ->
                showProgress(progress)
            }
            getDetailData().observe(this@WellBeingPlanDetailActivityV2) { vo ->
                if (vo != null)
                    bindDetail(vo)
            }
            getErrorLiveData().observe(this@WellBeingPlanDetailActivityV2) {
                UiUtils.showToast(getString(2131821190))
                finish()
            }
        }
    }

    private fun loadHeaderImage(url: String) {
        val requestUrl = if (url.startsWith("http")) url else "https:$url"
        if (requestUrl.endsWith(".svg")) {
            // SVG images are decoded to a PictureDrawable
            val defaultRes = ColorDrawable(ContextCompat.getColor(this, R.color.well_full_slider))
            Glide.with(this)
                .`as`(PictureDrawable::class.java)
                .placeholder(defaultRes)
                .error(defaultRes)
                .listener(object : ImageRequestListener<PictureDrawable>() {
                    override fun onResourceReady(
                        resource: PictureDrawable,
                        model: Any,
                        target: Target<PictureDrawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        val r = super.onResourceReady(resource, model, target, dataSource, isFirstResource)
                        // Posted rather than run inline so binding.icon.drawable is read after
                        // this callback returns, once the target has its image; toBitmap
                        // rasterizes the picture for Palette.
                        binding.icon.post {
                            val drawable = binding.icon.drawable
                            extractPaletteColor(drawable?.toBitmap())
                        }
                        // The superclass result is passed through unchanged, so whether Glide
                        // still applies the image itself is decided by ImageRequestListener.
                        return r
                    }
                })
                .load(Uri.parse(requestUrl))
                .into(binding.icon)
        } else {
            Picasso.with(this)
                .load(requestUrl)
                .into(binding.icon)
        }
    }

    /**
     * The header uses the first non-empty URL among iconUrl, tileLogo and cardImage; if all are
     * empty no image is requested.
     */
    private fun bindDetail(vo: WellBeingDetailVo) {
        detailVo = vo
        var headerUrl = vo.iconUrl
        if (UiUtils.isEmptyText(headerUrl)) headerUrl = vo.tileLogo
        if (UiUtils.isEmptyText(headerUrl)) headerUrl = vo.cardImage
        // The explicit null check gives the compiler a non-null String for loadHeaderImage.
        if (!UiUtils.isEmptyText(headerUrl) && headerUrl != null) loadHeaderImage(headerUrl)

        setTextOrHide(vo.vendorName, binding.titleText)
        setTextOrHide(vo.titleTagline, binding.countText)

        // The rating panel appears only for a positive average, e.g. 4.5 sets the bar to 4.5 and
        // the caption to "4.5"; a null or 0 average leaves the panel and caption untouched.
        vo.planRating?.average?.toFloat()?.takeIf { it > 0 }?.let { rating ->
            binding.ratingBar.rating = rating
            setVisible(binding.leftPanel)

            setTextOrHide(vo.planRating?.average?.toString(), binding.caption)
        }
        val tabs = createTabTitles()
        setupTabs(tabs)
    }

    /**
     * A new adapter is created on every call, and the mediator is attached with auto-refresh off,
     * so titles come from this tabs list by position.
     */
    private fun setupTabs(tabs: List<String>) {
        pagerAdapter = WellBeingTabsAdapter(this, tabs, vendorId, vendorName, sFDCCarrierPlanId, isCustomProgram)
        binding.pager.adapter = pagerAdapter

        TabLayoutMediator(binding.tabs, binding.pager, false) { tab: TabLayout.Tab, position: Int ->
            tab.setText(tabs.get(position))
            // The event fires when the mediator configures the Discussion tab during attach, not
            // when the user selects it.
            if (tab.text?.toString().equals("Discussion", ignoreCase = true))
                AnalyticsTracker.trackEvent(MenuItem.DISCUSSION.value, null)
        }.attach()

        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Posted so the adapter refresh runs after the page-change callback finishes
                // rather than while ViewPager2 is dispatching it.
                binding.pager.post {
                    pagerAdapter?.notifyDataSetChanged()
                }
            }
        })

        // The TabLayout's first child holds the tab views; each tab except the last gets a 50 px
        // right margin, so no gap follows the final tab.
        for (i in 0 until binding.tabs.tabCount - 1) {
            val tabStrip: ViewGroup = binding.tabs.getChildAt(0) as ViewGroup
            val tab: View = tabStrip.getChildAt(i)
            val layoutParams = tab.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(0, 0, 50, 0)
            tab.requestLayout()
        }
    }

    override fun getTimeoutMillis() = 0L

    /**
     * Only the summary panel icon is handled; it routes through onBackPressed so the dispatcher
     * callback registered in onCreate runs.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            binding.summaryPanel.iconView.id -> {
                onBackPressed()
            }
        }
    }

    /**
     * The status bar is set to the screen background with light icons. Missing string extras fall
     * back to empty strings, and a missing statusBarColor reads as 0, which the back handler
     * treats as nothing to restore.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UiUtils.setWindowStatusBarColor(this.window, ContextCompat.getColor(this, R.color.screen_background))
        UiUtils.setLightStatusBarFlag(this.window.decorView)
        binding = TabPagerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        intent?.extras?.let { bundle ->
            vendorId = bundle.getString("vendor_id", "")
            vendorName = bundle.getString("vendor_name", "")
            sFDCCarrierPlanId = bundle.getString("sFDCCarrierPlanId", "")
            isCustomProgram = bundle.getBoolean("isCustomProgram", false)
            setSavedWindowColor(bundle.getInt("statusBarColor"))
        }
        intent?.let {
            ratings = Parcels.unwrap(it.getParcelableExtra("rating"))
        }

        // Registered with this activity as owner, so it is active only while the activity is at
        // least started.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The broadcast tags its origin with this class's simple name through logTag.
                val localIntent = Intent("APP_RATING_FOR_WELLBEING").apply {
                    putExtra("fromscreen", logTag)
                }
                LocalBroadcastManager.getInstance(this@WellBeingPlanDetailActivityV2).sendBroadcast(localIntent)
                // A saved value of 0 means no caller color was passed, so the bar is left as is.
                if (getSavedWindowColor() != 0) {
                    UiUtils.setWindowStatusBarColor(this@WellBeingPlanDetailActivityV2.window, getSavedWindowColor())
                }
                finish()
            }
        })
    }

    /**
     * The loading LiveData drives this directly; true shows the loader with no delay and false
     * hides it.
     */
    fun showProgress(isLoading: Boolean) {
        if (isLoading) showLoading(0L)
        else hideLoading()
    }

    override fun getLoaderCallback(): CategoryLoader? {
        return null
    }

    /**
     * The view model must be built and observed before a load is requested so no emission is
     * missed.
     */
    override fun onAfterToolbarSetup() {
        initLoadingViews()

        binding.badge.clipToOutline = true  // rounded corner

        val wellBeingRepository = WellBeingRepository(WellbeingRepositoryImpl())
        wellBeingViewModel = ViewModelProvider(this, WellBeingViewModel.WellBeingViewModelFactory(wellBeingRepository))[WellBeingViewModel::class.java]
        observeViewModel()
        // Custom programs load by plan id alone, others by vendor and plan id; the scope string is
        // "global" when the global flag is on, otherwise "PIR".
        if (isCustomProgram) {
            if (AppUtils.isGlobalEnabled()) wellBeingViewModel.loadPlanDetailByPir(sFDCCarrierPlanId, "global")
            else wellBeingViewModel.loadPlanDetailByPir(sFDCCarrierPlanId, "PIR")
        } else {
            if (AppUtils.isGlobalEnabled()) wellBeingViewModel.loadPlanDetail(vendorId, sFDCCarrierPlanId, "global")
            else wellBeingViewModel.loadPlanDetail(vendorId, sFDCCarrierPlanId, "PIR")
        }

        binding.filterPanel.titleText.text = getString(R.string.discussion_guidelines_text)
        binding.filterPanel.titleText.visibility = View.VISIBLE
    
        binding.summaryPanel.iconView.setOnClickListener(this)
        binding.summaryPanel.badgeIcon.visibility = View.GONE

        ContextCompat.getColor(this, R.color.tab_navigation_tab_indicator)
        var themeOverLayTextColor = ContextCompat.getColor(this, R.color.tab_navigation_selected_tab_text)

        // The dashboard flag decides whether branding comes from the V2 or the older branding
        // config; with no branding, the resource default text color stays.
        if (AppUtils.isFeatureEnabled("dashboard")) {
            BrandingHolder.getBrandingV2()?.let { brandingV2 ->
                try {
                    // A null or malformed color makes parseColor throw; because the accent or
                    // theme color is parsed first, a bad value there also skips the text color,
                    // and the error is only reported while the resource default stays.
                    Color.parseColor(brandingV2.accentColorConfig?.accentColor)
                    themeOverLayTextColor = Color.parseColor(brandingV2.accentColorConfig?.textColor)
                } catch (e: RuntimeException) {
                    LogUtils.reportError(MedicalCostFragment.SCREEN_NAME, e.message, e, false)
                }
            }
        } else {
            BrandingHolder.getBranding()?.let { branding ->
                try {
                    Color.parseColor(branding.themeColor)
                    themeOverLayTextColor = Color.parseColor(branding.themeOverlayTextColor)
                } catch (e: RuntimeException) {
                    LogUtils.reportError(MedicalCostFragment.SCREEN_NAME, e.message, e, false)
                }
            }
        }
        // The first color applies to unselected tabs, the second, from branding when it parsed, to
        // the selected tab.
        binding.tabs.setTabTextColors(ContextCompat.getColor(this, 2131099858), themeOverLayTextColor)
        // Both analytics events fire once per setup, before any detail data has arrived.
        AnalyticsTracker.logWellbeingProgramDetailsOpen(vendorName)
        AnalyticsTracker.trackCareMomentEvent(AnalyticsEvent.WELLBEING_DETAIL_OPEN.eventName, null)
    }
}
