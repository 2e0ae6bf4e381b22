/*
 * Holds typed references to a page layout whose root is a RelativeLayout. inflate builds the tree,
 * attaches it to a parent if asked, and then calls bind. bind looks up fourteen required children
 * by ID in a fixed order and wraps one of them in a nested DetailsPanelBinding. It returns a
 * holder of final fields or throws, naming the first child it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenrimex.android.ui.common.views.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class PageLayoutBinding2 {
    /**
     * Fields are final and set once in the constructor; the seven FrameLayout slots sit alongside
     * the typed containers and text views.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * Unlike the other fields this holds a binding object rather than a view; bind builds it by
     * passing the child found under this ID to DetailsPanelBinding.bind.
     */
    @NonNull
    public final DetailsPanelBinding innerSection;

    /**
     * header and footer stay plain View because bind never casts them, so a view of any type
     * carrying those IDs is accepted.
     */
    @NonNull
    public final View header;

    @NonNull
    public final View footer;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final FrameLayout slotOne;

    @NonNull
    public final FrameLayout slotTwo;

    @NonNull
    public final FrameLayout slotThree;

    @NonNull
    public final FrameLayout slotFour;

    @NonNull
    public final FrameLayout slotFive;

    @NonNull
    public final FrameLayout slotSix;

    @NonNull
    public final FrameLayout slotSeven;

    @NonNull
    public final AppCompatTextView statusText;

    @NonNull
    public final CustomTextView title;

    /**
     * Private; bind calls it only after all fourteen lookups have returned views and the nested
     * binding has been built.
     */
    private PageLayoutBinding2(@NonNull RelativeLayout rootView, @NonNull ConstraintLayout contentLayout,
            @NonNull DetailsPanelBinding innerSection, @NonNull View header, @NonNull View footer,
            @NonNull ScrollView scrollView, @NonNull FrameLayout slotOne, @NonNull FrameLayout slotTwo,
            @NonNull FrameLayout slotThree, @NonNull FrameLayout slotFour, @NonNull FrameLayout slotFive,
            @NonNull FrameLayout slotSix, @NonNull FrameLayout slotSeven,
            @NonNull AppCompatTextView statusText, @NonNull CustomTextView title) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.innerSection = innerSection;
        this.header = header;
        this.footer = footer;
        this.scrollView = scrollView;
        this.slotOne = slotOne;
        this.slotTwo = slotTwo;
        this.slotThree = slotThree;
        this.slotFour = slotFour;
        this.slotFive = slotFive;
        this.slotSix = slotSix;
        this.slotSeven = slotSeven;
        this.statusText = statusText;
        this.title = title;
    }

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public RelativeLayout getRootView() {
        return rootView;
    }

    /**
     * parent only supplies layout parameters during inflation, and the root is added afterwards
     * when attachToParent is set, so parent must be non-null in that case. bind then runs on the
     * root and may throw.
     */
    @NonNull
    public static PageLayoutBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(2131493167, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PageLayoutBinding2 bind(@NonNull View rootView) {
        // Children are looked up in turn; the first missing ID is reported.
        int id;
        // A failed lookup breaks out with id holding the ID tried last. For example, if slotOne
        // and slotTwo are found but slotThree is not, the exception names slotThree's resource and
        // the remaining lookups never run.
        missingId: {
            View header;
            id = 2131296447;
            header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            View footer;
            id = 2131296448;
            footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }
            CustomTextView title;
            id = 2131297042;
            title = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            FrameLayout slotOne;
            id = 2131297155;
            slotOne = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (slotOne == null) {
                break missingId;
            }
            FrameLayout slotTwo;
            id = 2131297156;
            slotTwo = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (slotTwo == null) {
                break missingId;
            }
            FrameLayout slotThree;
            id = 2131297157;
            slotThree = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (slotThree == null) {
                break missingId;
            }
            FrameLayout slotFour;
            id = 2131297159;
            slotFour = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (slotFour == null) {
                break missingId;
            }
            FrameLayout slotFive;
            id = 2131297160;
            slotFive = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (slotFive == null) {
                break missingId;
            }
            FrameLayout slotSix;
            id = 2131297161;
            slotSix = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (slotSix == null) {
                break missingId;
            }
            FrameLayout slotSeven;
            id = 2131297162;
            slotSeven = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (slotSeven == null) {
                break missingId;
            }
            ConstraintLayout contentLayout;
            id = 2131297338;
            contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }
            // The child is fetched as a plain View and handed to DetailsPanelBinding.bind before
            // scrollView and statusText are looked up. Any exception from that nested call
            // therefore surfaces ahead of a missing scrollView or statusText.
            View innerSection;
            id = 2131298674;
            innerSection = ViewBindings.findChildViewById(rootView, id);
            if (innerSection == null) {
                break missingId;
            }
            DetailsPanelBinding _innerSection = DetailsPanelBinding.bind(innerSection);
            ScrollView scrollView;
            id = 2131298856;
            scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }
            AppCompatTextView statusText;
            id = 2131299232;
            statusText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }
            // The root is cast to RelativeLayout only here, so a root of another type raises
            // ClassCastException only once every child lookup has succeeded.
            return new PageLayoutBinding2((RelativeLayout) rootView, contentLayout, _innerSection, header,
                    footer, scrollView, slotOne, slotTwo, slotThree, slotFour, slotFive, slotSix,
                    slotSeven, statusText, title);
        }
        // Reached only through a break; the ID left from the failed step is turned into its full
        // resource name, and the failure is raised as a NullPointerException carrying that name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
