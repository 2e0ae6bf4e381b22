package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.fenrimex.android.ui.common.views.CustomIconTextViewBrandingV2;
import com.fenrimex.android.ui.common.views.CustomImageViewBranding;
import com.fenrimex.android.ui.common.views.CustomTextView;
import com.fenrimex.android.ui.common.views.RatingBarSvgSmall;
import com.fenrimex.android.ui.common.views.RatingBarSvgViewGap;
import com.fenrimex.android.ui.common.views.SecondaryCustomButtonV2;

/**
 * Holds 48 typed view references for one inflated layout: the root plus 47 children, all final and
 * all required. bind casts the root to RelativeLayout, and the first missing child aborts the
 * whole bind.
 */
public final class ReviewListBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ConstraintLayout topSection;

    @NonNull
    public final ConstraintLayout middleSection;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final CustomIconTextViewBrandingV2 primaryIcon;

    @NonNull
    public final CustomIconTextViewBrandingV2 secondaryIcon;

    @NonNull
    public final CardView infoCard;

    @NonNull
    public final LinearLayout headerRow;

    @NonNull
    public final ConstraintLayout ratingSection;

    @NonNull
    public final LinearLayout reviewRow;

    @NonNull
    public final ConstraintLayout priceSection;

    @NonNull
    public final ConstraintLayout footerSection;

    @NonNull
    public final AppCompatImageView thumbnailImage;

    @NonNull
    public final AppCompatImageView badgeImage;

    @NonNull
    public final CustomImageViewBranding brandingImage;

    @NonNull
    public final View dividerTop;

    @NonNull
    public final View dividerMiddle;

    @NonNull
    public final View dividerLower;

    @NonNull
    public final View dividerEnd;

    @NonNull
    public final LinearLayout statsRow;

    @NonNull
    public final LinearLayout actionRow;

    @NonNull
    public final LinearLayout detailRow;

    @NonNull
    public final ConstraintLayout summarySection;

    @NonNull
    public final CustomTextView titleText;

    @NonNull
    public final LinearLayout tagRow;

    @NonNull
    public final CustomTextView subtitleText;

    @NonNull
    public final CardView promoCard;

    @NonNull
    public final RatingBarSvgSmall ratingBarSmall;

    @NonNull
    public final RatingBarSvgViewGap ratingBarGap;

    @NonNull
    public final RelativeLayout contentContainer;

    @NonNull
    public final RelativeLayout overlayContainer;

    @NonNull
    public final CustomTextView descriptionText;

    @NonNull
    public final LinearLayout detailsRow;

    @NonNull
    public final CustomTextView priceText;

    @NonNull
    public final IconPairTextBinding bannerBinding;

    @NonNull
    public final CustomTextView discountText;

    @NonNull
    public final AppCompatTextView captionText;

    @NonNull
    public final AppCompatTextView subcaptionText;

    @NonNull
    public final AppCompatTextView valueText;

    @NonNull
    public final AppCompatTextView secondaryValueText;

    @NonNull
    public final AppCompatTextView statusText;

    @NonNull
    public final AppCompatTextView timestampText;

    @NonNull
    public final CustomTextView codeText;

    @NonNull
    public final CustomTextView detailText;

    @NonNull
    public final AppCompatTextView priceLabelText;

    @NonNull
    public final AppCompatTextView dateText;

    @NonNull
    public final SecondaryCustomButtonV2 confirmButton;

    @NonNull
    public final SecondaryCustomButtonV2 cancelButton;

    /**
     * Initializes the binding class with the provided views.
     *
     * @param rootView           The root RelativeLayout view.
     * @param topSection         The top section of the layout.
     * @param middleSection      The middle section of the layout.
     * @param itemList           RecyclerView for displaying items.
     * @param primaryIcon        Primary icon with text view for branding.
     * @param secondaryIcon      Secondary icon with text view for branding.
     * @param infoCard           CardView to display additional information.
     * @param headerRow          Header row layout.
     * @param ratingSection      Section for displaying rating.
     * @param reviewRow          Row for displaying review information.
     * @param priceSection       Section for displaying price.
     * @param footerSection      Footer section layout.
     * @param thumbnailImage     AppCompatImageView for the thumbnail.
     * @param badgeImage         AppCompatImageView for the badge.
     * @param brandingImage      CustomImageViewBranding for branding images.
     * @param dividerTop         Divider at the top.
     * @param dividerMiddle      Divider in the middle.
     * @param dividerLower       Divider at the lower section.
     * @param dividerEnd         Divider at the end.
     * @param statsRow           Row for displaying stats.
     * @param actionRow          Row for displaying actions.
     * @param detailRow          Row for displaying details.
     * @param summarySection     Section for displaying summary.
     * @param titleText          CustomTextView for the main title.
     * @param tagRow             Row for displaying tags.
     * @param subtitleText       CustomTextView for the subtitle.
     * @param promoCard          CardView for promotional content.
     * @param ratingBarSmall     Small rating bar for SVG rating.
     * @param ratingBarGap       Rating bar with gap for SVG rating.
     * @param contentContainer   RelativeLayout container for the main content.
     * @param overlayContainer   RelativeLayout container for overlay content.
     * @param descriptionText    CustomTextView for the description.
     * @param detailsRow         Row for displaying detailed information.
     * @param priceText          CustomTextView for price display.
     * @param bannerBinding      Binding for the banner.
     * @param discountText       CustomTextView for discount display.
     * @param captionText        AppCompatTextView for captions.
     * @param subcaptionText     AppCompatTextView for subcaptions.
     * @param valueText          AppCompatTextView for the main value text.
     * @param secondaryValueText AppCompatTextView for secondary value text.
     * @param statusText         AppCompatTextView for the status text.
     * @param timestampText      AppCompatTextView for the timestamp.
     * @param codeText           CustomTextView for the code text.
     * @param detailText         CustomTextView for the detailed text.
     * @param priceLabelText     AppCompatTextView for the price label.
     * @param dateText           AppCompatTextView for the date text.
     * @param confirmButton      Custom button for confirmation actions.
     * @param cancelButton       Custom button for cancellation actions.
     */
    private ReviewListBinding(
            @NonNull RelativeLayout rootView,
            @NonNull ConstraintLayout topSection,
            @NonNull ConstraintLayout middleSection,
            @NonNull RecyclerView itemList,
            @NonNull CustomIconTextViewBrandingV2 primaryIcon,
            @NonNull CustomIconTextViewBrandingV2 secondaryIcon,
            @NonNull CardView infoCard,
            @NonNull LinearLayout headerRow,
            @NonNull ConstraintLayout ratingSection,
            @NonNull LinearLayout reviewRow,
            @NonNull ConstraintLayout priceSection,
            @NonNull ConstraintLayout footerSection,
            @NonNull AppCompatImageView thumbnailImage,
            @NonNull AppCompatImageView badgeImage,
            @NonNull CustomImageViewBranding brandingImage,
            @NonNull View dividerTop,
            @NonNull View dividerMiddle,
            @NonNull View dividerLower,
            @NonNull View dividerEnd,
            @NonNull LinearLayout statsRow,
            @NonNull LinearLayout actionRow,
            @NonNull LinearLayout detailRow,
            @NonNull ConstraintLayout summarySection,
            @NonNull CustomTextView titleText,
            @NonNull LinearLayout tagRow,
            @NonNull CustomTextView subtitleText,
            @NonNull CardView promoCard,
            @NonNull RatingBarSvgSmall ratingBarSmall,
            @NonNull RatingBarSvgViewGap ratingBarGap,
            @NonNull RelativeLayout contentContainer,
            @NonNull RelativeLayout overlayContainer,
            @NonNull CustomTextView descriptionText,
            @NonNull LinearLayout detailsRow,
            @NonNull CustomTextView priceText,
            @NonNull IconPairTextBinding bannerBinding,
            @NonNull CustomTextView discountText,
            @NonNull AppCompatTextView captionText,
            @NonNull AppCompatTextView subcaptionText,
            @NonNull AppCompatTextView valueText,
            @NonNull AppCompatTextView secondaryValueText,
            @NonNull AppCompatTextView statusText,
            @NonNull AppCompatTextView timestampText,
            @NonNull CustomTextView codeText,
            @NonNull CustomTextView detailText,
            @NonNull AppCompatTextView priceLabelText,
            @NonNull AppCompatTextView dateText,
            @NonNull SecondaryCustomButtonV2 confirmButton,
            @NonNull SecondaryCustomButtonV2 cancelButton
    ) {
        // The parameter order must match the argument order in bind exactly. Many types repeat: 8
        // AppCompatTextView, 7 CustomTextView, 7 LinearLayout, 6 ConstraintLayout and 4 plain View
        // parameters. Swapping two of the same type compiles and silently exchanges the fields.
        this.rootView = rootView;
        this.topSection = topSection;
        this.middleSection = middleSection;
        this.itemList = itemList;
        this.primaryIcon = primaryIcon;
        this.secondaryIcon = secondaryIcon;
        this.infoCard = infoCard;
        this.headerRow = headerRow;
        this.ratingSection = ratingSection;
        this.reviewRow = reviewRow;
        this.priceSection = priceSection;
        this.footerSection = footerSection;
        this.thumbnailImage = thumbnailImage;
        this.badgeImage = badgeImage;
        this.brandingImage = brandingImage;
        this.dividerTop = dividerTop;
        this.dividerMiddle = dividerMiddle;
        this.dividerLower = dividerLower;
        this.dividerEnd = dividerEnd;
        this.statsRow = statsRow;
        this.actionRow = actionRow;
        this.detailRow = detailRow;
        this.summarySection = summarySection;
        this.titleText = titleText;
        this.tagRow = tagRow;
        this.subtitleText = subtitleText;
        this.promoCard = promoCard;
        this.ratingBarSmall = ratingBarSmall;
        this.ratingBarGap = ratingBarGap;
        this.contentContainer = contentContainer;
        this.overlayContainer = overlayContainer;
        this.descriptionText = descriptionText;
        this.detailsRow = detailsRow;
        this.priceText = priceText;
        this.bannerBinding = bannerBinding;
        this.discountText = discountText;
        this.captionText = captionText;
        this.subcaptionText = subcaptionText;
        this.valueText = valueText;
        this.secondaryValueText = secondaryValueText;
        this.statusText = statusText;
        this.timestampText = timestampText;
        this.codeText = codeText;
        this.detailText = detailText;
        this.priceLabelText = priceLabelText;
        this.dateText = dateText;
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
    }

    /**
     * Returns the root RelativeLayout view of the layout.
     *
     * @return The root view as a RelativeLayout.
     */
    @NonNull
    public RelativeLayout getRoot() {
        // This is the same object that was passed to bind, after the cast to RelativeLayout.
        return rootView;
    }

    /**
     * Inflates the layout and binds the views with the given parent.
     *
     * @param inflater         The LayoutInflater to use.
     * @param parent           The parent ViewGroup to attach the inflated layout to.
     * @param attachToParent   Whether to attach the inflated layout to the parent.
     * @return A ReviewListBinding instance.
     */
    @NonNull
    public static ReviewListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the inflated root, which is the view bind needs.
        // With true it would return parent instead.
        View view = inflater.inflate(2131493221, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(view);
        }
        // The view is attached before it is bound, so a missing child throws after parent already
        // contains the view.
        return bind(view);
    }

    /**
     * Binds the views to the layout.
     *
     * @param rootView The root view of the layout.
     * @return A ReviewListBinding instance.
     */
    @NonNull
    public static ReviewListBinding bind(@NonNull View rootView) {
        // One id variable is reused for all 47 lookups, and the exception message reads it at
        // throw time. Each reassignment must stay directly above its own lookup, or the message
        // names the wrong view.
        int id = 2131296273; // Unique ID for the top section
        // findChildViewById takes its return type from the declared variable. A view of another
        // class at this ID throws ClassCastException at this assignment instead of reaching the
        // null check.
        ConstraintLayout topSection = ViewBindings.findChildViewById(rootView, id);
        if (topSection == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131296404; // ID for the middle section
        ConstraintLayout middleSection = ViewBindings.findChildViewById(rootView, id);
        if (middleSection == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131296405; // ID for the item list
        // This binding only locates the list and sets neither an adapter nor a layout manager on
        // it.
        RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
        if (itemList == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131296624; // ID for the primary icon
        CustomIconTextViewBrandingV2 primaryIcon = ViewBindings.findChildViewById(rootView, id);
        if (primaryIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131296625; // ID for the secondary icon
        CustomIconTextViewBrandingV2 secondaryIcon = ViewBindings.findChildViewById(rootView, id);
        if (secondaryIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131296793; // ID for the info card
        CardView infoCard = ViewBindings.findChildViewById(rootView, id);
        if (infoCard == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131296877; // ID for the header row
        LinearLayout headerRow = ViewBindings.findChildViewById(rootView, id);
        if (headerRow == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131296912; // ID for the rating section
        ConstraintLayout ratingSection = ViewBindings.findChildViewById(rootView, id);
        if (ratingSection == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131296913; // ID for the review row
        LinearLayout reviewRow = ViewBindings.findChildViewById(rootView, id);
        if (reviewRow == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131297338; // ID for the price section
        ConstraintLayout priceSection = ViewBindings.findChildViewById(rootView, id);
        if (priceSection == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131297686; // ID for the footer section
        ConstraintLayout footerSection = ViewBindings.findChildViewById(rootView, id);
        if (footerSection == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131297952; // ID for the thumbnail image
        AppCompatImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
        if (thumbnailImage == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131298001; // ID for the badge image
        AppCompatImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
        if (badgeImage == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131298003; // ID for the branding image
        CustomImageViewBranding brandingImage = ViewBindings.findChildViewById(rootView, id);
        if (brandingImage == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131298098; // ID for the top divider
        // The four dividers are typed as plain View, so any view class at these IDs passes. Only
        // their presence is checked.
        View dividerTop = ViewBindings.findChildViewById(rootView, id);
        if (dividerTop == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131298099; // ID for the middle divider
        View dividerMiddle = ViewBindings.findChildViewById(rootView, id);
        if (dividerMiddle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131298100; // ID for the lower divider
        View dividerLower = ViewBindings.findChildViewById(rootView, id);
        if (dividerLower == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131298101; // ID for the end divider
        View dividerEnd = ViewBindings.findChildViewById(rootView, id);
        if (dividerEnd == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131298137; // ID for the stats row
        LinearLayout statsRow = ViewBindings.findChildViewById(rootView, id);
        if (statsRow == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131298138; // ID for the action row
        LinearLayout actionRow = ViewBindings.findChildViewById(rootView, id);
        if (actionRow == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131298173; // ID for the detail row
        // detailRow and detailsRow are separate fields bound to different IDs. Their similar names
        // make them easy to swap in the constructor call.
        LinearLayout detailRow = ViewBindings.findChildViewById(rootView, id);
        if (detailRow == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131298211; // ID for the summary section
        ConstraintLayout summarySection = ViewBindings.findChildViewById(rootView, id);
        if (summarySection == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131298514; // ID for the title text
        CustomTextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131298515; // ID for the tag row
        LinearLayout tagRow = ViewBindings.findChildViewById(rootView, id);
        if (tagRow == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131298516; // ID for the subtitle text
        CustomTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131298681; // ID for the promo card
        CardView promoCard = ViewBindings.findChildViewById(rootView, id);
        if (promoCard == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131298692; // ID for the small rating bar
        RatingBarSvgSmall ratingBarSmall = ViewBindings.findChildViewById(rootView, id);
        if (ratingBarSmall == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131298694; // ID for the gap rating bar
        RatingBarSvgViewGap ratingBarGap = ViewBindings.findChildViewById(rootView, id);
        if (ratingBarGap == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131298763; // ID for the content container
        // contentContainer and overlayContainer are descendants found by ID. Neither is the root,
        // because findChildViewById never matches rootView itself.
        RelativeLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
        if (contentContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131298778; // ID for the overlay container
        RelativeLayout overlayContainer = ViewBindings.findChildViewById(rootView, id);
        if (overlayContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131298971; // ID for the description text
        CustomTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
        if (descriptionText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131298972; // ID for the details row
        LinearLayout detailsRow = ViewBindings.findChildViewById(rootView, id);
        if (detailsRow == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131298973; // ID for the price text
        CustomTextView priceText = ViewBindings.findChildViewById(rootView, id);
        if (priceText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131299094; // ID for the banner binding
        // The banner is found as a plain View and then handed to its nested binding, which checks
        // its own children.
        View bannerView = ViewBindings.findChildViewById(rootView, id);
        if (bannerView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // A view missing inside the banner makes IconPairTextBinding.bind fail, and that failure
        // propagates even though every earlier check here passed.
        IconPairTextBinding bannerBinding = IconPairTextBinding.bind(bannerView);

        id = 2131299145; // ID for the discount text
        CustomTextView discountText = ViewBindings.findChildViewById(rootView, id);
        if (discountText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131299146; // ID for the caption text
        AppCompatTextView captionText = ViewBindings.findChildViewById(rootView, id);
        if (captionText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131299151; // ID for the subcaption text
        AppCompatTextView subcaptionText = ViewBindings.findChildViewById(rootView, id);
        if (subcaptionText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131299158; // ID for the value text
        AppCompatTextView valueText = ViewBindings.findChildViewById(rootView, id);
        if (valueText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131299188; // ID for the secondary value text
        AppCompatTextView secondaryValueText = ViewBindings.findChildViewById(rootView, id);
        if (secondaryValueText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131299189; // ID for the status text
        AppCompatTextView statusText = ViewBindings.findChildViewById(rootView, id);
        if (statusText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131299198; // ID for the timestamp text
        AppCompatTextView timestampText = ViewBindings.findChildViewById(rootView, id);
        if (timestampText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131299223; // ID for the code text
        CustomTextView codeText = ViewBindings.findChildViewById(rootView, id);
        if (codeText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131299225; // ID for the detail text
        CustomTextView detailText = ViewBindings.findChildViewById(rootView, id);
        if (detailText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131299246; // ID for the price label text
        AppCompatTextView priceLabelText = ViewBindings.findChildViewById(rootView, id);
        // getResourceName throws Resources.NotFoundException for an ID the resources do not know,
        // and that exception replaces the NullPointerException built here.
        if (priceLabelText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131299289; // ID for the date text
        AppCompatTextView dateText = ViewBindings.findChildViewById(rootView, id);
        if (dateText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131299387; // ID for the confirm button
        // confirmButton and cancelButton share a type. Swapping their IDs or their constructor
        // arguments compiles and silently exchanges the two buttons.
        SecondaryCustomButtonV2 confirmButton = ViewBindings.findChildViewById(rootView, id);
        if (confirmButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131299399; // ID for the cancel button
        SecondaryCustomButtonV2 cancelButton = ViewBindings.findChildViewById(rootView, id);
        // Passing this last check means all 47 child lookups succeeded. Only the root cast in the
        // return statement can still fail.
        if (cancelButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // Return a new instance of ReviewListBinding
        return new ReviewListBinding(
                (RelativeLayout) rootView,
                topSection,
                middleSection,
                itemList,
                primaryIcon,
                secondaryIcon,
                infoCard,
                headerRow,
                ratingSection,
                reviewRow,
                priceSection,
                footerSection,
                thumbnailImage,
                badgeImage,
                brandingImage,
                dividerTop,
                dividerMiddle,
                dividerLower,
                dividerEnd,
                statsRow,
                actionRow,
                detailRow,
                summarySection,
                titleText,
                tagRow,
                subtitleText,
                promoCard,
                ratingBarSmall,
                ratingBarGap,
                contentContainer,
                overlayContainer,
                descriptionText,
                detailsRow,
                priceText,
                bannerBinding,
                discountText,
                captionText,
                subcaptionText,
                valueText,
                secondaryValueText,
                statusText,
                timestampText,
                codeText,
                detailText,
                priceLabelText,
                dateText,
                confirmButton,
                cancelButton
        );
    }
}
