/*
 * Fills a provider row view from a Provider, with two variants chosen by searchType. Type 4 uses a
 * formatted name, a list of phone numbers and a list of languages. Every other type uses the full
 * name, a single phone number and a preformatted language string. Both variants label specialties
 * the same way, using the structured specialty list when the V2 preference flag is on and the
 * plain string list otherwise. Both show distance in miles. Phone numbers are added as tappable
 * TextViews that dial through AppUtils.
 */
package com.fenrimex.android.utils;

import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.Provider;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.global.SequoiaApplication;
import com.fenrimex.android.network.models.response.provider.Specialty;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ProviderViewBinder {

    /**
     * Returns the same view it was given. User type and accepting-new-patients are always hidden.
     * Specialty and language text is set only when data exists, and otherwise keeps whatever the
     * view held before. A null distance shows "0.0 mi". Otherwise UiUtils.formatFloat output is
     * shown with " mi" appended.
     */
    public static View bindProviderView(View view, Provider provider, int searchType) {
        LinearLayout phoneListContainer;
        TextView providerName;
        TextView providerAddress;
        TextView providerSpecialty;
        TextView providerLanguage;
        TextView providerUserType;
        TextView providerAcceptingNewPatients;
        TextView providerDistance;

        providerName = view.findViewById(R.id.tv_name);
        providerAddress = view.findViewById(R.id.tv_address);
        providerSpecialty = view.findViewById(R.id.tv_specialty);
        providerLanguage = view.findViewById(R.id.tv_language);
        providerUserType = view.findViewById(R.id.tv_user_type);
        providerAcceptingNewPatients = view.findViewById(R.id.tv_accepting_new_patients);
        providerDistance = view.findViewById(R.id.tv_distance);
        phoneListContainer = view.findViewById(R.id.phone_list_container);

        providerAddress.setText(provider.getAddress1());
        providerUserType.setVisibility(View.GONE);
        providerAcceptingNewPatients.setVisibility(View.GONE);

        if (searchType == 4) {
            providerName.setText(AppUtils.formatName(provider.getName()));
            if (provider.getPhoneNumbers() != null && !provider.getPhoneNumbers().isEmpty()) {
                addPhoneNumbers(phoneListContainer, provider.getPhoneNumbers());
            }
            // Only the V2 branch forces the specialty view visible. The plain-list branch leaves
            // its visibility as the layout had it.
            if (AppPref.isQuanotixV2Enabled()) {
                if (provider.getSpecialtiesList() != null && !provider.getSpecialtiesList().isEmpty()) {
                    String specialty = formatSpecialties(provider.getSpecialtiesList());
                    providerSpecialty.setText(String.format("%s %s", UiUtils.getAppString(2131821064), specialty));
                    providerSpecialty.setVisibility(View.VISIBLE);
                }
            } else if (provider.getSpecialities() != null && !provider.getSpecialities().isEmpty()) {
                String specialty = joinStrings(provider.getSpecialities());
                providerSpecialty.setText(String.format("%s %s", UiUtils.getAppString(2131821064), specialty));
            }
            bindLanguages(provider, providerLanguage);
            if (provider.getDistance() == null) {
                providerDistance.setText("0.0 mi");
            } else {
                providerDistance.setText(UiUtils.formatFloat(provider.getDistance().floatValue()) + " mi");
            }
        } else {
            providerName.setText(provider.getFullName());
            addPhoneLink(phoneListContainer, provider.getPhoneNumber());

            if (AppPref.isQuanotixV2Enabled()) {
                if (provider.getSpecialtiesList() != null && !provider.getSpecialtiesList().isEmpty()) {
                    String specialty = formatSpecialties(provider.getSpecialtiesList());
                    providerSpecialty.setText(String.format("%s %s", UiUtils.getAppString(2131821064), specialty));
                    providerSpecialty.setVisibility(View.VISIBLE);
                }
            } else if (provider.getSpecialities() != null && !provider.getSpecialities().isEmpty()) {
                String specialty = joinStrings(provider.getSpecialities());
                providerSpecialty.setText(String.format("%s %s", UiUtils.getAppString(2131821064), specialty));
            }
            if (!TextUtils.isEmpty(provider.getFormattedLanguage())) {
                providerLanguage.setText(String.format("%s %s", UiUtils.getAppString(2131821002), provider.getFormattedLanguage()));
            }
            if (provider.getDistance() == null) {
                providerDistance.setText("0.0 mi");
            } else {
                providerDistance.setText(UiUtils.formatFloat(provider.getDistance().floatValue()) + " mi");
            }
        }
        return view;
    }

    /**
     * Joins the strings with ", ", so ["English", "Spanish"] becomes "English, Spanish". An empty
     * list gives "".
     */
    private static String joinStrings(List<String> results) {
        final StringBuilder str = new StringBuilder("");
        for (int i = 0; i < results.size(); i++) {
            final String s = results.get(i);
            if (i == 0)
                str.append(s);
            else {
                str.append(", ");
                str.append(s);
            }
        }
        return str.toString();
    }

    /**
     * Clears the container first, so rebinding a recycled view does not duplicate numbers. Each
     * number is formatted for the US country code. The ", " separators are separate, non-clickable
     * TextViews, so tapping a separator does not dial.
     */
    private static void addPhoneNumbers(LinearLayout linearPhones, List<String> phoneNumbers) {
        linearPhones.removeAllViews();
        for (int i = 0; i < phoneNumbers.size(); i++) {
            String number = PhoneNumberUtils.formatNumber(phoneNumbers.get(i), Locale.US.getCountry());
            if (i == 0) {
                appendPhoneLink(linearPhones, number);
            } else {
                TextView collon = new TextView(linearPhones.getContext());
                collon.setText(", ");
                linearPhones.addView(collon);
                appendPhoneLink(linearPhones, number);
            }
        }
    }

    /**
     * Null entries are skipped. The separator is added only once the builder has text, so [null,
     * Cardiology, Surgery] gives "Cardiology, Surgery" with no leading comma.
     */
    public static String formatSpecialties(List<Specialty> specialties) {
        if (specialties == null || specialties.isEmpty())
            return "";

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < specialties.size(); i++) {
            Specialty specialty = specialties.get(i);
            if (specialty == null)
                continue;

            if (builder.length() == 0)
                builder.append(specialty.getName());
            else {
                builder.append(", ");
                builder.append(specialty.getName());
            }
        }
        return builder.toString();
    }

    /**
     * The instanceof test is false for null, so a provider without languages leaves the view
     * untouched. Null entries are dropped before joining, and an all-null list sets no text.
     */
    private static void bindLanguages(Provider provider, TextView providerLanguage) {
        if (provider.getLanguages() instanceof List) {
            List<String> languages = new ArrayList<String>();
            for (String language : provider.getLanguages()) {
                if (language != null) {
                    languages.add(language);
                }
            }
            if (!languages.isEmpty()) {
                String language = joinStrings(languages);
                providerLanguage.setText(String.format("%s %s", UiUtils.getAppString(2131821002), language));
            }
        }
    }

    /**
     * Single-number variant: replaces any numbers already in the container with one link.
     */
    private static void addPhoneLink(LinearLayout linearPhones, final String phoneNumber) {
        linearPhones.removeAllViews();
        appendPhoneLink(linearPhones, phoneNumber);
    }

    // adds a tappable phone number without clearing the numbers already shown
    private static void appendPhoneLink(LinearLayout linearPhones, final String phoneNumber) {
        TextView textView = new TextView(linearPhones.getContext());
        textView.setText(phoneNumber);
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), 2131099690));
        textView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dials with the application context instead of the row's context,
                        // captured when the link is built.
                        AppUtils.dialPhone(SequoiaApplication.getAppContext(), phoneNumber);
                    }
                });
        linearPhones.addView(textView);
    }

}
