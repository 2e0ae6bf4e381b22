/*
 * Finds each of 28 required child views of a detail panel layout by resource id and stores them,
 * with the root, in one object whose view references never change. The bind method looks the ids
 * up one at a time in a fixed order and stops at the first one it cannot find, throwing a
 * NullPointerException that carries that id's resource name. Both inflate overloads inflate the
 * detail_panel layout without attaching it, optionally add it to a parent, and then pass the new
 * view to bind, so every binding comes from bind.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;

import com.fenrimex.android.R;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.fenrimex.android.ui.common.views.SequoiaHtmlTextView;

// Binding object for the detail panel layout.
public final class DetailPanelBinding {
    
    // Root relative layout used as the panel container.
    private final RelativeLayout root;

    /**
     * Like every public field here, this is final and set once by the private constructor; since
     * bind checks each lookup for null before building the object, no field is ever null.
     */
    public final AppCompatButton actionButton;

    public final LinearLayoutCompat sectionOne;

    public final LinearLayoutCompat sectionTwo;

    public final LinearLayoutCompat sectionThree;

    public final LinearLayoutCompat sectionFour;

    public final LinearLayoutCompat sectionFive;

    public final LinearLayoutCompat sectionSix;

    public final LinearLayoutCompat sectionSeven;

    public final LinearLayoutCompat sectionEight;

    public final LinearLayoutCompat sectionNine;

    /**
     * headerText comes between sectionNine and sectionTen in the fields, the constructor
     * parameters and the call in bind alike; moving it in one place and not the others shifts
     * every argument that follows.
     */
    public final AppCompatTextView headerText;

    public final LinearLayoutCompat sectionTen;

    public final LinearLayoutCompat sectionEleven;

    public final LinearLayoutCompat sectionTwelve;

    public final LinearLayoutCompat sectionThirteen;

    public final LinearLayoutCompat sectionFourteen;

    /**
     * Declared as a plain ImageView, so the cast in bind accepts any ImageView subclass found
     * under the logo id, whereas the other views need their exact AppCompat class or a subclass of
     * it.
     */
    public final ImageView logo;

    /**
     * The cast in bind throws ClassCastException if the view under the description id is not this
     * custom class, so the layout and this field type must change together.
     */
    public final SequoiaHtmlTextView description;

    public final AppCompatTextView priceText;

    public final AppCompatTextView dateText;

    public final AppCompatTextView ownerText;

    public final AppCompatTextView statusText;

    public final AppCompatTextView locationText;

    public final AppCompatTextView typeText;

    public final AppCompatTextView nameText;

    public final AppCompatTextView footerText;

    public final AppCompatTextView footerLabel;

    /**
     * Found last in bind, so once this lookup succeeds every earlier lookup has succeeded too.
     */
    public final WebView webView;

    // Initialize binding with all required view references.
    private DetailPanelBinding(RelativeLayout root,
					   AppCompatButton actionButton,
					   LinearLayoutCompat sectionOne,
					   LinearLayoutCompat sectionTwo,
					   LinearLayoutCompat sectionThree,
					   LinearLayoutCompat sectionFour,
					   LinearLayoutCompat sectionFive,
					   LinearLayoutCompat sectionSix,
					   LinearLayoutCompat sectionSeven,
					   LinearLayoutCompat sectionEight,
					   LinearLayoutCompat sectionNine,
					   AppCompatTextView headerText,
					   LinearLayoutCompat sectionTen,
					   LinearLayoutCompat sectionEleven,
					   LinearLayoutCompat sectionTwelve,
					   LinearLayoutCompat sectionThirteen,
					   LinearLayoutCompat sectionFourteen,
					   ImageView logo,
					   SequoiaHtmlTextView description,
					   AppCompatTextView priceText,
					   AppCompatTextView dateText,
					   AppCompatTextView ownerText,
					   AppCompatTextView statusText,
					   AppCompatTextView locationText,
					   AppCompatTextView typeText,
					   AppCompatTextView nameText,
					   AppCompatTextView footerText,
					   AppCompatTextView footerLabel,
					   WebView webView) {
        
        // Each field takes the parameter of the same position; fourteen parameters share the
        // LinearLayoutCompat type and nine share AppCompatTextView, so a swapped argument in bind
        // would still compile and put a view in the wrong field.
        this.root = root;
        this.actionButton = actionButton;
        this.sectionOne = sectionOne;
        this.sectionTwo = sectionTwo;
        this.sectionThree = sectionThree;
        this.sectionFour = sectionFour;
        this.sectionFive = sectionFive;
        this.sectionSix = sectionSix;
        this.sectionSeven = sectionSeven;
        this.sectionEight = sectionEight;
        this.sectionNine = sectionNine;
        this.headerText = headerText;
        this.sectionTen = sectionTen;
        this.sectionEleven = sectionEleven;
        this.sectionTwelve = sectionTwelve;
        this.sectionThirteen = sectionThirteen;
        this.sectionFourteen = sectionFourteen;
        this.logo = logo;
        this.description = description;
        this.priceText = priceText;
        this.dateText = dateText;
        this.ownerText = ownerText;
        this.statusText = statusText;
        this.locationText = locationText;
        this.typeText = typeText;
        this.nameText = nameText;
        this.footerText = footerText;
        this.footerLabel = footerLabel;
        this.webView = webView;
    }

    // Return the root view for the panel layout.
    public RelativeLayout getRoot() {
        // The same object bind received, cast to RelativeLayout; after inflate it is the newly
        // inflated layout, whether or not it was added to a parent.
        return root;
    }

    // Bind all known view ids from a provided root layout.
    public static DetailPanelBinding bind(View view_item) {
        
        // One variable is reused for every lookup, so on failure it holds the id of the lookup
        // that just failed, and that id is the one reported.
        int resource_id;

        // Load the action button.
        resource_id = R.id.actionButton;
        // findChildViewById searches the views below view_item; the result is cast straight to the
        // field's type, so a view of another class under this id throws ClassCastException rather
        // than reaching the null check.
        AppCompatButton actionButton = (AppCompatButton) ViewBindings.findChildViewById(view_item, resource_id);
        if (actionButton == null) {
            // exceptionResource always throws, so bind never actually returns here; its declared
            // return type only lets the call stand in a return statement.
            return exceptionResource(view_item.getResources(), resource_id);
        }

        // Load section one linear layout.
        resource_id = R.id.sectionOne;
        // The lookups run in a fixed order, so when several ids are absent only the first in this
        // order is named in the exception.
        LinearLayoutCompat sectionOne = (LinearLayoutCompat) ViewBindings.findChildViewById(view_item, resource_id);
        if (sectionOne == null) {
            return exceptionResource(view_item.getResources(), resource_id);
        }

        // Load section two linear layout.
        resource_id = R.id.sectionTwo;
        LinearLayoutCompat sectionTwo = (LinearLayoutCompat) ViewBindings.findChildViewById(view_item, resource_id);
        if (sectionTwo == null) {
            return exceptionResource(view_item.getResources(), resource_id);
        }

        // Load section three linear layout.
        resource_id = R.id.sectionThree;
        LinearLayoutCompat sectionThree = (LinearLayoutCompat) ViewBindings.findChildViewById(view_item, resource_id);
        if (sectionThree == null) {
            return exceptionResource(view_item.getResources(), resource_id);
        }

        // Load section four linear layout.
        resource_id = R.id.sectionFour;
        LinearLayoutCompat sectionFour = (LinearLayoutCompat) ViewBindings.findChildViewById(view_item, resource_id);
        if (sectionFour == null) {
            return exceptionResource(view_item.getResources(), resource_id);
        }

        // Load section five linear layout.
        resource_id = R.id.sectionFive;
        LinearLayoutCompat sectionFive = (LinearLayoutCompat) ViewBindings.findChildViewById(view_item, resource_id);
        if (sectionFive == null) {
            return exceptionResource(view_item.getResources(), resource_id);
        }

        // Load section six linear layout.
        resource_id = R.id.sectionSix;
        LinearLayoutCompat sectionSix = (LinearLayoutCompat) ViewBindings.findChildViewById(view_item, resource_id);
        if (sectionSix == null) {
            return exceptionResource(view_item.getResources(), resource_id);
        }

        // Load section seven linear layout.
        resource_id = R.id.sectionSeven;
        LinearLayoutCompat sectionSeven = (LinearLayoutCompat) ViewBindings.findChildViewById(view_item, resource_id);
        if (sectionSeven == null) {
            return exceptionResource(view_item.getResources(), resource_id);
        }

        // Load section eight linear layout.
        resource_id = R.id.sectionEight;
        LinearLayoutCompat sectionEight = (LinearLayoutCompat) ViewBindings.findChildViewById(view_item, resource_id);
        if (sectionEight == null) {
            return exceptionResource(view_item.getResources(), resource_id);
        }

        // Load section nine linear layout.
        resource_id = R.id.sectionNine;
        LinearLayoutCompat sectionNine = (LinearLayoutCompat) ViewBindings.findChildViewById(view_item, resource_id);
        if (sectionNine == null) {
            return exceptionResource(view_item.getResources(), resource_id);
        }

        // Load the header text view.
        resource_id = R.id.headerText;
        // The header text is looked up between sections nine and ten, matching its place in the
        // constructor's parameter list.
        AppCompatTextView headerText = (AppCompatTextView) ViewBindings.findChildViewById(view_item, resource_id);
        if (headerText == null) {
            return exceptionResource(view_item.getResources(), resource_id);
        }

        // Load section ten linear layout.
        resource_id = R.id.sectionTen;
        LinearLayoutCompat sectionTen = (LinearLayoutCompat) ViewBindings.findChildViewById(view_item, resource_id);
        if (sectionTen == null) {
            return exceptionResource(view_item.getResources(), resource_id);
        }

        // Load section eleven linear layout.
        resource_id = R.id.sectionEleven;
        LinearLayoutCompat sectionEleven = (LinearLayoutCompat) ViewBindings.findChildViewById(view_item, resource_id);
        if (sectionEleven == null) {
            return exceptionResource(view_item.getResources(), resource_id);
        }

        // Load section twelve linear layout.
        resource_id = R.id.sectionTwelve;
        LinearLayoutCompat sectionTwelve = (LinearLayoutCompat) ViewBindings.findChildViewById(view_item, resource_id);
        if (sectionTwelve == null) {
            return exceptionResource(view_item.getResources(), resource_id);
        }

        // Load section thirteen linear layout.
        resource_id = R.id.sectionThirteen;
        LinearLayoutCompat sectionThirteen = (LinearLayoutCompat) ViewBindings.findChildViewById(view_item, resource_id);
        if (sectionThirteen == null) {
            return exceptionResource(view_item.getResources(), resource_id);
        }

        // Load section fourteen linear layout.
        resource_id = R.id.sectionFourteen;
        LinearLayoutCompat sectionFourteen = (LinearLayoutCompat) ViewBindings.findChildViewById(view_item, resource_id);
        if (sectionFourteen == null) {
            return exceptionResource(view_item.getResources(), resource_id);
        }

        // Load the logo image view.
        resource_id = R.id.logo;
        // Any ImageView subclass under the logo id passes this cast, for example an
        // AppCompatImageView.
        ImageView logo = (ImageView) ViewBindings.findChildViewById(view_item, resource_id);
        if (logo == null) {
            return exceptionResource(view_item.getResources(), resource_id);
        }

        // Load the description text view.
        resource_id = R.id.description;
        // The cast fails for any view that is not a SequoiaHtmlTextView or a subclass of it.
        SequoiaHtmlTextView description = (SequoiaHtmlTextView) ViewBindings.findChildViewById(view_item, resource_id);
        if (description == null) {
            return exceptionResource(view_item.getResources(), resource_id);
        }

        // Load the price text view.
        resource_id = R.id.priceText;
        AppCompatTextView priceText = (AppCompatTextView) ViewBindings.findChildViewById(view_item, resource_id);
        if (priceText == null) {
            return exceptionResource(view_item.getResources(), resource_id);
        }

        // Load the date text view.
        resource_id = R.id.dateText;
        AppCompatTextView dateText = (AppCompatTextView) ViewBindings.findChildViewById(view_item, resource_id);
        if (dateText == null) {
            return exceptionResource(view_item.getResources(), resource_id);
        }

        // Load the owner text view.
        resource_id = R.id.ownerText;
        AppCompatTextView ownerText = (AppCompatTextView) ViewBindings.findChildViewById(view_item, resource_id);
        if (ownerText == null) {
            return exceptionResource(view_item.getResources(), resource_id);
        }

        // Load the status text view.
        resource_id = R.id.statusText;
        AppCompatTextView statusText = (AppCompatTextView) ViewBindings.findChildViewById(view_item, resource_id);
        if (statusText == null) {
            return exceptionResource(view_item.getResources(), resource_id);
        }

        // Load the location text view.
        resource_id = R.id.locationText;
        AppCompatTextView locationText = (AppCompatTextView) ViewBindings.findChildViewById(view_item, resource_id);
        if (locationText == null) {
            return exceptionResource(view_item.getResources(), resource_id);
        }

        // Load the type text view.
        resource_id = R.id.typeText;
        AppCompatTextView typeText = (AppCompatTextView) ViewBindings.findChildViewById(view_item, resource_id);
        if (typeText == null) {
            return exceptionResource(view_item.getResources(), resource_id);
        }

        // Load the name text view.
        resource_id = R.id.nameText;
        AppCompatTextView nameText = (AppCompatTextView) ViewBindings.findChildViewById(view_item, resource_id);
        if (nameText == null) {
            return exceptionResource(view_item.getResources(), resource_id);
        }

        // Load the footer text view.
        resource_id = R.id.footerText;
        AppCompatTextView footerText = (AppCompatTextView) ViewBindings.findChildViewById(view_item, resource_id);
        if (footerText == null) {
            return exceptionResource(view_item.getResources(), resource_id);
        }

        // Load the footer label text view.
        resource_id = R.id.footerLabel;
        AppCompatTextView footerLabel = (AppCompatTextView) ViewBindings.findChildViewById(view_item, resource_id);
        if (footerLabel == null) {
            return exceptionResource(view_item.getResources(), resource_id);
        }

        // Load the web view.
        resource_id = R.id.webView;
        // The last of the 28 lookups; passing this check means the constructor below receives only
        // non-null views.
        WebView webView = (WebView) ViewBindings.findChildViewById(view_item, resource_id);
        if (webView == null) {
            return exceptionResource(view_item.getResources(), resource_id);
        }

        // Create and return the fully populated binding.
        return new DetailPanelBinding((RelativeLayout) view_item, actionButton, sectionOne, sectionTwo, sectionThree, sectionFour, sectionFive,
            sectionSix, sectionSeven, sectionEight, sectionNine, headerText, sectionTen, sectionEleven, sectionTwelve,
            sectionThirteen, sectionFourteen, logo, description, priceText, dateText, ownerText, statusText, locationText,
            typeText, nameText, footerText, footerLabel, webView);
    }

    // Raise an exception for the missing layout resources.
    private static DetailPanelBinding exceptionResource(Resources resource_item, int resource_id) {
        // getResourceName turns the numeric id into its package:type/entry name so the message
        // names the missing view; for an id that is not a known resource it throws
        // Resources.NotFoundException, which then replaces the NullPointerException.
        String exception_data = resource_item.getResourceName(resource_id);
        // The exception is thrown, never returned; callers of bind or inflate get either a fully
        // populated binding or this exception.
        throw new NullPointerException("Missing required view with ID: ".concat(exception_data));
    }

    // Inflate the detail layout into a view.
    public static DetailPanelBinding inflate(LayoutInflater inflater) {
        // With a null parent and attach false, the inflater has no parent to build layout
        // parameters from, so the layout parameters declared on the layout's root element are not
        // applied to the returned view.
        return inflate(inflater, null, false);
    }

    // Inflate and optionally attach the panel into an existing root.
    public static DetailPanelBinding inflate(LayoutInflater inflater,
                                      ViewGroup view_group,
                                      boolean attach) {
        
        // Inflate the root view and handle the attachment option.
        View view_item = inflater.inflate(R.layout.detail_panel, view_group, false);
        // The layout is always inflated with attachToRoot false and added here only on request;
        // when view_group is given it still supplies the layout parameters during inflation, but
        // attach must be false if view_group is null, because addView is called on it.
        if (attach) {
            // addView puts the view after the parent's existing children, keeping the layout
            // parameters produced during inflation; binding runs after this, so a missing child id
            // throws with the view already attached.
            view_group.addView(view_item);
        }

        // Return the final bound panel object.
        return bind(view_item);
    }
}
