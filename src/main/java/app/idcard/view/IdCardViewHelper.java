/*
 * Static helpers for ID card views: inflating label/value rows, mapping a card's type number to a
 * code, and setting a member-id view's text and link styling. Both member-id binders choose text
 * in the same order: display text, then a digital-card prompt for non-dependent cards, then the
 * member id, then the processing status. When the card has a digital card and is not bound as
 * dependent, both make the view a tinted link whose tap sends the display text to a
 * ResultListener. They differ in where the colors come from and in how much they reset first.
 * openWebPage passes the URL and a bundle with the card type to AnalyticsTracker.
 */
package app.idcard.view;

import app.analytics.AnalyticsTracker;

import app.analytics.RequestBundleBuilder;

import app.callbacks.ResultListener;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.IdCardVo;
import com.fenrimex.android.ui.common.models.Branding;
import com.fenrimex.android.utils.AccentColorDerivates;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.BrandingHolder;
import com.fenrimex.android.utils.BrandingV2Util;
import com.fenrimex.android.utils.LogUtils;
import com.fenrimex.android.utils.UiUtils;

public class IdCardViewHelper {
    private static final String TAG = "c";

    /**
     * Inflated with attachToRoot false, so the caller must add the returned view to viewGroup. An
     * empty label or value hides only that side. Example: an empty label with value "X" shows only
     * "X".
     */
    public static View createRow(ViewGroup viewGroup, String label, String value) {
        View layout = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.id_card_row, viewGroup, false);

        TextView labelView = layout.findViewById(R.id.label);
        labelView.setText(label);
        if (UiUtils.isEmpty(label)) {
            labelView.setVisibility(View.GONE);
        }

        TextView valueView = layout.findViewById(R.id.value);
        valueView.setText(value);
        if (UiUtils.isEmpty(value)) {
            valueView.setVisibility(View.GONE);
        }

