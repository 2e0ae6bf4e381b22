/*
 * Binds provider data onto list-item and card views and builds a few related models from fixed
 * JSON templates or server responses. The two public bind methods pick bindProviderDetails or
 * bindProviderDetailsLegacy by the QuanoTix V2 flag, then set the bookmark icon. The detail
 * binders fill name, address, distance, specialty, rating, phone and badge views; phone views come
 * from addPhoneText or addPhoneRow. Each of those two clears the container before adding, so the
 * multi-number helpers collect every new child and re-add them together at the end. The remaining
 * static helpers join names, map category ids to slugs, convert doctor records to sorted
 * Providers, open a map intent and style a selection row.
 */
package app.provider.ui;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.Category;
import com.fenrimex.android.db.greendao.models.Provider;
import com.fenrimex.android.db.greendao.models.ProviderVo;
import com.fenrimex.android.global.SequoiaApplication;
import com.fenrimex.android.global.RsaKeyPair;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.response.provider.QuanoTixType;
import com.fenrimex.android.network.models.response.provider.MyDoctorData;
import com.fenrimex.android.network.models.response.provider.ProviderF;
import com.fenrimex.android.network.models.response.provider.SpecialityData;
import com.fenrimex.android.network.models.response.provider.SpecialityResponse;
import com.fenrimex.android.network.models.response.provider.Specialty;
import com.fenrimex.android.ui.common.views.CustomIconTextViewBranding;
import com.fenrimex.android.ui.common.views.CustomIconTextViewBrandingV2;
import com.fenrimex.android.ui.common.views.RatingBarSvgSmall;
import com.fenrimex.android.utils.LogUtils;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.UiUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Holds only static helpers and no fields; each call works from its arguments and the flag read
 * from AppPref at that moment.
 */
public class ProviderViews {

    /**
     * Binds a card with showBadges false, then sets the bookmark icon: a null saved flag hides it,
     * true shows ic_bookmarked and false shows ic_save. Returns the same itemView it was given.
     */
    public static View bindProviderCard(View itemView, Provider provider, int viewMode, boolean showIcons) {
        if (AppPref.isQuanotixV2Enabled()) {
            bindProviderDetails(itemView, provider, viewMode, false);
        } else {
            bindProviderDetailsLegacy(itemView, provider, viewMode, false);
        }
        // The card layout may lack the bookmark view, so every use of ivSave is guarded against
        // null.
        ImageView ivSave = itemView.findViewById(R.id.ivSave);
        if (ivSave != null) {
            if (provider.getIsDoctorSaved() == null) {
                ivSave.setVisibility(View.GONE);
            } else {
                ivSave.setVisibility(View.VISIBLE);
                if (provider.getIsDoctorSaved()) {
                    ivSave.setImageResource(R.drawable.ic_bookmarked);
                } else {
                    ivSave.setImageResource(R.drawable.ic_save);
                }
            }
        }
        // Runs after the saved-state branch, so showIcons true hides the icon whatever that state
        // is.
        if (showIcons && ivSave != null) {
            ivSave.setVisibility(View.GONE);
        }
        return itemView;
    }

