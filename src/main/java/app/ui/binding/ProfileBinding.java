/*
 * Binds a layout whose root is a RelativeLayout and mixes direct view references with bindings for
 * nested sections. bind resolves each required descendant by resource ID and stops with a
 * NullPointerException naming the first absent one. For four sections it finds the container view
 * and hands it to that section's own binding class. The private constructor then stores every
 * reference, and getRoot returns the cast rootView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrimex.android.ui.common.views.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class ProfileBinding {

    /**
     * Set from rootView, which is cast inside the constructor call. A non-RelativeLayout root
     * therefore throws ClassCastException only after every lookup has passed.
     */
    private final RelativeLayout root;

    /**
     * Holds a nested binding object rather than a view. This class keeps no separate reference to
     * the container view that binding was built from.
     */
    @NonNull
    public final TitleImageTextLinearBinding headerSection;

    @NonNull
    public final RelativeLayout nameLayout;

    @NonNull
    public final CustomTextView nameText;

    @NonNull
    public final RelativeLayout emailLayout;

    @NonNull
    public final CustomTextView emailText;

    @NonNull
    public final RelativeLayout phoneLayout;

    /**
     * Built from the view found under id_addressSection. The field name and the ID constant name
     * differ.
     */
    @NonNull
    public final CardRowBinding oeCardParent;

    @NonNull
    public final ImageOverlayBinding settingsSection;

    /**
     * Built from the view under id_preferencesSection. Likewise, forYouLayout below comes from
     * id_logoutLayout.
     */
    @NonNull
    public final ImageTextRelativeBinding rightwayLayout;

    @NonNull
    public final RelativeLayout forYouLayout;

    /**
     * Only the RecyclerView reference is stored here. This class sets neither an adapter nor a
     * layout manager on it.
     */
    @NonNull
    public final RecyclerView activityList;

    @NonNull
    public final ScrollView scrollContainer;

    /**
     * The order must match bind's argument list, because positions alone decide which view lands
     * in which field.
     */
    private ProfileBinding(
            @NonNull RelativeLayout root,
            @NonNull TitleImageTextLinearBinding headerSection,
            @NonNull RelativeLayout nameLayout,
            @NonNull CustomTextView nameText,
            @NonNull RelativeLayout emailLayout,
            @NonNull CustomTextView emailText,
            @NonNull RelativeLayout phoneLayout,
            @NonNull CardRowBinding oeCardParent,
            @NonNull ImageOverlayBinding settingsSection,
            @NonNull ImageTextRelativeBinding rightwayLayout,
            @NonNull RelativeLayout forYouLayout,
            @NonNull RecyclerView activityList,
            @NonNull ScrollView scrollContainer
    ) {
        this.root = root;
        this.headerSection = headerSection;
        this.nameLayout = nameLayout;
        this.nameText = nameText;
        this.emailLayout = emailLayout;
        this.emailText = emailText;
        this.phoneLayout = phoneLayout;
        this.oeCardParent = oeCardParent;
        this.settingsSection = settingsSection;
        this.rightwayLayout = rightwayLayout;
        this.forYouLayout = forYouLayout;
        this.activityList = activityList;
        this.scrollContainer = scrollContainer;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Lookups run in field order, and each nested section is bound right after its container is
     * found. A failure inside TitleImageTextLinearBinding.bind therefore surfaces before
     * nameLayout is even looked up.
     */
    public static ProfileBinding bind(@NonNull View rootView) {
        final int id_headerSection = 2131296465;
        // Kept as plain View because only its presence is checked here. The section's handling is
        // left to the binding class it is passed to.
        @Nullable View headerSectionView = ViewBindings.findChildViewById(rootView, id_headerSection);
        if (headerSectionView == null) {
            String missingId = rootView.getResources().getResourceName(id_headerSection);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Passes the found container to the section's binding. Nothing from that result is checked
        // again in this method.
        TitleImageTextLinearBinding headerSection = TitleImageTextLinearBinding.bind(headerSectionView);
        final int id_nameLayout = 2131296466;
        RelativeLayout nameLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id_nameLayout);
        if (nameLayout == null) {
            String missingId = rootView.getResources().getResourceName(id_nameLayout);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final int id_nameText = 2131296467;
        CustomTextView nameText = (CustomTextView) ViewBindings.findChildViewById(rootView, id_nameText);
        if (nameText == null) {
            String missingId = rootView.getResources().getResourceName(id_nameText);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final int id_emailLayout = 2131297186;
        RelativeLayout emailLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id_emailLayout);
        if (emailLayout == null) {
            String missingId = rootView.getResources().getResourceName(id_emailLayout);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final int id_emailText = 2131297189;
        CustomTextView emailText = (CustomTextView) ViewBindings.findChildViewById(rootView, id_emailText);
        if (emailText == null) {
            String missingId = rootView.getResources().getResourceName(id_emailText);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final int id_phoneLayout = 2131298408;
        RelativeLayout phoneLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id_phoneLayout);
        if (phoneLayout == null) {
            String missingId = rootView.getResources().getResourceName(id_phoneLayout);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final int id_addressSection = 2131298522;
        @Nullable View addressSectionView = ViewBindings.findChildViewById(rootView, id_addressSection);
        if (addressSectionView == null) {
            String missingId = rootView.getResources().getResourceName(id_addressSection);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        CardRowBinding oeCardParent = CardRowBinding.bind(addressSectionView);
        final int id_settingsSection = 2131298674;
        @Nullable View settingsSectionView = ViewBindings.findChildViewById(rootView, id_settingsSection);
        if (settingsSectionView == null) {
            String missingId = rootView.getResources().getResourceName(id_settingsSection);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        ImageOverlayBinding settingsSection = ImageOverlayBinding.bind(settingsSectionView);
        final int id_preferencesSection = 2131298731;
        @Nullable View preferencesSectionView = ViewBindings.findChildViewById(rootView, id_preferencesSection);
        if (preferencesSectionView == null) {
            String missingId = rootView.getResources().getResourceName(id_preferencesSection);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        ImageTextRelativeBinding rightwayLayout = ImageTextRelativeBinding.bind(preferencesSectionView);
        final int id_logoutLayout = 2131298769;
        RelativeLayout forYouLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id_logoutLayout);
        if (forYouLayout == null) {
            String missingId = rootView.getResources().getResourceName(id_logoutLayout);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final int id_activityList = 2131298802;
        RecyclerView activityList = (RecyclerView) ViewBindings.findChildViewById(rootView, id_activityList);
        if (activityList == null) {
            String missingId = rootView.getResources().getResourceName(id_activityList);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final int id_scrollContainer = 2131298858;
        // The ScrollView is a descendant of the root, not the root itself, and must be exactly a
        // ScrollView or a subclass for the cast to pass.
        ScrollView scrollContainer = (ScrollView) ViewBindings.findChildViewById(rootView, id_scrollContainer);
        if (scrollContainer == null) {
            String missingId = rootView.getResources().getResourceName(id_scrollContainer);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
// rootView is cast here, after all lookups, and becomes the only reference to the root that the
// binding keeps.
return new ProfileBinding(
                (RelativeLayout) rootView,
                headerSection,
                nameLayout,
                nameText,
                emailLayout,
                emailText,
                phoneLayout,
                oeCardParent,
                settingsSection,
                rightwayLayout,
                forYouLayout,
                activityList,
                scrollContainer
        );
    }

    public static ProfileBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is false, so the returned view is the layout root that bind expects.
        View rootView = inflater.inflate(2131493084, parent, false);
        if (attachToParent) {
            // parent must be non-null on this path, because addView is called on it directly.
            parent.addView(rootView);
        }
        // Runs after any attachment, so a bind failure leaves the view already in parent.
        return bind(rootView);
    }
}