        return layout;
    }

    /**
     * Maps type 1 to 4, 2 to 5 and 3 to 6. Any other type, or a null card, keeps the default 4.
     * Example: type 2 gives 5.
     */
    public static long getCardTypeCode(IdCardVo idCardVo) {
        long cardTypeCode = 4L;
        if (idCardVo != null) {
            switch (idCardVo.getCardTypeIntFromString()) {
                case 1:
                    cardTypeCode = 4L;
                    break;
                case 2:
                    cardTypeCode = 5L;
                    break;
                case 3:
                    cardTypeCode = 6L;
                    break;
            }
        }

        return cardTypeCode;
    }

    /**
     * Returns the same constant whatever the card is.
     */
    public static String getProcessingStatus(IdCardVo idCard) {
        return "In Process";
    }

    /**
     * Unlike createRow, this does not hide empty values. The row is not attached to viewGroup.
     */
    public static View createPairRow(ViewGroup viewGroup, String label, String value) {
        View layout = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.id_card_pair_row, viewGroup, false);

        TextView labelView = layout.findViewById(R.id.labelTextView);
        TextView valueView = layout.findViewById(R.id.valueTextView);
        labelView.setText(label);
        valueView.setText(value);

        return layout;
    }

    /**
     * Requires an exact, case-sensitive match. A null card or a null category gives false.
     */
    public static boolean isBasicCategory(IdCardVo idCardVo) {
        return idCardVo != null && idCardVo.getCategoryExperience() != null && idCardVo.getCategoryExperience().equals("basic");
    }

    /**
     * Both click handlers send the card's display text. A null listener makes the tap a no-op.
     */
    private static void onDigitalCardClick(ResultListener listener, IdCardVo idCard, View view) {
        if (listener != null) {
            listener.onResult(AppUtils.getCardDisplayText(idCard));
        }
    }

    private static void onCardItemClick(ResultListener listener, IdCardVo idCard, View view) {
        if (listener != null) {
            listener.onResult(AppUtils.getCardDisplayText(idCard));
        }
    }

    public static void bindMemberName(TextView memberNameView, IdCardVo idCard, boolean isDependent, ResultListener callback) {
        if (AppUtils.hasCardDisplayText(idCard)) {
            memberNameView.setText(AppUtils.getCardDisplayText(idCard));
        } else if (!AppUtils.hasCardDisplayText(idCard) && AppUtils.hasDigitalCard(idCard) && !isDependent) {
            memberNameView.setText(UiUtils.getString(R.string.airwatch_view_digital_card));
        } else if (AppUtils.hasMemberId(idCard)) {
            memberNameView.setText(idCard.getMemberId());
        } else {
            memberNameView.setText(getProcessingStatus(idCard));
        }

        Branding branding = BrandingHolder.getBranding2();

        int themeTextLinkColor = ContextCompat.getColor(memberNameView.getContext(), R.color.theme_text_link_color);
        int iconColor = ContextCompat.getColor(memberNameView.getContext(), R.color.icon_color);

        // Branding colors override the resource defaults. If the link color parses but the icon
        // color is malformed, the parsed link color is kept and the icon color stays at its
        // default, with the error logged.
        if (branding != null) {
            try {
                themeTextLinkColor = Color.parseColor(branding.getThemeTextLinkColor());
                iconColor = Color.parseColor(branding.getIconColor());
            } catch (IllegalArgumentException e) {
                LogUtils.reportError(TAG, e.getMessage(), e, false);
            }
        }

        // No branch removes an existing click listener, which is why refreshMemberId clears it
        // before calling. The dependent branch also leaves the text color unchanged.
        if (AppUtils.hasDigitalCard(idCard) && !isDependent) {
            memberNameView.setTextColor(themeTextLinkColor);
            memberNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_chevron_right, 0);
            for (Drawable drawable : memberNameView.getCompoundDrawables()) {
                if (drawable != null) {
                    drawable.setColorFilter(new PorterDuffColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP));
                }
            }

            memberNameView.setOnClickListener(view -> onDigitalCardClick(callback, idCard, view));
        } else if (isDependent) {
            memberNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            memberNameView.setTextColor(ContextCompat.getColor(memberNameView.getContext(), R.color.id_card_member_name_color));
            memberNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /**
     * Resets the listener and the background first, so rebinding a reused view for a card without
     * a digital card leaves no old tap handler or touch highlight behind.
     */
    public static void bindActionableText(TextView textView, IdCardVo idCard, boolean isDependent, ResultListener callback) {
        textView.setOnClickListener(null);
        textView.setBackgroundResource(0);
        if (AppUtils.hasCardDisplayText(idCard)) {
            textView.setText(AppUtils.getCardDisplayText(idCard));
        } else if (!AppUtils.hasCardDisplayText(idCard) && AppUtils.hasDigitalCard(idCard) && !isDependent) {
            textView.setText(UiUtils.getString(R.string.airwatch_view_digital_card));
        } else if (AppUtils.hasMemberId(idCard)) {
            textView.setText(idCard.getMemberId());
        } else {
            textView.setText(IdCardViewHelper.getProcessingStatus(idCard));
        }

        // Colors come from the accent and icon color singletons rather than from branding parsing,
        // so there is no parse failure to handle.
        int themeTextLinkColor = AccentColorDerivates.INSTANCE.getAccentColor2();
        int iconColor = BrandingV2Util.INSTANCE.getIconColor();

        if (AppUtils.hasDigitalCard(idCard) && !isDependent) {
            textView.setTextColor(themeTextLinkColor);
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_chevron_right, 0);
            for (Drawable drawable : textView.getCompoundDrawables()) {
                if (drawable != null) {
                    drawable.setColorFilter(new PorterDuffColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP));
                }
            }

            textView.setCompoundDrawablePadding(UiUtils.dpToPx(5));

            // Resolving the theme's selectableItemBackground gives the link the standard touch
            // feedback. The background is cleared again on the next bind.
            TypedValue outValue = new TypedValue();
            textView.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
            textView.setBackgroundResource(outValue.resourceId);

            textView.setOnClickListener(view -> onCardItemClick(callback, idCard, view));
        } else if (isDependent) {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.id_card_member_name_color));
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    public static void openWebPage(String url, IdCardVo idCard) {
        // The card type in the analytics bundle is the opened card's.
        Bundle bundle = new RequestBundleBuilder().
                setCardType(idCard.getCardType()).toBundle();
        AnalyticsTracker.trackBundle(url, bundle);
    }
}
