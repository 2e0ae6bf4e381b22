/*
 * Shows the extra notes for a provider listing, read from an AdditionalInfo object passed in the
 * fragment arguments: a state disclaimer, a general disclaimer, a correction notice with a
 * tappable email and phone number, and a last-updated line. newInstance wraps the object with
 * Parceler, and onContentViewCreated unwraps it and closes the host activity when the arguments or
 * the object are missing. The correction text is cut by two helpers that read different parts of
 * the same marked-up string, and their outputs are joined. Disclaimer binding goes through
 * showDisclaimer, which fills whichever header and text pair it is handed.
 */
package app.doctor;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.adapter.base.LinkClickListener;
import app.adapter.base.CategoryLoader;
import org.parceler.Parcels;
import app.ui.base.LoadingFragment;

import com.fenrimex.android.R;
import com.fenrimex.android.network.models.response.provider.AdditionalInfo;
import com.fenrimex.android.ui.common.activities.WebViewActivityV2;
import com.fenrimex.android.ui.common.views.CustomTextView;
import com.fenrimex.android.ui.common.views.SequoiaHtmlTextView;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.UiUtils;

public class ProviderDetailFragment extends LoadingFragment {
    /**
     * Set in onContentViewCreated; showDisclaimer reads it, so it must run only after this field
     * is filled.
     */
    AdditionalInfo additionalInfo;

    private void closeScreen() {
        if (getHostActivity() != null) {
            getHostActivity().finish();
        }
    }

    private SpannableString linkifyFirstTag(String content) {
        if (!content.contains("<e>")) {
            return new SpannableString("");
        }
        String firstReplacement = content.substring(0, content.indexOf("<e>"));
        String email = content.substring(content.indexOf("<e>") + 3, content.lastIndexOf("<e>"));
        content = firstReplacement + email;
        return UiUtils.createLinkSpan(content, email, new LinkClickListener() {
            @Override
            public void onLinkClicked(String link) {
                AppUtils.sendEmail(getHostActivity(), link);
            }
        });
    }

    /**
     * Takes the text after the last <e>, or the whole string when there is no <e>, then keeps what
     * precedes the first <ph> plus the number between the <ph> pair, linked to the dialer. For the
     * example above the rest " or call <ph>123<ph>" becomes " or call 123". Text with no <ph> is
     * returned as plain text, so a string with neither marker comes back whole.
     */
    private SpannableString linkifySecondTag(String content) {
        int length = content.length();
        String substring;
        if (content.contains("<e>")) {
            substring = content.substring(content.lastIndexOf("<e>") + 3, length);
        } else {
            if (!content.contains("<ph>")) {
                return new SpannableString(content);
            }
            substring = content;
        }
        if (!substring.contains("<ph>")) {
            return new SpannableString(substring);
        }
        String firstReplacement = substring.substring(0, substring.indexOf("<ph>"));
        String phone = substring.substring(substring.indexOf("<ph>") + 4, substring.lastIndexOf("<ph>"));
        substring = firstReplacement + phone;
        return UiUtils.createLinkSpan(substring, phone, new LinkClickListener() {
            @Override
            public void onLinkClicked(String link) {
                AppUtils.dialPhone(getHostActivity(), link);
            }
        });
    }

    public static ProviderDetailFragment newInstance(AdditionalInfo additionalInfo) {
        Bundle bundle = new Bundle();
        ProviderDetailFragment providerDetailFragment = new ProviderDetailFragment();
        // The key must match the one read in onContentViewCreated.
        bundle.putParcelable("additional_info", Parcels.wrap(additionalInfo));
        providerDetailFragment.setArguments(bundle);
        return providerDetailFragment;
    }

