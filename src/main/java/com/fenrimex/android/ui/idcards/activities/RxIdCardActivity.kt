package com.fenrimex.android.ui.idcards.activities

import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.base.IdCardLogoListener
import app.adapter.base.CategoryLoader
import app.idcard.CardDetailBinder
import com.fenrimex.android.R
import com.fenrimex.android.db.greendao.models.IdCardVo
import com.fenrimex.android.ui.idcards.PreviewIdCardPaths
import com.fenrimex.android.ui.insurances.BaseIDCardActivity
import com.fenrimex.android.ui.insurances.common.activity.PreviewIdCardActivityV2
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.AwsImageFetcher
import com.fenrimex.android.utils.DocumentUtils
import com.fenrimex.android.utils.UiUtils
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import org.parceler.Parcels
import java.util.Locale

/**
 * Activity that shows the member's Rx ID card. Based on the menu item or area clicked, it takes
 * a screenshot of the card and shares it to a third party app or previews it.
 */
class RxIdCardActivity : BaseIDCardActivity(), View.OnClickListener, IdCardLogoListener {
    /**
     * This stays null until onCreate unwraps the "idCard" extra. onAfterToolbarSetup closes the
     * activity when it is still null.
     */
    private var idCard: IdCardVo? = null

    // Picasso instance built for the inner logo, shut down in onDestroy
    private var innerLogoPicasso: Picasso? = null


    /**
     * @param cardView
     * card view to fill with the card details
     */
    private fun captureCardView(cardView: View) {
        CardDetailBinder(this).bind(cardView, idCard)
    }

    /**
     * Loads the inner logo
     */
    private fun loadInnerLogo() {
        if (!TextUtils.isEmpty(idCard?.innerLogo)) {
            val innerLogoImageView = findViewById<ImageView>(R.id.inner_logo)
            // The URL is lowercased with Locale.ROOT so the host prefix match ignores case and the
            // device locale. Logos on these two hosts go through onPreSignedUrlReady. Any other URL is
            // fetched with an AwsImageFetcher downloader.
            if (idCard?.innerLogo?.lowercase(Locale.ROOT)
                    ?.startsWith("https://media.cardhost.example") == true ||
                idCard?.innerLogo?.lowercase(Locale.ROOT)
                    ?.startsWith("https://media-stage.cardhost-dev.example") == true
            ) {
                onPreSignedUrlReady(0, idCard?.innerLogo, null)
            } else {
                // A separate Picasso instance is built so this load uses its own downloader. The 0
                // matches the position onPreSignedUrlReady uses for the inner logo.
                Picasso.Builder(this)
                    .downloader(
                        AwsImageFetcher(
                            this, 0,
                            AwsImageFetcher.unchanged(idCard?.innerLogo),
                            AwsImageFetcher.unchangedPath(idCard?.innerLogo),
                            null
                        )
                    )
                    .build()
                    .also { innerLogoPicasso = it }
                    .load(idCard?.innerLogo)
                    .into(innerLogoImageView)
            }
        }
    }

    /**
     * Loads the outer logo
     *
     * @param cardView
     * card view passed to get reference of outer logo image view
     */
    private fun loadOuterLogo(cardView: View) {
        if (!TextUtils.isEmpty(idCard?.outerLogo)) {
            // The outer logo belongs to the screenshot card, so its view is looked up inside the
            // given cardView.
            val logoImage = cardView.findViewById<ImageView>(R.id.outer_logo)
            if (idCard?.outerLogo?.lowercase(Locale.ROOT)
                    ?.startsWith("https://media.cardhost.example") == true ||
                idCard?.outerLogo?.lowercase(Locale.ROOT)
                    ?.startsWith("https://media-stage.cardhost-dev.example") == true
            ) {
                // Position 1 makes onPreSignedUrlReady target outer_logo inside ll_rx_card_screenshot.
                onPreSignedUrlReady(1, idCard?.outerLogo, null)
            } else {
                Picasso.Builder(this)
                    .downloader(
                        AwsImageFetcher(
                            this, 1,
                            AwsImageFetcher.unchanged(idCard?.outerLogo),
                            AwsImageFetcher.unchangedPath(idCard?.outerLogo),
                            null
                        )
                    )
                    .build()
                    .load(idCard?.outerLogo)
                    .into(logoImage)
            }
        }
    }

    /**
     * Takes a screenshot of the card and either passes it to PreviewIdCardActivity
     * or shares it.
     */
    private fun previewCard(isDownload: Boolean) {

        // Save the current Rx card
        val cardPath =
            DocumentUtils.saveViewAsPng(this, findCachedView(R.id.rx_screenshot_layout) as RelativeLayout?)

        // Download or share?
        if (isDownload) {
            // Navigate to preview the id card
            val category = intent.getLongExtra(
                "categoryID",
                9L
            )
            // The PNG comes from the screenshot layout. categoryID falls back to 9 when the intent
            // lacks it, and the preview paths carry only that one image.
            PreviewIdCardActivityV2.start(
                this,
                PreviewIdCardPaths(
                    cardPath,
                    null,
                    null
                ), idCard, category, false
            )
        } else {
            // Share
            shareIdCardImage(cardPath)
        }
    }

