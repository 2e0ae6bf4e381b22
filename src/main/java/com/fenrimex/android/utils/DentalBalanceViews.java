/*
 * Builds and fills the views that show plan balances. It inflates progress-bar rows from
 * item_progress_bar for single cost bodies, and fills a title/amount pair of text views from a
 * list of bodies. createBalanceView and createProgressView take max and spent from a body, using
 * in- or out-of-network figures or a plain value. They set the bar, the limit text, and a check
 * icon when the two values are equal, then animate the bar. bindBalanceList collects deductible,
 * out-of-pocket and rx figures by body type and passes them to bindBalanceText. bindBalanceText
 * picks the first complete pair and writes its remaining amount through setAmountTexts.
 */
package com.fenrimex.android.utils;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrimex.android.R;
import com.fenrimex.android.network.models.response.dental.DentalBalanceCostBody;
import com.fenrimex.android.ui.common.views.CostProgressBar;

import java.util.List;

import animation.ProgressBarAnimation;

public class DentalBalanceViews {


    /**
     * Picks one figure in priority order: the deductible when both its values are present, else
     * medical out-of-pocket, else rx out-of-pocket. If none is complete, both text views are
     * hidden. isFirstTabSelected becomes setAmountTexts' inNetwork flag, which picks the title
     * format.
     */
    private static void bindBalanceText(TextView balanceTextView, TextView balanceTitleTextView,
                                        boolean isFirstTabSelected, Double medicalDeductibleMax, Double medicalDeductibleSpent,
                                        Double medicalOopMax, Double medicalOopSpent, Double rxOopMax, Double rxOopSpent) {

        if (medicalDeductibleSpent != null && medicalDeductibleMax != null) {
            bindDeductibleText(balanceTextView, balanceTitleTextView, isFirstTabSelected, medicalDeductibleMax, medicalDeductibleSpent,
                    medicalOopMax, medicalOopSpent);
        } else if (medicalOopMax != null && medicalOopSpent != null) {
            double amount = medicalOopMax - medicalOopSpent;
            // The remaining amount is clamped at zero, so overspending shows 0, not a negative
            // balance. For example, max 1000 and spent 1200 give -200, which is shown as 0.
            if (amount <= 0) {
                amount = 0;
            }
            setAmountTexts(balanceTextView, balanceTitleTextView, isFirstTabSelected, amount, UiUtils.getAppString(R.string.remaining), UiUtils.getAppString(R.string.oop_medical_no_period));
        } else if (rxOopMax != null && rxOopSpent != null) {
            double amount = rxOopMax - rxOopSpent;
            if (amount <= 0) {
                amount = 0;
            }
            setAmountTexts(balanceTextView, balanceTitleTextView, isFirstTabSelected, amount, UiUtils.getAppString(2131821048), UiUtils.getAppString(R.string.oop_rx_no_period));
        } else {
            balanceTextView.setVisibility(View.GONE);
            balanceTitleTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns null when the context or container is missing, or when the chosen network side lacks
     * a max or spent value. The view is inflated without attaching it, so callers add it
     * themselves. balanceCostBody must be non-null, since setBalanceTitle reads its type before
     * any check.
     */
    public static View createBalanceView(Context context, ViewGroup container, DentalBalanceCostBody balanceCostBody, boolean inNetwork) {
        if (context == null || container == null) {
            return null;
        }

        View view = LayoutInflater.from(context).inflate(R.layout.item_progress_bar, container, false);

        // The title comes from the body type; for types other than 1 and 2 the title view is
        // hidden.
        setBalanceTitle(balanceCostBody, view);

        Double max;
        Double spent;
        if (inNetwork) {
            if (balanceCostBody.getMax() == null ||
                    balanceCostBody.getMax().getInNet() == null ||
                    balanceCostBody.getSpent() == null ||
                    balanceCostBody.getSpent().getInNet() == null) {
                view.setVisibility(View.GONE);
                return null;
            } else {
                max = maxInNet(balanceCostBody);
                spent = spentInNet(balanceCostBody);
            }
        } else {
            if (balanceCostBody.getMax() == null ||
                    balanceCostBody.getMax().getOutOfNet() == null ||
                    balanceCostBody.getSpent() == null ||
                    balanceCostBody.getSpent().getOutOfNet() == null) {
                view.setVisibility(View.GONE);
                return null;
            } else {
                max = maxOutOfNet(balanceCostBody);
                spent = spentOutOfNet(balanceCostBody);
            }
        }

        if (max == null || spent == null) {
            view.setVisibility(View.GONE);
        } else {
            fillProgressView(context, balanceCostBody, view, max, spent);
        }

        return view;
    }

    /**
     * Variant for bodies that carry a single value instead of in- and out-of-network figures. The
     * title is fixed to the rx out-of-pocket string and the limit text ends with the
     * no_limit_balance string. Returns null when the context, container, max or spent is missing.
     */
    public static View createProgressView(Context context, ViewGroup container,
                                          DentalBalanceCostBody balanceCostBody) {
        if (context == null || container == null) {
            return null;
        }

        View view = LayoutInflater.from(context).inflate(R.layout.item_progress_bar, container, false);


        TextView balanceTitleTextView = view.findViewById(R.id.txt_balance_title);
        balanceTitleTextView.setText(R.string.oop_rx_no_period);

        Double max = balanceCostBody.getMax() != null && balanceCostBody.getMax().getValue() != null ? balanceCostBody.getMax().getValue() : null;
        Double spent = balanceCostBody.getSpent() != null && balanceCostBody.getSpent().getValue() != null ? balanceCostBody.getSpent().getValue() : null;


        if (max == null || spent == null) {
            view.setVisibility(View.GONE);
            return null;
        }

        CostProgressBar progressBar = view.findViewById(R.id.progress_bar);
        // The bar works in whole units because intValue truncates. For example, max 1500.75 and
        // spent 300.9 set the bar to 1500 and 300, while the text shows the formatted full spent
        // amount.
        progressBar.setMax(max.intValue());
        progressBar.setProgress(spent.intValue());
        progressBar.setText(String.format("%s", AppUtils.formatAmount(spent, true)));

        TextView textView = view.findViewById(R.id.txt_spending_limit);
        textView.setText(String.format("%s %s", AppUtils.formatAmount(max, true), context.getString(R.string.no_limit_balance)));

        ImageView checkImageView = view.findViewById(R.id.check_icon);
        // The finished icon is set only when the two Double values are exactly equal; spent above
        // max keeps the layout's default icon.
        if (max.equals(spent)) {
            checkImageView.setImageResource(R.drawable.all_progress_finish_icon);
        }

        //animate  the UI part (progress bar )
        animateProgress(progressBar, checkImageView, textView);

        return view;
    }

    /**
     * Each of these four helpers returns the in- or out-of-network figure of max or spent. It
     * returns null when the wrapper or the figure is missing.
     */
    private static Double maxInNet(DentalBalanceCostBody balanceCostBody) {
        return balanceCostBody.getMax() != null && balanceCostBody.getMax().getInNet() != null ? balanceCostBody.getMax().getInNet() : null;
    }

    private static Double spentInNet(DentalBalanceCostBody balanceCostBody) {
        return balanceCostBody.getSpent() != null && balanceCostBody.getSpent().getInNet() != null ? balanceCostBody.getSpent().getInNet() : null;
    }

    private static Double maxOutOfNet(DentalBalanceCostBody balanceCostBody) {
        return balanceCostBody.getMax() != null && balanceCostBody.getMax().getOutOfNet() != null ? balanceCostBody.getMax().getOutOfNet() : null;
    }

    private static Double spentOutOfNet(DentalBalanceCostBody balanceCostBody) {
        return balanceCostBody.getSpent() != null && balanceCostBody.getSpent().getOutOfNet() != null ? balanceCostBody.getSpent().getOutOfNet() : null;
    }


    /**
     * Both deductible values must be non-null, since the comparison unboxes them. While the
     * deductible is not yet met, the remaining deductible is shown. Once it is met, the medical
     * out-of-pocket remaining is shown if both of those values exist; otherwise the deductible
     * remaining, clamped to 0, is still shown. Example: max 500 and spent 200 show 300 under the
     * deductible titles. Spent 500, with an out-of-pocket max of 3000 and 800 spent, shows 2200
     * under the out-of-pocket titles.
     */
    private static void bindDeductibleText(TextView balanceTextView, TextView balanceTitleTextView, boolean inNetwork, Double medicalDeductibleMax, Double medicalDeductibleSpent, Double medicalOopMax, Double medicalOopSpent) {

        if (medicalDeductibleSpent < medicalDeductibleMax) {
            double amount = medicalDeductibleMax - medicalDeductibleSpent;
            if (amount <= 0) {
                amount = 0;
            }
            setAmountTexts(balanceTextView, balanceTitleTextView, inNetwork, amount, UiUtils.getAppString(2131821847), UiUtils.getAppString(R.string.remaining_label_no_period));
        } else {
            if (medicalOopSpent != null && medicalOopMax != null) {
                double amount = medicalOopMax - medicalOopSpent;

                if (amount <= 0) {
                    amount = 0;
                }
                setAmountTexts(balanceTextView, balanceTitleTextView, inNetwork, amount, UiUtils.getAppString(R.string.remaining), UiUtils.getAppString(R.string.oop_medical_no_period));
            } else {
                // remaining deductible
                double amount = medicalDeductibleMax - medicalDeductibleSpent;
                if (amount <= 0) {
                    amount = 0;
                }
                setAmountTexts(balanceTextView, balanceTitleTextView, inNetwork, amount, UiUtils.getAppString(2131821847), UiUtils.getAppString(R.string.remaining_label_no_period));
            }
        }
    }

    /**
     * The bar animates at once from 0 up to the progress already set on it, so progress must be
     * set before this call. After 300 ms, the check icon and limit text become visible and play
     * animate_image. new Handler() binds to the calling thread's looper, so this must run on a
     * thread that has one, such as the main thread.
     */
    private static void animateProgress(final CostProgressBar progressBar, final ImageView imageView, final TextView textView) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Start SHow image
                Animation m_animation;
                m_animation = AnimationUtils.loadAnimation(progressBar.getContext(), R.anim.animate_image);
                imageView.setVisibility(View.VISIBLE);
                textView.setVisibility(View.VISIBLE);
                imageView.startAnimation(m_animation);
                textView.startAnimation(m_animation);
            }
        }, 300);

        ProgressBarAnimation anim = new ProgressBarAnimation(progressBar, 0, progressBar.getProgress());
        progressBar.setAnimation(anim);
        anim.start();
    }

    /**
     * Shortcut for bindBalanceList that reads the in-network figures.
     */
    public static void bindBalances(List<DentalBalanceCostBody> balanceCostBody, TextView textView, TextView
            textView1, boolean showRemaining) {
        bindBalanceList(balanceCostBody, textView, textView1, showRemaining, true);
    }

    /**
     * Scans the list by body type. Type 1 fills the deductible pair and type 2 the medical
     * out-of-pocket pair. Type 3 fills the rx pair from plain values, but only when inNetwork is
     * true; other types are ignored. When a type repeats, the later entry wins. body must be
     * non-null. An empty list leaves every figure null, so both text views are hidden.
     * showRemaining only picks the title format, while inNetwork only chooses which figures are
     * read.
     */
    public static void bindBalanceList(List<DentalBalanceCostBody> body, TextView balanceTextView,
                                       TextView balanceTitleTextView, boolean showRemaining, boolean inNetwork) {

        Double medicalDeductibleMax = null;
        Double medicalDeductibleSpent = null;
        Double medicalOopMax = null;
        Double medicalOopSpent = null;
        Double rxOopMax = null;
        Double rxOopSpent = null;

        for (DentalBalanceCostBody entry : body) {
            switch (entry.getType()) {
                case 1:
                    if (inNetwork) {
                        medicalDeductibleMax = AppUtils.normalizeAmount(maxInNet(entry));
                        medicalDeductibleSpent = AppUtils.normalizeAmount(spentInNet(entry));
                    } else {
                        medicalDeductibleMax = AppUtils.normalizeAmount(maxOutOfNet(entry));
                        medicalDeductibleSpent = AppUtils.normalizeAmount(spentOutOfNet(entry));
                    }
                    break;
                case 2:
                    if (inNetwork) {
                        medicalOopMax = AppUtils.normalizeAmount(maxInNet(entry));
                        medicalOopSpent = AppUtils.normalizeAmount(spentInNet(entry));
                    } else {
                        medicalOopMax = AppUtils.normalizeAmount(maxOutOfNet(entry));
                        medicalOopSpent = AppUtils.normalizeAmount(spentOutOfNet(entry));
                    }
                    break;
                case 3:
                    if (!inNetwork) {
                        // Here continue moves on to the next list entry, so out-of-network
                        // summaries never get an rx figure.
                        continue;
                    }

                    Double maxVal = entry.getMax() != null && entry.getMax().getValue() != null ? entry.getMax().getValue() : null;
                    Double spentVal = entry.getSpent() != null && entry.getSpent().getValue() != null ? entry.getSpent().getValue() : null;

                    rxOopMax = AppUtils.normalizeAmount(maxVal);
                    rxOopSpent = AppUtils.normalizeAmount(spentVal);
                    break;
            }
        }

        bindBalanceText(balanceTextView, balanceTitleTextView, showRemaining, medicalDeductibleMax, medicalDeductibleSpent, medicalOopMax, medicalOopSpent, rxOopMax, rxOopSpent);
    }

    /**
     * The limit text is filled only for types 1 and 2; other types keep the layout's text.
     */
    private static void fillProgressView(Context context, DentalBalanceCostBody balanceCostBody, View view, Double max, Double spent) {
        CostProgressBar progressBar = view.findViewById(R.id.progress_bar);
        progressBar.setMax(max.intValue());
        progressBar.setProgress(spent.intValue());
        progressBar.setText(String.format("%s", AppUtils.formatAmount(spent, true)));
        TextView textView = view.findViewById(R.id.txt_spending_limit);
        if (balanceCostBody.getType() == 1) {
            textView.setText(String.format("%s %s", AppUtils.formatAmount(max, true), context.getString(R.string.limit_balance)));
        } else if (balanceCostBody.getType() == 2) {
            textView.setText(String.format("%s %s", AppUtils.formatAmount(max, true), context.getString(R.string.oop_progress_bar_maximum_text)));
        }

        ImageView checkImageView = view.findViewById(R.id.check_icon);
        if (max.equals(spent)) {
            checkImageView.setImageResource(R.drawable.all_progress_finish_icon);
        }

        //animate  the UI part (progress bar )
        animateProgress(progressBar, checkImageView, textView);
    }


    /**
     * Both views are made visible first. With the flag set, the title is amountText followed by
     * the remaining string, and the amount is formatted with false. Otherwise the title is
     * amountTitle alone and the amount is formatted with true.
     */
    private static void setAmountTexts(TextView balanceTextView, TextView balanceTitleTextView, boolean inNetwork,
                                       Double amount, String amountText, String amountTitle) {
        balanceTitleTextView.setVisibility(View.VISIBLE);
        balanceTextView.setVisibility(View.VISIBLE);
        if (inNetwork) {
            balanceTitleTextView.setText(String.format("%s %s", amountText, UiUtils.getAppString(R.string.remaining_no_period)));
            balanceTextView.setText(AppUtils.formatAmount(amount, false));
        } else {
            balanceTitleTextView.setText(amountTitle);
            balanceTextView.setText(AppUtils.formatAmount(amount, true));
        }
    }

    private static void setBalanceTitle(DentalBalanceCostBody balanceCostBody, View view) {
        TextView titleView = view.findViewById(R.id.txt_balance_title);
        switch (balanceCostBody.getType()) {
            case 1:
                titleView.setText(R.string.deductible_remaining);
                break;
            case 2:
                titleView.setText(R.string.limit_maximum_until_out_of_pocket);
                break;
            default:
                titleView.setVisibility(View.GONE);
        }
    }

}
