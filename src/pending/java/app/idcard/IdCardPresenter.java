/*
 * Builds one insurance ID card view and adds it to a container, choosing the layout and renderer
 * from the card's provider name and plan subtype. The card is then filled with data and its logos
 * are loaded. The entry points are bindCard, addDefaultCard, addMemberAndLogo and addRxCardView.
 * Each of them inflates into the shared cardView field, which every later logo lookup reads, so a
 * card must be added before any logo method runs. Logo URLs on the two known media hosts go
 * through loadLogoImage, which reports the result to the CardCallback. Any other URL goes through
 * a loader built with a custom fetcher. The header, detail and whole card views can afterwards be
 * exported through DocumentUtils.saveViewAsPng.
 */
package app.idcard;

import app.idcard.view.IdCardFragmentBinder;
import app.idcard.render.CardCallback;
import app.idcard.render.CardRenderer;
import app.idcard.plan.PlanSubTypeCardRenderer;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.base.IdCardLogoListener;

import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.IdCardVo;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.response.idcards.GeoBlueIDCopay;
import com.fenrimex.android.utils.AccentColorDerivates;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.AwsImageFetcher;
import com.fenrimex.android.utils.BrandingV2Util;
import com.fenrimex.android.utils.DocumentUtils;
import com.fenrimex.android.utils.UiUtils;

import imageloader.ImageLoadListener;
import imageloader.ImageLoader;

import java.util.Locale;

import static java.util.Locale.ROOT;

/**
 * Implements IdCardLogoListener through loadLogoImage, which the logo loaders in this class call
 * with an integer index naming the target view.
 */
public class IdCardPresenter implements IdCardLogoListener {
    private Context context;
    /**
     * Receives the logo outcome, either onLogoLoaded or onLogoUnavailable; it may be null, and
     * then showFallback and notifyLogoReady do nothing.
     */
    private CardCallback callback;
    private IdCardVo card;
    private ViewGroup container;
    /**
     * Root of the most recently inflated card; every add method overwrites it, and every logo
     * loader and PNG getter reads it.
     */
    private View cardView;
    /**
     * Set only by the provider-specific builders; bindPlanSubType dereferences it, so it must be
     * assigned before that call.
     */
    private CardRenderer cardRenderer;
    /**
     * Set by the provider and member builders but never by addStandardCard or addRxCard, so after
     * those it keeps whatever an earlier bind left, or null.
     */
    private View headerView;
    private View detailView;

    /**
     * The context itself is cast to CardCallback, so a context that does not implement that
     * interface throws ClassCastException here.
     */
    public IdCardPresenter(IdCardVo card, Context context, ViewGroup container) {
        this.context = context;
        this.callback = (CardCallback) context;
        this.container = container;
        this.card = card;
    }

    /**
     * Takes the callback separately, so the context need not implement CardCallback; a null
     * callback silences all logo notifications.
     */
    public IdCardPresenter(IdCardVo card, Context context, CardCallback callback, ViewGroup container) {
        this.context = context;
        this.callback = callback;
        this.container = container;
        this.card = card;
    }

    /**
     * Used only for the branded rx card. Unlike loadOuterLogo, it skips the media-host check and
     * always uses the fetcher path, with index 6, which is the loadLogoImage case that targets the
     * same rxcard_red_img view.
     */
    private void loadOuterLogoDirect() {
        String outerLogoUrl = card.getOuterLogo();
        if (!TextUtils.isEmpty(outerLogoUrl)) {
            // Get ImageView
            ImageView nrxLogoView = cardView.findViewById(R. id.rxcard_red_img);
            // If the layout has no such view, the method returns without notifying the callback at
            // all.
            if (nrxLogoView == null) return;

            ImageLoader loader = new ImageLoader.ImageLoaderBuilder(nrxLogoView.getContext())
                    .fetcher(new AwsImageFetcher(this, 6,AwsImageFetcher.unchanged(outerLogoUrl), AwsImageFetcher.unchangedPath(outerLogoUrl), null))
                    .build();

            loader.load(outerLogoUrl)
                    .into(nrxLogoView);
        } else {
            showFallback();
        }
    }

    /**
     * Loads the second-stage image for one provider. It walks the nullable chain from digital card
     * details to the image URL, and any missing link sends onLogoUnavailable instead.
     */
    private void loadOptumRxImage() {
        if (card.getDigitalCardDetails() != null &&
                card.getDigitalCardDetails().getUhcPlanDetails() != null &&
                !TextUtils.isEmpty(card.getDigitalCardDetails().getUhcPlanDetails().getOptumRxImageUrl())) {

            String loadUrl = card.getDigitalCardDetails().getUhcPlanDetails().getOptumRxImageUrl();
            ImageView multiplanView = (ImageView) cardView.findViewById(R.id.image_optum_rx);
            // The view is made visible before the load starts, so it stays visible even if the
            // load later fails. The method assumes the current layout contains image_optum_rx,
            // because the lookup is not null-checked.
            multiplanView.setVisibility(View.VISIBLE);

            // Lowercasing with Locale.ROOT keeps the prefix test independent of the device locale;
            // URLs on either media host take the listener-backed case 1 path.
            if (loadUrl.toLowerCase(ROOT).startsWith("https://media.host.example") ||
                    loadUrl.toLowerCase(ROOT).startsWith("https://media-stage.host.example")) {
                loadLogoImage(1, loadUrl, null);
            } else {
                new ImageLoader.ImageLoaderBuilder(context)
                        .fetcher(new AwsImageFetcher(this, 1, AwsImageFetcher.unchanged(loadUrl), AwsImageFetcher.unchangedPath(loadUrl), null))
                        .build()
                        .load(loadUrl)
                        .into(multiplanView);
            }
        } else {
            showFallback();
        }
    }