    /**
     * Same flow as bindProviderCard but with showBadges true. Unlike the card, a null saved flag
     * here shows the bookmarked icon instead of hiding it.
     */
    public static void bindProviderListItem(View itemView, Provider provider, int viewMode, boolean showIcons) {
        if (AppPref.isQuanotixV2Enabled()) {
            bindProviderDetails(itemView, provider, viewMode, true);
        } else {
            bindProviderDetailsLegacy(itemView, provider, viewMode, true);
        }
        ImageView ivSave = itemView.findViewById(R.id.ivSave);
        if (ivSave != null) {
            if (provider.getIsDoctorSaved() == null) {
                ivSave.setVisibility(View.VISIBLE);
                ivSave.setImageResource(R.drawable.ic_bookmarked);
            } else {
                ivSave.setVisibility(View.VISIBLE);
                if (provider.getIsDoctorSaved()) {
                    ivSave.setImageResource(R.drawable.ic_bookmarked);
                } else {
                    ivSave.setImageResource(R.drawable.ic_save);
                }
            }
            // Overrides the icon chosen above, so showIcons true always leaves the icon hidden.
            if (showIcons) {
                ivSave.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Legacy binder, used by the public methods when the V2 flag is off. The address, language,
     * specialty, employee-pick and notes views are dereferenced without null checks, so the layout
     * must contain them; the rating, rating row and accepting-new views are optional. viewMode 4
     * shows the formatted name, the full phone list, languages and the accepting-new badge; any
     * other mode shows the full name, one phone number and the formatted language.
     */
    private static void bindProviderDetailsLegacy(View itemView, Provider provider, int viewMode, boolean showBadges) {
        TextView tvNotes = itemView.findViewById(R.id.tvNotes);
        TextView tvSpecialty = itemView.findViewById(R.id.tvSpecialty);
        LinearLayout llPhone = itemView.findViewById(R.id.llPhone);
        CustomIconTextViewBranding addressLayout = itemView.findViewById(R.id.addresslayout);
        CustomIconTextViewBranding languageLayout = itemView.findViewById(R.id.languageslayout);
        AppCompatTextView tvEmployeePick = itemView.findViewById(R.id.tvEmployeePick);
        LinearLayoutCompat llRating = itemView.findViewById(R.id.llRating);
        RatingBarSvgSmall ratingBar = itemView.findViewById(R.id.ratingbar);
        AppCompatTextView ratingText = itemView.findViewById(R.id.textview_rating);
        AppCompatTextView acceptingNewText = itemView.findViewById(R.id.acceptingNewText);


        TextView address = addressLayout.getTextView();
        TextView language = languageLayout.getTextView();
        // Distance is shown as UiUtils.formatFloat of the value plus " mi"; a null distance shows
        // the fixed text "0.0 mi".
        if (AppPref.isQuanotixV2Enabled()) {
            address.setText(provider.getAddress1());
            AppCompatTextView tvDistance = itemView.findViewById(R.id.tvDistance);
            if (provider.getDistance() != null) {
                tvDistance.setText(UiUtils.formatFloat(provider.getDistance()) + " mi");
            } else {
                tvDistance.setText("0.0 mi");
            }
        } else {
            address.setText(provider.getAddress1());
        }
        // Specialities are plain strings joined by joinNames, which drops empty entries; a null or
        // empty list hides the specialty view. The "%s" format returns the joined text unchanged.
        if ((provider.getSpecialities() == null) || provider.getSpecialities().isEmpty()) {
            tvSpecialty.setVisibility(View.GONE);
        } else {
            String specialtyText = String.format("%s", joinNames(provider.getSpecialities()));
            tvSpecialty.setText(specialtyText);
            tvSpecialty.setVisibility(View.VISIBLE);
        }


        if (provider.getEmployeesPick()) {
            tvEmployeePick.setVisibility(View.VISIBLE);
        } else {
            tvEmployeePick.setVisibility(View.GONE);
        }


        // The rating is shown only when both the bar and its text exist and an average is present;
        // an average of 4.5f gives the text "4.5". If either view is missing, none of the three
        // rating views is touched.
        if ((ratingBar != null) && (ratingText != null)) {
            if ((provider.getRating() != null) && (provider.getRating().getAverage()) != null) {
                Float rating = provider.getRating().getAverage();
                ratingBar.setRating(rating);
                ratingText.setText("" + rating);
                if (llRating != null) {
                    llRating.setVisibility(View.VISIBLE);
                }
                ratingBar.setVisibility(View.VISIBLE);
                ratingText.setVisibility(View.VISIBLE);
            } else {
                if (llRating != null) {
                    llRating.setVisibility(View.GONE);
                }
                ratingBar.setVisibility(View.GONE);
                ratingText.setVisibility(View.GONE);
            }
        }

        // Mode 4 reads the name through AppUtils.formatName and uses the phone list rather than
        // the single number.
        if (viewMode == 4) {
            tvNotes.setText(AppUtils.formatName(provider.getName()));

            // With a null or empty list llPhone is left as it was. Otherwise, with the flag on
            // each number becomes an inflated row, and with it off a plain text view.
            if ((provider.getPhoneNumbers() != null) && !provider.getPhoneNumbers().isEmpty()) {
                if (AppPref.isQuanotixV2Enabled()) {
                    addPhoneNumberRows(llPhone, provider.getPhoneNumbers(), false);
                } else {
                    addPhoneNumberViews(llPhone, provider.getPhoneNumbers());
                }
            }

            ProviderViews.bindLanguages(provider, language, languageLayout);
            if (acceptingNewText != null) {
                // The badge needs a non-null true flag and showBadges false, so list items never
                // show it.
                if (provider.getIsAcceptingNewPatients() != null
                        && provider.getIsAcceptingNewPatients() && !showBadges) {
                    acceptingNewText.setVisibility(View.VISIBLE);
                } else {
                    acceptingNewText.setVisibility(View.GONE);
                }
            }


        } else {
            // Non-4 modes show the full name and only the single phone number.
            tvNotes.setText(provider.getFullName());
            String phoneNumber = provider.getPhoneNumber();
            // With the flag on, an empty number adds nothing. With it off, addPhoneText runs even
            // for an empty value, so llPhone still ends up holding one text view.
            if (AppPref.isQuanotixV2Enabled()) {
                if (!UiUtils.isEmptyText(phoneNumber)) {
                    addPhoneRow(llPhone, phoneNumber, false);
                }
            } else {
                addPhoneText(llPhone, phoneNumber);
            }
            // The label reads as the localized "language" string, a space, then the provider's
            // formatted language.
            if (!TextUtils.isEmpty(provider.getFormattedLanguage())) {
                languageLayout.setVisibility(View.VISIBLE);
                language.setText(String.format("%s %s", UiUtils.getAppString(R.string.language), provider.getFormattedLanguage()));
            } else {
                languageLayout.setVisibility(View.GONE);
            }
            // For list items this runs after the label above, replacing it with the pipe-separated
            // language list or hiding the layout when there are no languages.
            if (showBadges) {
                ProviderViews.bindLanguages(provider, language, languageLayout);
            }
        }
    }

    /**
     * V2 binder. It differs from the legacy one by reading specialties as Specialty objects and by
     * falling back from the phone list to the single number. It also hides the phone block when
     * there is no number at all, and in list mode it hides the button row and shows the
     * availability list only when there is availability. It does not bind languages.
     */
    private static void bindProviderDetails(View itemView, Provider provider, int viewMode, boolean showBadges) {
        TextView tvNotes = itemView.findViewById(R.id.tvNotes);
        TextView tvSpecialty = itemView.findViewById(R.id.tvSpecialty);
        LinearLayout llPhoneNumber1 = itemView.findViewById(R.id.llPhoneNumber1);
        LinearLayout llPhone = itemView.findViewById(R.id.llPhone);
        CustomIconTextViewBranding addressLayout = itemView.findViewById(R.id.addresslayout);
        CustomIconTextViewBranding languageLayout = itemView.findViewById(R.id.languageslayout);
        AppCompatTextView tvEmployeePick = itemView.findViewById(R.id.tvEmployeePick);
        LinearLayoutCompat llRating = itemView.findViewById(R.id.llRating);
        RatingBarSvgSmall ratingBar = itemView.findViewById(R.id.ratingbar);
        AppCompatTextView ratingText = itemView.findViewById(R.id.textview_rating);
        AppCompatTextView acceptingNewText = itemView.findViewById(R.id.acceptingNewText);
        RelativeLayout llButtons = itemView.findViewById(R.id.llButtons);
        RecyclerView rvAvailability = itemView.findViewById(R.id.rvAvailability);

        TextView address = addressLayout.getTextView();
        // The address is set on every path, before the flag is checked for the distance text.
        address.setText(provider.getAddress1());
        if (AppPref.isQuanotixV2Enabled()) {
            AppCompatTextView tvDistance = itemView.findViewById(R.id.tvDistance);
            if (provider.getDistance() != null) {
                tvDistance.setText(UiUtils.formatFloat(provider.getDistance()) + " mi");
            } else {
                tvDistance.setText("0.0 mi");
            }
        }
        // Specialties come from Specialty objects here; joinSpecialtyNames skips null entries and
        // joins the names with ", ".
        if ((provider.getSpecialtiesList() == null) || provider.getSpecialtiesList().isEmpty()) {
            tvSpecialty.setVisibility(View.GONE);
        } else {
            String specialtyText = String.format("%s", joinSpecialtyNames(provider.getSpecialtiesList()));
            tvSpecialty.setText(specialtyText);
            tvSpecialty.setVisibility(View.VISIBLE);
        }
        if ((ratingBar != null) && (ratingText != null)) {
            if ((provider.getRating() != null) && (provider.getRating().getAverage()) != null) {
                Float rating = provider.getRating().getAverage();
                ratingBar.setRating(rating);
                ratingText.setText("" + rating);
                if (llRating != null) {
                    llRating.setVisibility(View.VISIBLE);
                }
                ratingBar.setVisibility(View.VISIBLE);
                ratingText.setVisibility(View.VISIBLE);
            } else {
                if (llRating != null) {
                    llRating.setVisibility(View.GONE);
                }
                ratingBar.setVisibility(View.GONE);
                ratingText.setVisibility(View.GONE);
            }
        }

        // The visibility persists on the view, so the phone block is reset to visible on each bind
        // before a branch below may hide it again.
        if (llPhoneNumber1 != null) {
            llPhoneNumber1.setVisibility(View.VISIBLE);
        }
        if (viewMode == 4) {
            tvNotes.setText(AppUtils.formatName(provider.getName()));
            // Fallback order: the phone list if it is non-empty, then the single number if it is
            // non-empty, otherwise the whole phone block is hidden.
            if ((provider.getPhoneNumbers() != null) && !provider.getPhoneNumbers().isEmpty()) {
                if (AppPref.isQuanotixV2Enabled()) {
                    addPhoneNumberRows(llPhone, provider.getPhoneNumbers(), false);
                } else {
                    addPhoneNumberViews(llPhone, provider.getPhoneNumbers());
                }
            } else {
                String phoneNumber = provider.getPhoneNumber();
                if (!UiUtils.isEmptyText(phoneNumber)) {
                    if (AppPref.isQuanotixV2Enabled()) {
                        addPhoneRow(llPhone, phoneNumber, false);
                    } else {
                        addPhoneText(llPhone, phoneNumber);
                    }
                } else {
                    if (llPhoneNumber1 != null) {
                        llPhoneNumber1.setVisibility(View.GONE);
                    }
                }
            }
            if (acceptingNewText != null) {
                // The same rule as the legacy binder applies: shown only for a non-null true flag
                // when showBadges is false.
                if (provider.getIsAcceptingNewPatients() != null
                        && provider.getIsAcceptingNewPatients() && !showBadges) {
                    acceptingNewText.setVisibility(View.VISIBLE);
                } else {
                    acceptingNewText.setVisibility(View.GONE);
                }
            }
            // List items hide the button row. The availability list is visible only when the
            // provider has at least one availability entry, and is hidden otherwise.
            if (showBadges) {
                if (llButtons != null) {
                    llButtons.setVisibility(View.GONE);
                }
                if (rvAvailability != null && provider.getAvailability() != null && !provider.getAvailability().isEmpty()) {
                    rvAvailability.setVisibility(View.VISIBLE);
                } else if (rvAvailability != null) {
                    rvAvailability.setVisibility(View.GONE);
                }
            }
        } else {
            // Non-4 modes use the single phone number and hide the phone block when it is empty.
            tvNotes.setText(provider.getFullName());
            String phoneNumber = provider.getPhoneNumber();
            if (!UiUtils.isEmptyText(phoneNumber)) {
                if (AppPref.isQuanotixV2Enabled()) {
                    addPhoneRow(llPhone, phoneNumber, false);
                } else {
                    addPhoneText(llPhone, phoneNumber);
                }
            } else {
                if (llPhoneNumber1 != null) {
                    llPhoneNumber1.setVisibility(View.GONE);
                }
            }
            TextUtils.isEmpty(provider.getFormattedLanguage());
            // List items in non-4 modes hide the accepting-new badge, the rating row and the
            // employee-pick label. The rating row is hidden even if the rating check above made it
            // visible, although the bar and text keep their own visibility.
            if (showBadges) {
                if (acceptingNewText != null) {
                    acceptingNewText.setVisibility(View.GONE);
                }
                if (llRating != null) {
                    llRating.setVisibility(View.GONE);
                }
                if (tvEmployeePick != null) {
                    tvEmployeePick.setVisibility(View.GONE);
                }

            }
        }
    }

    /**
     * Rasterizes a drawable resource at its intrinsic size into an ARGB_8888 bitmap and wraps it
     * as a map marker descriptor. Bitmap.createBitmap throws when a dimension is zero or negative,
     * so the resource must have a positive intrinsic width and height. A vector drawable meets
     * this through its declared size.
     */
    public static BitmapDescriptor drawableToIcon(Context context, int res) {
        Drawable vectorDrawable = ContextCompat.getDrawable(context, res);
        vectorDrawable.setBounds(0, 0, vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(),
                vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.draw(canvas);
        return (BitmapDescriptorFactory.fromBitmap(bitmap));
    }

    /**
     * Selects one of five fixed JSON templates by category id and parses the chosen one into a
     * Category with Gson. Ids 10, 23, 25 and 2015 each have their own template; any other id, for
     * example 99, yields the template whose categoryId is 24. Every template except the 2015 one
     * takes its icon value from rsaKeyPair.transform.
     */
    public static Category buildCategory(QuanoTixType quanoTixType) {
        long searchCategoryId = quanoTixType.getCategoryId();
        // A key pair is built on each call and used only to produce the icon values placed in the
        // templates.
        RsaKeyPair rsaKeyPair = new RsaKeyPair.RsaKeyPairBuilder().build();

        String categoryText;
        if (searchCategoryId == 10) {
            categoryText = "{ \"categoryId\": 10, \"description\": \"Virtual Care\", \"summary\": \"Care on demand with in-network doctors.\", \"icon\": \"" + (rsaKeyPair.transform("")) + "\", \"categoryExperience\": 3, \"sequenceId\": 5, \"tags\": [ \"doctors\", \"visit\", \"video\", \"computer\", \"online\", \"doctor\", \"primary\", \"check-up\", \"checkup\", \"fast\", \"clinic\", \"urgent\", \"care\", \"near\", \"virtual\" ], \"isApplicable\": true, \"subCategories\": [ ] }";
        } else if (searchCategoryId == 23) {
            categoryText = "{ \"categoryId\": 23, \"description\": \"Book Appointments\", \"summary\": \"Schedule appointments with cost-effective in-network providers\", \"icon\": \"" + (rsaKeyPair.transform("")) + "\", \"categoryExperience\": 3, \"sequenceId\": 3, \"tags\": [ \"doctor\", \"doctors\", \"provider\", \"care\", \"near\", \"me\", \"hospital\", \"find\", \"clinic\", \"specialist\", \"physician\", \"need\", \"visits\", \"amino\", \"guidance\", \"care\", \"check-up\" ], \"isApplicable\": true, \"subCategories\": [ ] }";
        } else if (searchCategoryId == 25) {
            categoryText = "{ \"categoryId\": 25, \"description\": \"Care Concierge\", \"summary\": \"Dedicated clinical experts to coordinate your care.\", \"icon\": \"" + (rsaKeyPair.transform("")) + "\", \"categoryExperience\": 3, \"sequenceId\": 1, \"tags\": [ \"care concierge\", \"Care Concierge\", \"Find Care\", \"find care\" ], \"isApplicable\": true, \"rightwayContactNumber\": \"2125550147\", \"subCategories\": [ ] }";
        } else if (searchCategoryId == 2015) {
            // This template carries its icon inline and adds group and dashboard keys that the
            // other templates do not have.
            categoryText = "{ \"categoryExperience\": 3, \"categoryId\": 2015, \"description\": \"Emotional Support\", \"groupId\": 22, \"groupSequenceId\": 5, \"icon\": \"\", \"isApplicable\": true, \"sequenceId\": 5, \"showOnDashboard\": false, \"subCategories\": [ ], \"summary\": \"\", \"tags\": [ ] }";

        } else {
            categoryText = "{ \"categoryId\": 24, \"description\": \"My Doctors\", \"summary\": \"Your doctors for quick reference.\", \"icon\": \"" + (rsaKeyPair.transform("")) + "\", \"categoryExperience\": 3, \"sequenceId\": 4, \"tags\": [ \"#8DD3C7\" ], \"isApplicable\": true, \"subCategories\": [ ] }";
        }
        // Gson matches JSON keys to Category fields by name and ignores keys that have no matching
        // field.
        Gson gson = new Gson();
        return gson.fromJson(categoryText, Category.class);
    }

    /**
     * Joins the entries that UiUtils.isEmptyText does not reject, separated by ", ". A null or
     * empty list returns "". For example ["English", "", "Spanish"] gives "English, Spanish".
     */
    public static String joinNames(List<String> names) {
        String result = "";
        if (names != null && !names.isEmpty()) {
            StringBuilder sbResult = new StringBuilder();
            for (int i = 0; i < names.size(); i++) {
                String name = names.get(i);
                if (!UiUtils.isEmptyText(name)) {
                    // Testing the builder length rather than the index keeps skipped leading
                    // entries from producing a leading ", ".
                    if (sbResult.length() == 0) {
                        sbResult.append(name);
                    } else {
                        sbResult.append(", ").append(name);
                    }
                }
            }
            result = sbResult.toString();
        }
        return result;
    }


    /**
     * Builds one ProviderF per response entry whose slug is not empty, keeping response order;
     * getData() must not return null. Seven known slugs, matched ignoring case, parse fixed
     * templates that set the title, type and browseType. Any other slug gets a generic entry that
     * uses the slug as title and type, with browseType 1 and an id taken from a counter. Every
     * entry then receives the response's code and its per-type settings.
     */
    public static List<ProviderF> buildSpecialityList(SpecialityResponse response) {
        List<ProviderF> list = new ArrayList<>(0);
        // Advances only for unknown slugs, so the first unknown slug gets 20000 and the second
        // 20001, regardless of how many known slugs come between them.
        long otherFavoriteId = 20000L;
        for (SpecialityData providerType : response.getData()) {
            ProviderF providerF;
            Gson gson = new Gson();
            String slug = providerType.getSearchCategorySlug();
            String providerText = "";
            if (UiUtils.isEmptyText(slug)) {
                continue;
            } else if (slug.equalsIgnoreCase("doctor")) {
                providerText = "{ \"title\": \"Find A Doctor\", \"clientFacingName\": \"\", \"type\": \"findADoctor\", \"url\": \"\", \"phoneNumber\": null, \"browseType\": 5, \"anthemCode\": \"P\" }";
                providerF = gson.fromJson(providerText, ProviderF.class);
                // The code from the template is replaced right away by the code the response
                // supplies for this entry.
                providerF.setAnthemCode(providerType.getCode());
            } else if (slug.equalsIgnoreCase("physician")) {
                providerText = "{ \"title\": \"Find A Physician\", \"clientFacingName\": \"\", \"type\": \"findAPhysician\", \"url\": \"\", \"phoneNumber\": null, \"browseType\": 12, \"anthemCode\": \"P\" }";
                providerF = gson.fromJson(providerText, ProviderF.class);
                providerF.setAnthemCode(providerType.getCode());
            } else if (slug.equalsIgnoreCase("dentist")) {
                providerText = "{ \"title\": \"Find A Dentist\", \"clientFacingName\": \"\", \"type\": \"findADentist\", \"url\": \"\", \"phoneNumber\": null, \"browseType\": 3, \"anthemCode\": \"D\" }";
                providerF = gson.fromJson(providerText, ProviderF.class);
                providerF.setAnthemCode(providerType.getCode());
            } else if (slug.equalsIgnoreCase("hospital")) {
                providerText = "{ \"title\": \"Find A Hospital\", \"clientFacingName\": \"\", \"type\": \"findAHospital\", \"url\": \"\", \"phoneNumber\": \"800-555-0199\", \"browseType\": 7, \"anthemCode\": \"F\" }";
                providerF = gson.fromJson(providerText, ProviderF.class);
                providerF.setAnthemCode(providerType.getCode());
            } else if (slug.equalsIgnoreCase("pharmacy")) {
                providerText = "{ \"title\": \"Find A Pharmacy\", \"clientFacingName\": \"\", \"type\": \"findAPharmacy\", \"url\": \"\", \"phoneNumber\": \"800-555-0199\", \"browseType\": 6, \"anthemCode\": \"R\" }";
                providerF = gson.fromJson(providerText, ProviderF.class);
                providerF.setAnthemCode(providerType.getCode());
            } else if (slug.equalsIgnoreCase("urgent_care")) {
                providerText = "{ \"title\": \"Urgent Care\", \"clientFacingName\": \"\", \"type\": \"findUrgentCare\", \"url\": \"\", \"phoneNumber\": null, \"browseType\": 10, \"anthemCode\": \"U\" }";
                providerF = gson.fromJson(providerText, ProviderF.class);
                providerF.setAnthemCode(providerType.getCode());
            } else if (slug.equalsIgnoreCase("facility")) {
                providerText = "{ \"title\": \"Find A Facility\", \"clientFacingName\": \"\", \"type\": \"findAFacility\", \"url\": \"\", \"phoneNumber\": \"800-555-0199\", \"browseType\": 11, \"anthemCode\": \"O\" }";
                providerF = gson.fromJson(providerText, ProviderF.class);
                providerF.setAnthemCode(providerType.getCode());
            } else {
                // An entry with an unknown slug is built field by field; its phone number is never
                // set.
                providerF = new ProviderF();
                providerF.setTitle(slug);
                providerF.setClientFacingName("");
                providerF.setUrl("");
                providerF.setType(slug);
                providerF.setBrowseType(1L);
                providerF.setSubCategoryId(otherFavoriteId);
                providerF.setAnthemCode(providerType.getCode());
                otherFavoriteId++;
            }

            // Apply specialty provider type settings
            providerF.setCategorySelectOnly(providerType.getCustomSpecialtyTypingAllowed());
            // The per-type settings are copied from the response entry for both known and generic
            // slugs.
            providerF.setIcon(providerType.getIcon());
            providerF.setPlaceholderText(providerType.getPlaceholderText());
            providerF.setAllowRatings(providerType.getAllowRatings());
            providerF.setAllowBookmark(providerType.getAllowBookmark());
            providerF.setAllowRecommendation(providerType.getAllowRecommendation());
            providerF.setShowEmployeesPickFilter(providerType.getShowEmployeesPickFilter());
            providerF.setSpecialtySelectionAllowed(providerType.getSpecialtySelectionAllowed());

            list.add(providerF);
        }
        return list;
    }


    /**
     * Formats each number for the US and adds it through addPhoneText. Because addPhoneText clears
     * llPhone on every call, only the newest text view sits at index 0; the loop saves each one in
     * turn and showPhoneViews re-adds them all in order. For example, three numbers with the
     * middle one empty give two views when the flag is on and three when it is off.
     */
    public static void addPhoneNumberViews(LinearLayout llPhone, List<String> phoneArray) {
        if ((phoneArray != null) && !phoneArray.isEmpty()) {
            List<View> phoneViews = new ArrayList<>();
            for (int i = 0; i < phoneArray.size(); i++) {
                String phoneNumber = phoneArray.get(i);
                // With QuanoTix V2 on, empty entries are skipped; otherwise every entry is
                // formatted and added as it is.
                if (AppPref.isQuanotixV2Enabled()) {
                    if (!UiUtils.isEmptyText(phoneNumber)) {
                        phoneNumber = PhoneNumberUtils.formatNumber(phoneNumber, Locale.US.getCountry());
                        addPhoneText(llPhone, phoneNumber);
                        phoneViews.add(llPhone.getChildAt(0));
                    }
                } else {
                    phoneNumber = PhoneNumberUtils.formatNumber(phoneNumber, Locale.US.getCountry());
                    addPhoneText(llPhone, phoneNumber);
                    phoneViews.add(llPhone.getChildAt(0));
                }
            }
            showPhoneViews(llPhone, phoneViews);
        }
    }

    /**
     * Does nothing for an empty list, which leaves llPhone unchanged. Otherwise it clears the
     * container and adds the views in list order. Each view must have no parent; the clear in
     * addPhoneText or addPhoneRow detached the earlier ones, and the clear here detaches the last.
     */
    private static void showPhoneViews(LinearLayout llPhone, List<View> phoneViews) {
        if (!phoneViews.isEmpty()) {
            llPhone.removeAllViews();
            for (View phoneView : phoneViews) {
                llPhone.addView(phoneView);
            }
        }
    }

    /**
     * Works like addPhoneNumberViews but builds each entry with addPhoneRow, passing
     * usePhoneTextLayout through so the caller can force plain text views instead of inflated
     * rows.
     */
    public static void addPhoneNumberRows(LinearLayout llPhone, List<String> phoneArray, boolean usePhoneTextLayout) {
        if (phoneArray != null && !phoneArray.isEmpty()) {
            List<View> phoneViews = new ArrayList<>();
            for (int i = 0; i < phoneArray.size(); i++) {
                String phoneNumber = phoneArray.get(i);
                if (AppPref.isQuanotixV2Enabled()) {
                    if (!UiUtils.isEmptyText(phoneNumber)) {
                        phoneNumber = PhoneNumberUtils.formatNumber(phoneNumber, Locale.US.getCountry());
                        addPhoneRow(llPhone, phoneNumber, usePhoneTextLayout);
                        phoneViews.add(llPhone.getChildAt(0));
                    }
                } else {
                    phoneNumber = PhoneNumberUtils.formatNumber(phoneNumber, Locale.US.getCountry());
                    addPhoneRow(llPhone, phoneNumber, usePhoneTextLayout);
                    phoneViews.add(llPhone.getChildAt(0));
                }
            }
            showPhoneViews(llPhone, phoneViews);
        }
    }

    /**
     * Maps a category id to a search slug. The known ids match the browseType values in the
     * buildSpecialityList templates; for example 3 gives "dentist". Ids -1 and 1 return the
     * ProviderVo's type when one is given, and otherwise "other" or "external". Every other id,
     * including 5, gives "doctor". The cast to int wraps any id outside the int range before the
     * switch.
     */
    public static String toSearchCategorySlug(long categoryId, ProviderVo providerVo) {
        switch ((int) categoryId) {
            case -1:
                return (providerVo != null) ? providerVo.getType() : "other";
            case 1:
                return (providerVo != null) ? providerVo.getType() : "external";
            case 3:
                return "dentist";
            case 6:
                return "pharmacy";
            case 7:
                return "hospital";
            case 10:
                return "urgent_care";
            case 11:
                return "facility";
            case 12:
                return "physician";
            default:
                return "doctor";
        }
    }

    /**
     * Joins the specialty names with ", " and skips null Specialty objects; the names are appended
     * as returned, with no emptiness check. A null or empty list gives "".
     */
    public static String joinSpecialtyNames(List<Specialty> specialties) {
        String result = "";
        if (specialties != null && !specialties.isEmpty()) {
            StringBuilder sbResult = new StringBuilder();
            for (int i = 0; i < specialties.size(); i++) {
                Specialty specialty = specialties.get(i);
                if (specialty != null) {
                    if (sbResult.length() == 0) {
                        sbResult.append(specialty.getName());
                    } else {
                        sbResult.append(", ").append(specialty.getName());
                    }
                }
            }
            result = sbResult.toString();
        }
        return result;
    }

    /**
     * Copies the number to the clipboard using the application context, so the click does not
     * depend on the clicked view's context.
     */
    private static void dialPhoneText(String phone, View view) {
        AppUtils.copyToClipboard(SequoiaApplication.getAppContext(), phone);
    }

    /**
     * Click handler for inflated phone rows; it copies the number to the clipboard the same way.
     */
    private static void dialPhoneRow(String phone, View view) {
        AppUtils.copyToClipboard(SequoiaApplication.getAppContext(), phone);
    }

    /**
     * Click handler for the plain text views that addPhoneRow builds; it also copies the number to
     * the clipboard.
     */
    private static void dialPhoneItem(String phone, View view) {
        AppUtils.copyToClipboard(SequoiaApplication.getAppContext(), phone);
    }

    /**
     * Builds a geo URI from the latitude, longitude and a query, which is address1 when the flag
     * is on and the full address when it is off. setPackage limits the intent to the Google Maps
     * app. If that app is not installed, ActivityNotFoundException is logged and nothing opens.
     */
    public static void openMapForProvider(Context context, Provider provider) {
        Uri gmmIntentUri;
        if (AppPref.isQuanotixV2Enabled()) {
            gmmIntentUri = Uri.parse("geo:" + provider.getLatitude() + "," + provider.getLongitude() + "?q=" + provider.getAddress1());
        } else {
            gmmIntentUri = Uri.parse("geo:" + provider.getLatitude() + "," + provider.getLongitude() + "?q=" + provider.getFullAddress());
        }
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        mapIntent.setPackage("com.google.android.apps.maps");
        try {
            context.startActivity(mapIntent);
        } catch (ActivityNotFoundException ex) {
            LogUtils.logException(ex);
        }
    }

    /**
     * Converts each doctor record to a new Provider and returns them sorted by Provider's natural
     * ordering; null or empty input gives an empty list. The phone and speciality strings are
     * split on commas without trimming, so "A, B" yields "A" and " B". Both strings must be
     * non-null. Each Provider gets the current time as its created date and a distance of 0.
     */
    public static List<Provider> toProviders(List<MyDoctorData> providers) {
        List<Provider> result = new ArrayList<>(0);
        if (providers != null && !providers.isEmpty()) {
            for (MyDoctorData providerVo : providers) {
                Provider provider = new Provider();
                provider.setDoctorID(providerVo.getDoctorId());
                provider.setProviderID("" + providerVo.getId());
                provider.setFirstName(providerVo.getName());
                provider.setZipCode(providerVo.getPostalCode() + "");
                provider.setAddress1(providerVo.getAddress());
                provider.setCity(providerVo.getCity());
                provider.setState(providerVo.getState());
                provider.setPhoneNumber(providerVo.getPhone());
                // The full phone string is kept as the single number, and its comma-separated
                // parts become the phone list.
                provider.setPhoneNumbers(Arrays.asList(providerVo.getPhone().split(",")));
                provider.setSpecialities(Arrays.asList(providerVo.getSpeciality().split(",")));
                provider.setLatitude("" + providerVo.getLat());
                provider.setLongitude("" + providerVo.getLng());
                provider.setName(providerVo.getName());
                provider.setIsDoctorSaved(providerVo.isBookmarked());
                provider.setEmployeesPick(providerVo.getEmployeesPick());
                Date date = new Date();
                long time = date.getTime();
                provider.setCreatedDate(time);
                provider.setDistance(0f);
                provider.setRating(providerVo.getRatings());
                provider.setLanguages(providerVo.getLanguages());
                result.add(provider);
            }
            Collections.sort(result);
        }
        return result;
    }

    /**
     * Toggles one specialty row between its selected and unselected look. Selecting applies the
     * selected checkbox background with primary tint text and secondary tint on the name and icon,
     * and disables the row container. Deselecting restores the unselected background, applies
     * primary text color to all three views and enables the container again. Every view passed in
     * must be non-null.
     */
    public static void styleSelectionState(boolean isSelected, CheckBox checkboxPrimary,
                                           TextView specialtyBrandingName, ImageView specialtyBrandingIcon, LinearLayout llSelectedSpeciality) {
        if (isSelected) {
            checkboxPrimary.setBackgroundResource(R.drawable.ic_primary_selected);
            checkboxPrimary.setTextColor(ContextCompat.getColor(checkboxPrimary.getContext(), R.color.primary_tint_color));
            llSelectedSpeciality.setEnabled(false);
            specialtyBrandingName.setTextColor(ContextCompat.getColor(specialtyBrandingName.getContext(), R.color.secondary_tint_color));
            specialtyBrandingIcon.setColorFilter(ContextCompat.getColor(specialtyBrandingIcon.getContext(), R.color.secondary_tint_color));
        } else {
            checkboxPrimary.setBackgroundResource(R.drawable.ic_secondary_unselected);
            checkboxPrimary.setTextColor(ContextCompat.getColor(checkboxPrimary.getContext(), R.color.primary_text_color));
            llSelectedSpeciality.setEnabled(true);
            specialtyBrandingName.setTextColor(ContextCompat.getColor(specialtyBrandingName.getContext(), R.color.primary_text_color));
            specialtyBrandingIcon.setColorFilter(ContextCompat.getColor(specialtyBrandingIcon.getContext(), R.color.primary_text_color));
        }
    }

    /**
     * Drops null language entries and hides the layout when none remain or their join is empty.
     * Otherwise every comma in the joined text is replaced by " |", and the "%s %s" format with an
     * empty first argument adds a leading space. For example ["English", "Spanish"] becomes "
     * English | Spanish". The replace also affects a comma inside a single language name.
     */
    public static void bindLanguages(Provider provider, TextView languageViewText, CustomIconTextViewBranding languageLayout) {
        if (provider == null || provider.getLanguages() == null) {
            languageLayout.setVisibility(View.GONE);
        } else {
            List<String> languages = new ArrayList<>();
            for (String language : provider.getLanguages()) {
                if (language != null) {
                    languages.add(language);
                }
            }
            if (languages.isEmpty() || UiUtils.isEmptyText(joinNames(languages))) {
                languageLayout.setVisibility(View.GONE);
            } else {
                languageLayout.setVisibility(View.VISIBLE);
                languageViewText.setVisibility(View.VISIBLE);
                languageViewText.setText(String.format("%s %s", "", joinNames(languages).replace(",", " |")));
            }
        }
    }

    /**
     * Same filtering as bindLanguages, but it writes to the layout's own text view and keeps the
     * comma separators; for example ["English", "Spanish"] becomes " English, Spanish".
     */
    public static void bindLanguagesV2(Provider provider, CustomIconTextViewBrandingV2 languageLayout) {
        if (provider == null || provider.getLanguages() == null) {
            languageLayout.setVisibility(View.GONE);
        } else {
            List<String> languages = new ArrayList<>();
            for (String language : provider.getLanguages()) {
                if (language != null) {
                    languages.add(language);
                }
            }
            if (languages.isEmpty() || UiUtils.isEmptyText(joinNames(languages))) {
                languageLayout.setVisibility(View.GONE);
            } else {
                languageLayout.setVisibility(View.VISIBLE);
                languageLayout.getTextView().setVisibility(View.VISIBLE);
                languageLayout.getTextView().setText(String.format("%s %s", "", joinNames(languages)));
            }
        }
    }

    /**
     * Clears llPhone before adding, so after each call the container holds exactly one text view;
     * callers that need several must collect them as addPhoneNumberViews does.
     */
    public static void addPhoneText(LinearLayout llPhone, String phone) {
        llPhone.removeAllViews();
        TextView textView = new TextView(llPhone.getContext());
        textView.setText(phone);
        // setTextAppearance(int) exists only from API 23; older devices use the overload that
        // takes a Context.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            textView.setTextAppearance(R.style.TextView_Subtitle);
        } else {
            textView.setTextAppearance(llPhone.getContext(), R.style.TextView_Subtitle);
        }
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.link_text_color));
        textView.setOnClickListener(view -> ProviderViews.dialPhoneText(phone, view));
        llPhone.addView(textView);
    }

    /**
     * Clears llPhone, then adds either an inflated phone row or a plain text view, so the
     * container ends with one child. The row is inflated with attachToRoot false so it is attached
     * only once, by the addView call further down. A plain text view is used when usePhoneText is
     * true or when inflation returns null.
     */
    public static void addPhoneRow(LinearLayout llPhone, String phone, boolean usePhoneText) {
        llPhone.removeAllViews();
        View row = LayoutInflater.from(llPhone.getContext()).inflate(R.layout.view_phone_row, llPhone, false);
        if (row == null || usePhoneText) {
            TextView textView = new TextView(llPhone.getContext());
            textView.setText(phone);
            // With the flag on, the text view uses Subtitle1 with 16dp horizontal and 10dp
            // vertical padding and keeps the theme's text color. With it off, it uses Subtitle and
            // the link color.
            if (AppPref.isQuanotixV2Enabled()) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    textView.setTextAppearance(R.style.TextView_Subtitle1);
                } else {
                    textView.setTextAppearance(llPhone.getContext(), R.style.TextView_Subtitle1);
                }
                textView.setPadding(UiUtils.dpToPx(16), UiUtils.dpToPx(10),
                        UiUtils.dpToPx(16), UiUtils.dpToPx(10));
            } else {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    textView.setTextAppearance(R.style.TextView_Subtitle);
                } else {
                    textView.setTextAppearance(llPhone.getContext(), R.style.TextView_Subtitle);
                }
                textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.link_text_color));
            }
            // Resolves the theme's selectableItemBackground attribute to a resource id so the
            // plain text view gets the theme's touch feedback.
            TypedValue outValue = new TypedValue();
            textView.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
            textView.setBackgroundResource(outValue.resourceId);
            textView.setOnClickListener(view -> ProviderViews.dialPhoneItem(phone, view));
            llPhone.addView(textView);
        } else {
            // The click listener sits on the row container rather than the text, so a tap anywhere
            // on the row copies the number.
            TextView tvPhone = row.findViewById(R.id.tvPhone);
            LinearLayout llPhoneRow = row.findViewById(R.id.llPhoneRow);
            tvPhone.setText(phone);
            tvPhone.setTextColor(ContextCompat.getColor(tvPhone.getContext(), R.color.link_text_color));
            llPhoneRow.setOnClickListener(view -> ProviderViews.dialPhoneRow(phone, view));
            llPhone.addView(row);
        }
    }


}