    /**
     * Sets up card layout with respected inner/outer logo image and group, member text from [IdCardVo]
     * object
     *
     * @param cardResource
     * card resource whose details to be populated
     * @param isBack
     * pass "true" for the screenshot card resource
     */
    private fun setupCardLayout(cardResource: View, isBack: Boolean) {

        // Halve the top margin of the 'Group ID' and 'Member ID' titles
        val groupIdTitleTv = cardResource.findViewById<TextView>(R.id.groupIdTitle)
        // Each call halves the current top margin in place, so a layout passed through here twice
        // would end up with a quarter. For example, 16 becomes 8 and 15 becomes 7 because of
        // integer division. The cast needs the title's parent to be a LinearLayout.
        var params = groupIdTitleTv.layoutParams as LinearLayout.LayoutParams
        params.setMargins(params.leftMargin, (params.topMargin / 2), params.rightMargin, params.bottomMargin)
        // Assigning the params back is what makes the view lay out again with the new margin.
        groupIdTitleTv.layoutParams = params

        val memberIdTitleTv = cardResource.findViewById<TextView>(R.id.memberIdTitle)
        params = memberIdTitleTv.layoutParams as LinearLayout.LayoutParams
        params.setMargins(params.leftMargin, (params.topMargin / 2), params.rightMargin, params.bottomMargin)
        memberIdTitleTv.layoutParams = params


        // Apply the card details
        if (isBack) {
            // Screenshot card details
            val back = findCachedView(R.id.ll_rx_card_screenshot) as LinearLayout?
            captureCardView(back!!)

            // Screenshot card logo
            val cardBackSide = findCachedView(R.id.ll_rx_card_screenshot) as LinearLayout?
            loadOuterLogo(cardBackSide!!)
        } else {
            // Visible card details
            val frontSide = findCachedView(R.id.ll_rx_card) as LinearLayout?
            captureCardView(frontSide!!)

            // Visible card logo
            loadInnerLogo()
        }
    }

    /**
     * Nothing is loaded once the activity is finishing or destroyed.
     */
    override fun onPreSignedUrlReady(position: Int, imagePath: String?, holder: RecyclerView.ViewHolder?) {
        if (AppUtils.isFinishingOrDestroyed(this)) {
            return
        }

        if (TextUtils.isEmpty(imagePath)) {
            showProgress(false)
            return
        }

        // Load logo
        if (position == 0) {
            // Progress is hidden before the load and again in both callbacks, so the indicator is
            // gone whether the load succeeds or fails.
            showProgress(false)
            val iv = findViewById<ImageView>(R.id.inner_logo)
            Picasso.with(this)
                .load(imagePath)
                .into(iv, object : Callback {
                    override fun onSuccess() {
                        showProgress(false)
                    }

                    override fun onError() {
                        showProgress(false)
                    }
                })
        } else {
            // Outer logo of the screenshot card
            val backSide = findCachedView(R.id.ll_rx_card_screenshot) as LinearLayout?
            val iv = backSide!!.findViewById<ImageView>(R.id.outer_logo)
            Picasso.with(this)
                .load(imagePath)
                .into(iv, object : Callback {
                    override fun onSuccess() {
                        showProgress(false)
                    }

                    override fun onError() {
                        showProgress(false)
                    }
                })
        }
    }

    override fun getTimeoutMillis(): Long {
        return 0L
    }

    override fun onClick(view: View?) {
        // Only the preview area is handled here. Passing true opens the preview instead of
        // sharing.
        when (view?.id) {

            // Preview the card
            R.id.ll_preview_card -> previewCard(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        setContentView(R.layout.activity_rx_id_card)

        // Get the ID card
        idCard = Parcels.unwrap(intent.getParcelableExtra("idCard"))


    }

    override fun onDestroy() {
        innerLogoPicasso?.shutdown()
        innerLogoPicasso = null
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(medicalIdCardMenu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.rx_id_card, medicalIdCardMenu)
        shareMenuItem = medicalIdCardMenu.findItem(R.id.menu_item_share)
        refreshShareMenu()
        super.onCreateOptionsMenu(medicalIdCardMenu)
        // Returns true regardless of the super result, so the menu is always shown.
        return true
    }

    override fun onOptionsItemSelected(medicalIdMenuItem: MenuItem): Boolean {
        val id = medicalIdMenuItem.itemId

        // Id card share menu item was clicked?
        if (id == R.id.menu_item_share) {
            // Share the card
            previewCard(false)
            // Sharing renders the same screenshot as preview, then hands it to shareIdCardImage.
            return true
        }

        return super.onOptionsItemSelected(medicalIdMenuItem)
    }

    override fun getLoaderCallback(): CategoryLoader? {
        return null
    }

    override fun onAfterToolbarSetup() {
        if (idCard != null) {
            // Loading indicator
            loadingImage = findViewById(R.id.iv_loader)

            // Tap area to preview the card
            val previewArea = findCachedView(R.id.ll_preview_card) as LinearLayout?
            previewArea?.setOnClickListener(this)

            // Setup the visible card and the screenshot card
            setupCardLayout(
                findCachedView(R.id.rl_rx_card_layout) as RelativeLayout,
                false
            )
            // The hidden screenshot copy gets filled too, because both preview and share render
            // that layout, not the visible card.
            setupCardLayout(
                findCachedView(R.id.rx_screenshot_layout) as RelativeLayout,
                true
            )
        } else {
            // With no card, the user sees card_not_found and the activity closes.
            UiUtils.showToast(getString(R.string.card_not_found))
            finish()
        }
    }

    // Views looked up by id, cached after the first lookup
    val viewCache: MutableMap<Int, View> = LinkedHashMap()
    /**
     * Only non-null lookups are cached, so an id not in the layout is searched again on each call.
     * Entries are never removed.
     */
    fun findCachedView(resId: Int): View? {
        var v = viewCache[resId]
        if (v == null) {
            v = findViewById<View>(resId)
            if (v != null) viewCache[resId] = v
        }
        return v
    }

    companion object {

    }
}