    /**
     * Both views are made visible first and then each one whose value is empty is hidden again.
     * This matters because the same pair may have been hidden earlier by the caller's own checks.
     */
    private void showDisclaimer(SequoiaHtmlTextView disclaimerText, CustomTextView disclaimerHeader) {
        disclaimerText.setVisibility(View.VISIBLE);
        disclaimerHeader.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(additionalInfo.getDisclaimerDetailHeading())) {
            disclaimerHeader.setText(additionalInfo.getDisclaimerDetailHeading());
        } else {
            disclaimerHeader.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(additionalInfo.getDisclaimerDetailDesc())) {
            // Only the phrase from R.string.txt_partner_site inside the description becomes a
            // link. LinkMovementMethod is set so taps on that span reach the listener.
            disclaimerText.setText(UiUtils.createLinkSpan(additionalInfo.getDisclaimerDetailDesc(), getString(R.string.txt_partner_site), link -> openDashboardLink(link)));
            disclaimerText.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            disclaimerText.setVisibility(View.GONE);
        }
    }

    /**
     * The tapped url is not used; a fixed address opens, and only while the dashboardAndSettings
     * feature is enabled.
     */
    private void openDashboardLink(String url) {
        if (AppUtils.isFeatureEnabled("dashboardAndSettings")) {
            WebViewActivityV2.startFromActivity(getHostActivity(), "https://www.insurance-partner.example", null, null);
        }
    }

    @Override
    protected void onContentViewCreated(View contentView) {
        super.onContentViewCreated(contentView);
        // Without arguments there is nothing to show, so the host activity is finished.
        if (getArguments() == null) {
            closeScreen();
        } else {
            additionalInfo = Parcels.unwrap(getArguments().getParcelable("additional_info"));
            if (additionalInfo == null) {
                closeScreen();
                return;
            }
            final SequoiaHtmlTextView stateDisclaimerText = contentView.findViewById(R.id.tv_state_disclaimer);
            final SequoiaHtmlTextView disclaimerText = contentView.findViewById(R.id.tv_disclaimer_detail_desc);
            final CustomTextView disclaimerHeader = contentView.findViewById(R.id.tv_disclaimer_detail_heading);
            final CustomTextView stateDisclaimerHeader = contentView.findViewById(R.id.tv_state_disclaimer_header);
            // With state HTML present, the state views show it and the general disclaimer goes to
            // the detail views. Without it, the general disclaimer is placed in the state views
            // instead, and the detail views keep their layout visibility.
            if (!TextUtils.isEmpty(additionalInfo.getStateDisclaimerHtml())) {
                if (!TextUtils.isEmpty(additionalInfo.getStateDisclaimerTitle())) {
                    // The title is followed by the colon string resource.
                    stateDisclaimerHeader.setText(String.format("%s%s", additionalInfo.getStateDisclaimerTitle(),
                            getString(R.string.colon)));
                } else {
                    stateDisclaimerHeader.setVisibility(View.GONE);
                }
                stateDisclaimerText.setHtml(additionalInfo.getStateDisclaimerHtml());
                // Limits the state text to two lines with a read-more label that expands to the
                // full HTML.
                stateDisclaimerText.truncateText(2, getString(R.string.txt_read_more), additionalInfo.getStateDisclaimerHtml());
                showDisclaimer(disclaimerText, disclaimerHeader);
            } else {
                showDisclaimer(stateDisclaimerText, stateDisclaimerHeader);
            }


            TextView correctionHeading = contentView.findViewById(R.id.tv_correction_heading);
            TextView correctionText = contentView.findViewById(R.id.tv_correction_text);
            if (!TextUtils.isEmpty(additionalInfo.getSendACorrectionHeading())) {
                correctionHeading.setText(additionalInfo.getSendACorrectionHeading());
            } else {
                correctionHeading.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(additionalInfo.getSendACorrectionText())) {
                correctionText.setText(TextUtils.concat(linkifyFirstTag(additionalInfo.getSendACorrectionText()), linkifySecondTag(additionalInfo.getSendACorrectionText())));
                correctionText.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                correctionText.setVisibility(View.GONE);
            }

            TextView date = contentView.findViewById(R.id.tv_date);
            if (!TextUtils.isEmpty(additionalInfo.getProviderInfoLastModifiedDate())) {
                date.setText(String.format("%s %s ", getString(R.string.info_updated),
                        additionalInfo.getProviderInfoLastModifiedDate()));
            } else {
                // With no date the label is still shown, followed by blank spaces.
                date.setText(String.format("%s %s ", getString(R.string.info_updated), ""));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_provider_detail, container, false);
    }

    @Override
    public long getFragmentId() {
        return 0L;
    }

    @Override
    public CategoryLoader getDataSource() {
        return null;
    }

}