    private void showFallback() {
        if (callback != null) {
            callback.onLogoUnavailable();
        }
    }

    private void notifyLogoReady() {
        if (callback != null) {
            callback.onLogoLoaded();
        }
    }

    /**
     * Does nothing before a card has been inflated; afterwards it toggles the divider between
     * VISIBLE and GONE.
     */
    private void setDividerVisible(boolean visible) {
        if (cardView != null) {
            if (visible) {
                cardView.findViewById(R.id.text_view_divider_card).setVisibility(View.VISIBLE);
            } else {
                cardView.findViewById(R.id.text_view_divider_card).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills the copay-style layout. The three copay fields are written only when the card has a
     * copay object; otherwise they keep the layout's default text.
     */
    private void bindCopay(View card_view) {
        if (card.getCopay() != null) {
            GeoBlueIDCopay copayObj = card.getCopay();

            TextView textViewCopayWithin = (TextView) card_view.findViewById(R.id.CopayWithin);
            TextView textViewCopayOutSide = (TextView) card_view.findViewById(R.id.CopayOutSide);
            TextView textViewCopayNoNetwork = (TextView) card_view.findViewById(R.id.CopayNoNetwork);
            textViewCopayWithin.setText(copayObj.getWithInNetworkInsideUs());
            textViewCopayOutSide.setText(copayObj.getOutOfNetworkInsideUs());
            textViewCopayNoNetwork.setText(copayObj.getOutsideUs());
        }

        TextView mGroupInformation = (TextView) card_view.findViewById(R.id.CompanyInformation);
        // The company name comes from app preferences, not from the card, so every member card
        // shows the same company.
        mGroupInformation.setText(AppPref.getCompanyDetails().getCompanyName());

        TextView mPlanNameFooter = (TextView) card_view.findViewById(R.id.PlanNameFooter);
        mPlanNameFooter.setText(card.getCardDescription());

        TextView mFooterName = (TextView) card_view.findViewById(R.id.FooterName);
        mFooterName.setText(card.getCardDisclaimer());

        TextView mEvacuationPhoneNumber = (TextView) card_view.findViewById(R.id.PrimaryPhoneNumber);
        String evacuationPhoneNumber = card.getEvacuationPhoneNumber();
        // Phone numbers are written only when non-empty, so a missing number leaves the layout's
        // placeholder text instead of blanking the field.
        if (!TextUtils.isEmpty(evacuationPhoneNumber)) {
            mEvacuationPhoneNumber.setText(evacuationPhoneNumber);
        }

        if (card.getPhoneNumbers() != null) {
            TextView mMemberServicePhoneNumberOutsideUs = (TextView) card_view.findViewById(R.id.MemberServicePhoneNumberOutsideUs);
            String outsideUs = card.getPhoneNumbers().getOutsideUs();
            if (!TextUtils.isEmpty(outsideUs)) {
                mMemberServicePhoneNumberOutsideUs.setText(outsideUs);
            }

            TextView mMemberServicePhoneNumberWithinUs = (TextView) card_view.findViewById(R.id.MemberServicePhoneNumberWithinUs);
            String withinUs = card.getPhoneNumbers().getWithinUs();
            if (!TextUtils.isEmpty(withinUs)) {
                mMemberServicePhoneNumberWithinUs.setText(withinUs);
            }
        }
    }

    /**
     * HMO plans get the detailed binder, the full layout and bindHmo. Every other subtype gets the
     * compact binder, the type-2 layout and dispatch through bindPlanSubType.
     */
    private void addAnthemCard(boolean isTitleVisible) {
        if (isHmoPlan()) {
            cardRenderer = new DetailedIdCardBinder(card);

            cardView = LayoutInflater.from(context).inflate(R.layout.layout_new_anthem_cards, container, false);
            RelativeLayout anthemBackgroundView = cardView.findViewById(R.id.background_layout_new_anthem_card);

            // Tints the background only when the dashboard feature is on and accent color 2 is
            // light; with a dark accent the layout keeps its own background.
            if (AppUtils.isFeatureEnabled("dashboard")
                    && !BrandingV2Util.INSTANCE.isDarkColor(AccentColorDerivates.INSTANCE.getAccentColor2())) {
                anthemBackgroundView.setBackgroundColor(ContextCompat.getColor(context, R.color.ed_CardBckgrnd));
            } else if (!isTitleVisible) {
                AppUtils.isModuleEnabled("healthcare");
            }
            // These two views are what getHeaderText and getDetailText later export, so they must
            // point into the layout just inflated.
            detailView = cardView.findViewById(R.id.layout_anthem_plan_card);
            headerView = cardView.findViewById(R.id.top_layout);
            cardRenderer.bindHmo(cardView);
        } else {
            cardRenderer = new CompactIdCardBinder(card);
            cardView = LayoutInflater.from(context).inflate(R.layout.layout_new_anthem_cards_type2, container, false);
            RelativeLayout anthemBackgroundView = cardView.findViewById(R.id.background_layout_anthem_card_type_2);

            if (AppUtils.isFeatureEnabled("dashboard")
                    && !BrandingV2Util.INSTANCE.isDarkColor(AccentColorDerivates.INSTANCE.getAccentColor2())) {
                anthemBackgroundView.setBackgroundColor(ContextCompat.getColor(context, R.color.ed_CardBckgrnd));
            } else if (!isTitleVisible) {
                AppUtils.isModuleEnabled("healthcare");
            }
            detailView = cardView.findViewById(R.id.layout_anthem_plan_card);
            headerView = cardView.findViewById(R.id.anthem_card_header_tv);
            bindPlanSubType(card);
        }
        // Inflation used attachToRoot false, so the card appears only once it is explicitly added
        // here, after binding.
        container.addView(cardView);
    }

    /**
     * A single layout serves both HMO and non-HMO plans; only the renderer call differs, bindHmo
     * versus the subtype switch.
     */
    private void addCignaCard(boolean isTitleVisible) {
        cardView = LayoutInflater.from(context).inflate(R.layout.layout_cigna_cards, container, false);
        LinearLayout cignaBackgroundView = cardView.findViewById(R.id.cigna_top_section);

        if (AppUtils.isFeatureEnabled("dashboard")
                && !BrandingV2Util.INSTANCE.isDarkColor(AccentColorDerivates.INSTANCE.getAccentColor2())) {
            cignaBackgroundView.setBackgroundColor(ContextCompat.getColor(context, R.color.ed_CardBckgrnd));
        } else if (!isTitleVisible) {
            AppUtils.isModuleEnabled("healthcare");
        }
        headerView = cardView.findViewById(R.id.hero_text_container);
        detailView = cardView.findViewById(R.id.middle_card_cigna);
        cardRenderer = new CignaIdCardSection(card);
        if (isHmoPlan()) {
            cardRenderer.bindHmo(cardView);
        } else {
            bindPlanSubType(card);
        }
        container.addView(cardView);
    }

    /**
     * Builds the copay card used by addMemberAndLogo. Unlike the provider cards, it has no
     * renderer, and it fills its fields directly from the card.
     */
    private void addMemberCard() {
        cardView = LayoutInflater.from(context).inflate(R.layout.layout_copay_card, container, false);
        RelativeLayout contentView = cardView.findViewById(R.id.content_section_used_copay);

        if (AppUtils.isFeatureEnabled("dashboard")
                && !BrandingV2Util.INSTANCE.isDarkColor(AccentColorDerivates.INSTANCE.getAccentColor2())) {
            contentView.setBackgroundColor(ContextCompat.getColor(context, R.color.ed_CardBckgrnd));
        }

        bindCopay(cardView);
        ((TextView) cardView.findViewById(R.id.copay_member_id)).setText(AppUtils.formatMemberName(card.getMemberName()));
        ((TextView) cardView.findViewById(R.id.group_number)).setText(card.getGroupId());
        ((TextView) cardView.findViewById(R.id.textSubscriberName)).setText(card.getAddress());
        ((TextView) cardView.findViewById(R.id.card_type)).setVisibility(TextUtils.isEmpty(card.getAddress()) ? View.GONE : View.VISIBLE);
        ((TextView) cardView.findViewById(R.id.textviewEmailAddresst)).setText(UiUtils.stripHttps(card.getWebsite()));
        ((TextView) cardView.findViewById(R.id.textCustomerCareEmail)).setText(UiUtils.stripHttps(card.getEvacuationEmailId()));
        detailView = cardView.findViewById(R.id.layout_anthem_plan_card);
        headerView = cardView.findViewById(R.id.anthem_card_copay_tv);
        container.addView(cardView);
    }

    /**
     * The layout depends on isTitleVisible plus the healthcare module check. The same condition is
     * tested again before binding, so that IdCardFragmentBinder always gets activity_id_card and
     * CardDetailBinder gets activity_id_card_view; the two tests must stay in sync.
     */
    private void addStandardCard(boolean isTitleVisible) {
        if (isTitleVisible && AppUtils.isModuleEnabled("healthcare")) {
            cardView = LayoutInflater.from(context).inflate(R.layout.activity_id_card, container, false);
        } else {
            cardView = LayoutInflater.from(context).inflate(R.layout.activity_id_card_view, container, false);
        }
        // The divider starts hidden; only card types 2 and 3 re-evaluate it below.
        cardView.findViewById(R.id.text_view_divider_card).setVisibility(View.GONE);

        // For types 2 and 3 the checks apply in order. If shouldShowDivider is true, the divider
        // is visible. Otherwise, if shouldHideDivider or isDividerHidden is true, it is hidden.
        // Otherwise it is visible. Other types keep it hidden.
        if (card != null && (card.getCardTypeIntFromString() == 2 || card.getCardTypeIntFromString() == 3)) {
            if (AppUtils.shouldShowDivider(card)) {
                setDividerVisible(true);
            } else if (!AppUtils.shouldShowDivider(card) && AppUtils.shouldHideDivider(card)) {
                setDividerVisible(false);
            } else if (AppUtils.isDividerHidden(card)) {
                setDividerVisible(false);
            } else {
                setDividerVisible(true);
            }
        }
        // Halves only the top margin, using integer division, so 16 becomes 8 and 15 becomes 7.
        // The params come from a fresh inflation each time, so repeated binds do not compound. The
        // parent must be a LinearLayout or the cast throws.
        LinearLayout.LayoutParams layoutDeductibleParams = (LinearLayout.LayoutParams) cardView.findViewById(R.id.layout_top_deductible).getLayoutParams();
        layoutDeductibleParams.setMargins(layoutDeductibleParams.leftMargin, layoutDeductibleParams.topMargin / 2,
                layoutDeductibleParams.rightMargin, layoutDeductibleParams.bottomMargin);
        cardView.findViewById(R.id.layout_top_deductible).setLayoutParams(layoutDeductibleParams);

        LinearLayout.LayoutParams layoutOutofPocketParams = (LinearLayout.LayoutParams) cardView.findViewById(R.id.layout_top_out_of_pocket).getLayoutParams();
        layoutOutofPocketParams.setMargins(layoutOutofPocketParams.leftMargin, layoutOutofPocketParams.topMargin / 2, layoutOutofPocketParams.rightMargin, layoutOutofPocketParams.bottomMargin);
        cardView.findViewById(R.id.layout_top_out_of_pocket).setLayoutParams(layoutOutofPocketParams);
        // Same condition as the layout choice above, so the binder matches the inflated layout.
        if (isTitleVisible && AppUtils.isModuleEnabled("healthcare")) {
            new IdCardFragmentBinder().bindCard(cardView, card, false);
        } else {
            new CardDetailBinder().bind(cardView, card);
        }
        container.addView(cardView);
    }

    /**
     * Builds the rx card. It always binds with IdCardFragmentBinder and never sets headerView or
     * detailView, so only getCardText reflects this card.
     */
    private void addRxCard() {
        cardView = LayoutInflater.from(context).inflate(R.layout.activity_id_card_rx, container, false);
        LinearLayout.LayoutParams layoutDeductibleParams = (LinearLayout.LayoutParams) cardView.findViewById(R.id.layout_top_deductible).getLayoutParams();
        layoutDeductibleParams.setMargins(layoutDeductibleParams.leftMargin, layoutDeductibleParams.topMargin / 2,
                layoutDeductibleParams.rightMargin, layoutDeductibleParams.bottomMargin);
        cardView.findViewById(R.id.layout_top_deductible).setLayoutParams(layoutDeductibleParams);

        LinearLayout.LayoutParams layoutOutofPocketParams = (LinearLayout.LayoutParams) cardView.findViewById(R.id.layout_top_out_of_pocket).getLayoutParams();
        layoutOutofPocketParams.setMargins(layoutOutofPocketParams.leftMargin, layoutOutofPocketParams.topMargin / 2, layoutOutofPocketParams.rightMargin, layoutOutofPocketParams.bottomMargin);
        cardView.findViewById(R.id.layout_top_out_of_pocket).setLayoutParams(layoutOutofPocketParams);

        new IdCardFragmentBinder().bindCard(cardView, card, false);
        // The view is added before the logo branch runs, so the logo loads target a view that is
        // already attached.
        container.addView(cardView);
        // The branded path requires a card type equal to "rx", ignoring case so "RX" also passes,
        // and a client-facing name whose ROOT-lowercased form contains the fixed marker; a null or
        // empty value for either sends the card to the default branch.
        if (!UiUtils.isEmptyText(card.getCardType()) && card.getCardType().equalsIgnoreCase("rx") &&
                !UiUtils.isEmptyText(card.getClientFacingName()) && card.getClientFacingName().toLowerCase(Locale.ROOT).contains("rightway")) {

            // The branded layout shows the single rx image and hides both the outer header and the
            // container of the outer logo, and then loads the logo straight into the rx image.
            cardView.findViewById(R.id.rxcard_red_img).setVisibility(View.VISIBLE);
            cardView.findViewById(R.id.outer_card_header).setVisibility(View.GONE);
            ((LinearLayout) cardView.findViewById(R.id.image_view_outer_card_logo).getParent()).setVisibility(View.GONE);

            loadOuterLogoDirect();
        } else {
            cardView.findViewById(R.id.rxcard_red_img).setVisibility(View.GONE); // should be gone
            cardView.findViewById(R.id.outer_card_header).setVisibility(View.VISIBLE);  // and this visible
            ((LinearLayout) cardView.findViewById(R.id.image_view_outer_card_logo).getParent()).setVisibility(View.VISIBLE);

            // This restores the default visibility, since one layout serves both branches, and
            // then loads the outer logo through the host-checked path.
            loadOuterLogo();
        }
    }

    /**
     * HMO plans use the PCP-section renderer and the HMO layout; the other subtypes use the
     * PCP-info renderer and dispatch by subtype. Both tint their own root with the dashboard rule.
     */
    private void addEmpireCard(boolean isTitleVisible) {
        if (isHmoPlan()) {
            cardRenderer = new EmpireIdCardPcpSection(card);
            cardView = LayoutInflater.from(context).inflate(R.layout.activity_card_view_empire_hmo, container, false);

            RelativeLayout empireHmoBackgroundView = cardView.findViewById(R.id.card_view_empire_hmo);
            if (AppUtils.isFeatureEnabled("dashboard")
                    && !BrandingV2Util.INSTANCE.isDarkColor(AccentColorDerivates.INSTANCE.getAccentColor2())) {
                empireHmoBackgroundView.setBackgroundColor(ContextCompat.getColor(context, R.color.ed_CardBckgrnd));
            } else if (!isTitleVisible) {
                AppUtils.isModuleEnabled("healthcare");
            }
            cardRenderer.bindHmo(cardView);
            headerView = cardView.findViewById(R.id.empireBlueCrossLinearLayout);
            detailView = cardView.findViewById(R.id.layout_anthem_plan_card);
        } else {
            cardRenderer = new EmpirePcpInfoSection(card);
            cardView = LayoutInflater.from(context).inflate(R.layout.activity_card_view_empire, container, false);
            RelativeLayout empireBackgroundView = cardView.findViewById(R.id.card_view_empire);
            if (AppUtils.isFeatureEnabled("dashboard")
                    && !BrandingV2Util.INSTANCE.isDarkColor(AccentColorDerivates.INSTANCE.getAccentColor2())) {
                empireBackgroundView.setBackgroundColor(ContextCompat.getColor(context, R.color.ed_CardBckgrnd));
            } else if (!isTitleVisible) {
                AppUtils.isModuleEnabled("healthcare");
            }
            headerView = cardView.findViewById(R.id.layout_empire_header);
            detailView = cardView.findViewById(R.id.layout_anthem_plan_card);
            bindPlanSubType(card);
        }
        container.addView(cardView);
    }

    /**
     * An empty or "PPO" subtype builds the renderer with true and calls bindPpo. Any other value,
     * for example "HMO", builds it with false and calls bindNonPpo. The same test is repeated
     * below, so it must stay identical to this one.
     */
    private void addHighmarkCard() {
        if (UiUtils.isEmptyText(card.getPlanSubType()) || card.getPlanSubType().equals("PPO")) {
            cardRenderer = new PlanSubTypeCardRenderer(card, true);
        } else {
            cardRenderer = new PlanSubTypeCardRenderer(card, false);
        }
        cardView = LayoutInflater.from(context).inflate(R.layout.activity_card_view_highmark, container, false);
        RelativeLayout highmarkBackgroundView = cardView.findViewById(R.id.card_view_healthsync);
        if (AppUtils.isFeatureEnabled("dashboard")
                && !BrandingV2Util.INSTANCE.isDarkColor(AccentColorDerivates.INSTANCE.getAccentColor2())) {
            highmarkBackgroundView.setBackgroundColor(ContextCompat.getColor(context, R.color.ed_CardBckgrnd));
        }
        detailView = cardView.findViewById(R.id.layout_anthem_plan_card);
        headerView = cardView.findViewById(R.id.layout_highmark_header);
        if (UiUtils.isEmptyText(card.getPlanSubType()) || card.getPlanSubType().equals("PPO")) {
            cardRenderer.bindPpo(cardView);
        } else {
            cardRenderer.bindNonPpo(cardView);
        }
        container.addView(cardView);
    }

    /**
     * A switch on a String throws NullPointerException for null; callers reach this only through
     * bindCard, which has already checked that the subtype is non-null. Matching is
     * case-sensitive, and any other value, such as "ppo" or "POS", binds nothing and leaves the
     * layout's defaults.
     */
    private void bindPlanSubType(IdCardVo idcard) {
        switch (idcard.getPlanSubType()) {
            case "PPO":
                cardRenderer.bindPpo(cardView);
                break;
            case "HSA":
                cardRenderer.bindHsa(cardView);
                break;
            case "EPO":
                cardRenderer.bindEpo(cardView);
                break;
        }
    }

    /**
     * The renderer is created after the header and detail lookups but before binding; HMO plans
     * use bindHmo, and everything else uses the subtype switch.
     */
    private void addUhcCard(boolean isTitleVisible) {
        cardView = LayoutInflater.from(context).inflate(R.layout.activity_card_view_uhc, container, false);
        LinearLayout uhcLayout = cardView.findViewById(R.id.uhc_alternate_background);

        if (AppUtils.isFeatureEnabled("dashboard")
                && !BrandingV2Util.INSTANCE.isDarkColor(AccentColorDerivates.INSTANCE.getAccentColor2())) {
            uhcLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.ed_CardBckgrnd));
        } else if (!isTitleVisible) {
            AppUtils.isModuleEnabled("healthcare");
        }
        detailView = cardView.findViewById(R.id.layout_top_contract);
        headerView = cardView.findViewById(R.id.uhc_logo_gray);
        cardRenderer = new IdCardViewBinder(card);
        if (isHmoPlan()) {
            cardRenderer.bindHmo(cardView);
        } else {
            bindPlanSubType(card);
        }
        container.addView(cardView);
    }

    /**
     * The match is exact and case-sensitive: "HMO" returns true, but "hmo" returns false and goes
     * down the subtype path, where it binds nothing.
     */
    private boolean isHmoPlan() {
        return !TextUtils.isEmpty(card.getPlanSubType()) && TextUtils.equals(card.getPlanSubType(), "HMO");
    }

    /**
     * Loads the inner logo into logo_image using index 4, whose loadLogoImage case then chains to
     * the provider image. An empty URL skips straight to that provider step.
     */
    private void loadCignaInnerLogo() {
        String logoUrl = card.getInnerLogo();
        if (!TextUtils.isEmpty(logoUrl)) {
            ImageView headerLogoImage = cardView.findViewById(R.id.logo_image);
            if (headerLogoImage == null) return;

            // Only URLs on the two media hosts get the listener path. The fetcher path for other
            // URLs does not itself call loadLogoByProvider.
            if (card.getInnerLogo().toLowerCase(ROOT).startsWith("https://media.host.example") ||
                    card.getInnerLogo().toLowerCase(ROOT).startsWith("https://media-stage.host.example")) {
                loadLogoImage(4, card.getInnerLogo(), null);
            } else {
                ImageLoader loader = new ImageLoader.ImageLoaderBuilder(headerLogoImage.getContext())
                        .fetcher(new AwsImageFetcher(this, 4,AwsImageFetcher.unchanged(card.getInnerLogo()), AwsImageFetcher.unchangedPath(card.getInnerLogo()), null))
                        .build();

                loader.load(card.getInnerLogo())
                        .into(headerLogoImage);
            }
        } else {
            loadLogoByProvider();
        }
    }

    /**
     * Loads the outer logo with index 2 into image_view_outer_card_logo. An empty URL reports
     * onLogoUnavailable directly, because there is no provider fallback for outer logos.
     */
    private void loadOuterLogo() {
        String logoUrl = card.getOuterLogo();
        if (!TextUtils.isEmpty(logoUrl)) {
            ImageView nrxLogoView = cardView.findViewById(R.id.image_view_outer_card_logo);
            if (nrxLogoView == null) return;

            if (card.getOuterLogo().toLowerCase(ROOT).startsWith("https://media.host.example") ||
                    card.getOuterLogo().toLowerCase(ROOT).startsWith("https://media-stage.host.example")) {
                loadLogoImage(2, card.getOuterLogo(), null);
            } else {
                ImageLoader loader = new ImageLoader.ImageLoaderBuilder(nrxLogoView.getContext())
                        .fetcher(new AwsImageFetcher(this, 2,AwsImageFetcher.unchanged(card.getOuterLogo()), AwsImageFetcher.unchangedPath(card.getOuterLogo()), null))
                        .build();

                loader.load(card.getOuterLogo())
                        .into(nrxLogoView);
            }
        } else {
            showFallback();
        }
    }

    /**
     * Uses index 0. Its loadLogoImage case fills both logo_image and logo_footer_image and then
     * moves on to the provider image, whereas the fetcher branch targets only logo_image.
     */
    private void loadInnerLogoTop() {
        String logoUrl = card.getInnerLogo();
        if (!TextUtils.isEmpty(logoUrl)) {
            ImageView headerLogoImage = cardView.findViewById(R.id.logo_image);
            if (headerLogoImage == null) return;

            if (card.getInnerLogo().toLowerCase(ROOT).startsWith("https://media.host.example") ||
                    card.getInnerLogo().toLowerCase(ROOT).startsWith("https://media-stage.host.example")) {
                loadLogoImage(0, card.getInnerLogo(), null);
            } else {
                ImageLoader loader = new ImageLoader.ImageLoaderBuilder(headerLogoImage.getContext())
                        .fetcher(new AwsImageFetcher(this, 0,AwsImageFetcher.unchanged(card.getInnerLogo()), AwsImageFetcher.unchangedPath(card.getInnerLogo()), null))
                        .build();
                loader.load(card.getInnerLogo())
                        .into(headerLogoImage);
            }
        } else {
            loadLogoByProvider();
        }
    }

    /**
     * Uses index 5 and the right-hand logo views. It is used by addMemberAndLogo, whose copay
     * layout places the logo on the right.
     */
    private void loadInnerLogoSecondary() {
        String logoUrl = card.getInnerLogo();
        if (!TextUtils.isEmpty(logoUrl)) {
            ImageView headerLogoImage = cardView.findViewById(R.id.logo_image_right);
            if (headerLogoImage == null) return;

            if (card.getInnerLogo().toLowerCase(ROOT).startsWith("https://media.host.example") ||
                    card.getInnerLogo().toLowerCase(ROOT).startsWith("https://media-stage.host.example")) {
                loadLogoImage(5, card.getInnerLogo(), null);
            } else {

                ImageLoader loader = new ImageLoader.ImageLoaderBuilder(headerLogoImage.getContext())
                        .fetcher(new AwsImageFetcher(this, 5,AwsImageFetcher.unchanged(card.getInnerLogo()), AwsImageFetcher.unchangedPath(card.getInnerLogo()), null))
                        .build();

                loader.load(card.getInnerLogo())
                        .into(headerLogoImage);
            }
        } else {
            loadLogoByProvider();
        }
    }

    /**
     * Second-stage image chosen by normalized provider name. Only two providers have one; for
     * every other provider, reaching this step ends in onLogoUnavailable, even right after a
     * successful inner-logo load.
     */
    private void loadLogoByProvider() {
        switch (AppUtils.normalizeProviderName(card.getProviderName())) {
            case "cigna":
                loadCignaMultiplanImage();
                break;
            case "united healthcare":
                loadOptumRxImage();
                break;
            default:
                showFallback();
                break;
        }
    }

    /**
     * Mirrors loadOptumRxImage for the multiplan image. It uses index 3 and the image_multiplan
     * view, which is made visible before the load, and any null in the chain reports
     * onLogoUnavailable.
     */
    private void loadCignaMultiplanImage() {
        if (card.getDigitalCardDetails() != null &&
                card.getDigitalCardDetails().getCignaPlanDetails() != null &&
                !TextUtils.isEmpty(card.getDigitalCardDetails().getCignaPlanDetails().getMultiplanImageUrl())) {

            String loadUrl = card.getDigitalCardDetails().getCignaPlanDetails().getMultiplanImageUrl();
            ImageView multiplanView = (ImageView) cardView.findViewById(R.id.image_multiplan);
            multiplanView.setVisibility(View.VISIBLE);

            if (loadUrl.toLowerCase(ROOT).startsWith("https://media.host.example") ||
                    loadUrl.toLowerCase(ROOT).startsWith("https://media-stage.host.example")) {
                loadLogoImage(3, loadUrl, null);
            } else {
                new ImageLoader.ImageLoaderBuilder(context)
                        .fetcher(new AwsImageFetcher(this, 3, AwsImageFetcher.unchanged(loadUrl), AwsImageFetcher.unchangedPath(loadUrl), null))
                        .build()
                        .load(loadUrl)
                        .into(multiplanView);
            }
        } else {
            showFallback();
        }
    }

    /**
     * Routes a loaded URL to a view by index. Index 0 is the header plus footer, 1 and 3 are the
     * provider images, 2 is the outer logo, 4 is the header, 5 is the right logo plus right
     * footer, and 6 is the rx image. Cases 0, 4 and 5 chain to loadLogoByProvider on both success
     * and error, so the callback fires only after that second stage. Any other index does nothing.
     */
    @Override
    public void loadLogoImage(int logoFor, String logoToLoad, RecyclerView.ViewHolder holder) {
        switch (logoFor) {
            case 0:
                ImageView anthemHeaderLogo = cardView.findViewById(R.id.logo_image);
                ImageView anthemFooterLogo = cardView.findViewById(R.id.logo_footer_image);
                if (!UiUtils.isEmptyText(logoToLoad)) {
                    // The header load has no listener; only the footer load's outcome moves the
                    // flow to the provider step.
                    ImageLoader.with(context)
                            .load(logoToLoad)
                            .into(anthemHeaderLogo);

                    ImageLoader.with(context)
                            .load(logoToLoad)
                            .into(anthemFooterLogo, new ImageLoadListener() {
                                @Override
                                public void onError() {
                                    loadLogoByProvider();
                                }

                                @Override
                                public void onSuccess() {
                                    loadLogoByProvider();
                                }
                            });
                } else {
                    showFallback();
                }
                break;

            // United healthcare
            case 1:
                ImageView uhcImageOptumRx = cardView.findViewById(R.id.image_optum_rx);
                if (!UiUtils.isEmptyText(logoToLoad)) {
                    ImageLoader.with(context)
                            .load(logoToLoad)
                            .into(uhcImageOptumRx, new ImageLoadListener() {
                                @Override
                                public void onError() {
                                    showFallback();
                                }

                                @Override
                                public void onSuccess() {
                                    notifyLogoReady();
                                }
                            });
                } else {
                    showFallback();
                }
                break;

            case 2:
                ImageView nrxLogo = cardView.findViewById(R.id.image_view_outer_card_logo);
                if (!UiUtils.isEmptyText(logoToLoad)) {
                    ImageLoader.with(context)
                            .load(logoToLoad)
                            .into(nrxLogo, new ImageLoadListener() {
                                @Override
                                public void onError() {
                                    showFallback();
                                }

                                @Override
                                public void onSuccess() {
                                    notifyLogoReady();
                                }
                            });
                } else {
                    showFallback();
                }
                break;

            //Cigna
            case 3:
                ImageView cignaImage = cardView.findViewById(R.id.image_multiplan);
                if (!UiUtils.isEmptyText(logoToLoad)) {
                    ImageLoader.with(context)
                            .load(logoToLoad)
                            .into(cignaImage, new ImageLoadListener() {
                                @Override
                                public void onError() {
                                    showFallback();
                                }

                                @Override
                                public void onSuccess() {
                                    notifyLogoReady();
                                }
                            });
                } else {
                    showFallback();
                }
                break;

            // Unlike case 0, only the header view is filled before chaining to the provider image.
            case 4:
                ImageView cignaHeaderLogo = cardView.findViewById(R.id.logo_image);
                if (!UiUtils.isEmptyText(logoToLoad)) {
                    ImageLoader.with(context)
                            .load(logoToLoad)
                            .into(cignaHeaderLogo, new ImageLoadListener() {
                                @Override
                                public void onError() {
                                    loadLogoByProvider();
                                }

                                @Override
                                public void onSuccess() {
                                    loadLogoByProvider();
                                }
                            });
                } else {
                    showFallback();
                }
                break;

            case 5:
                ImageView empireLogo = cardView.findViewById(R.id.logo_image_right);
                ImageView emipreTopLogo = cardView.findViewById(R.id.logo_footer_image_right);
                // As in case 0, the first view loads silently and the second view's listener
                // drives the provider step.
                if (!UiUtils.isEmptyText(logoToLoad)) {
                    ImageLoader.with(context)
                            .load(logoToLoad)
                            .into(empireLogo);

                    ImageLoader.with(context)
                            .load(logoToLoad)
                            .into(emipreTopLogo, new ImageLoadListener() {
                                @Override
                                public void onError() {
                                    loadLogoByProvider();
                                }

                                @Override
                                public void onSuccess() {
                                    loadLogoByProvider();
                                }
                            });

                } else {
                    showFallback();
                }
                break;

            // Terminal case for the rx image, reached from loadOuterLogoDirect, which passes index
            // 6.
            case 6:
                ImageView rxLogo = cardView.findViewById(R.id.rxcard_red_img);
                if (!UiUtils.isEmptyText(logoToLoad)) {
                    ImageLoader.with(context)
                            .load(logoToLoad)
                            .into(rxLogo, new ImageLoadListener() {
                                @Override
                                public void onError() {
                                    showFallback();
                                }

                                @Override
                                public void onSuccess() {
                                    notifyLogoReady();
                                }
                            });
                } else {
                    showFallback();
                }
                break;
        }
    }

    /**
     * Replaces the callback for later logo results; loads already in flight call whichever
     * callback is set when they complete.
     */
    public void setCallback(CardCallback callback) {
        this.callback = callback;
    }

    /**
     * Only swaps the data; nothing is rebound until one of the add methods or bindCard runs again.
     */
    public void setCard(IdCardVo card) {
        this.card = card;
    }

    /**
     * Main entry point. Each provider case first adds its card and then loads its inner logo,
     * because the logo loaders look up their views in the cardView that the add step has just set.
     * Unknown providers use the default card and its outer logo.
     */
    public void bindCard(boolean isTitleVisible) {
        // A null subtype adds no view and only reports onLogoUnavailable, so the PNG getters then
        // return an empty string unless an earlier bind left views behind.
        if (card.getPlanSubType() != null) {
            switch (AppUtils.normalizeProviderName(card.getProviderName())) {

                case "anthem":
                    addAnthemCard(isTitleVisible);
                    loadInnerLogoTop();
                    break;

                case "cigna":
                    addCignaCard(isTitleVisible);
                    loadCignaInnerLogo();
                    break;

                case "highmark":
                    addHighmarkCard();
                    loadInnerLogoTop();
                    break;

                case "empire":
                    addEmpireCard(isTitleVisible);
                    loadInnerLogoTop();
                    break;

                case "united healthcare":
                    addUhcCard(isTitleVisible);
                    loadInnerLogoTop();
                    break;

                default:
                    addDefaultCard(isTitleVisible);
                    break;
            }
        } else {
            showFallback();
        }
    }

    /**
     * Returns whatever saveViewAsPng produces for the header view, or an empty string when no
     * header view has been set.
     */
    public String getHeaderText() {
        if (headerView != null) {
            return DocumentUtils.saveViewAsPng(context, headerView);
        } else {
            return "";
        }
    }

    /**
     * Same contract as getHeaderText, but for the detail section captured by the provider and
     * member builders.
     */
    public String getDetailText() {
        if (detailView != null) {
            return DocumentUtils.saveViewAsPng(context, detailView);
        } else {
            return "";
        }
    }

    /**
     * Works after any add method, because all of them set cardView; it returns an empty string
     * only before the first card is added.
     */
    public String getCardText() {
        if (cardView != null) {
            return DocumentUtils.saveViewAsPng(context, cardView);
        } else return "";

    }

    /**
     * Uses the standard layout and then the outer logo, the path that bindCard takes for providers
     * it does not recognize.
     */
    public void addDefaultCard(boolean isTitleVisible) {
        addStandardCard(isTitleVisible);
        loadOuterLogo();
    }

    /**
     * Copay card with the inner logo on the right; an empty logo falls through to the
     * provider-specific image.
     */
    public void addMemberAndLogo() {
        addMemberCard();
        loadInnerLogoSecondary();
    }

    /**
     * Only builds the rx card; that builder already chooses and starts its own logo load.
     */
    public void addRxCardView() {
        addRxCard();
    }
}
