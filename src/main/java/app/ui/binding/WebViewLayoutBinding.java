package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.fenrimex.android.ui.common.views.CustomButtonSolidColor;
import com.fenrimex.android.ui.common.views.CustomTextView;

/**
 * Holds typed references to the views of one inflated layout whose root is a RelativeLayout. Every
 * field is final and was found non-null when bind ran, so callers need no null checks.
 */
public final class WebViewLayoutBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ToolbarTitleBinding header;

    @NonNull
    public final CustomButtonSolidColor actionButton;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final WebView webView;

    @NonNull
    public final CustomTextView titleText;

    @NonNull
    public final CustomTextView subtitleText;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final IconTextRowBinding footer;

    /**
     * Initializes the binding class with the provided parameters.
     *
     * @param rootView    The RelativeLayout root view.
     * @param header      Binding for the header layout.
     * @param actionButton Custom button with a solid color background.
     * @param container   LinearLayout to hold the main content.
     * @param webView     WebView for displaying web content.
     * @param titleText   CustomTextView for the main title.
     * @param subtitleText CustomTextView for the subtitle.
     * @param contentLayout RelativeLayout container for additional content.
     * @param footer      Binding for the footer layout.
     */
    private WebViewLayoutBinding(
            @NonNull RelativeLayout rootView,
            @NonNull ToolbarTitleBinding header,
            @NonNull CustomButtonSolidColor actionButton,
            @NonNull LinearLayout container,
            @NonNull WebView webView,
            @NonNull CustomTextView titleText,
            @NonNull CustomTextView subtitleText,
            @NonNull RelativeLayout contentLayout,
            @NonNull IconTextRowBinding footer) {
        // The constructor only stores references and validates nothing, so bind is the only path
        // that ensures each view exists.
        this.rootView = rootView;
        this.header = header;
        this.actionButton = actionButton;
        this.container = container;
        this.webView = webView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.contentLayout = contentLayout;
        this.footer = footer;
    }

    /**
     * Returns the root view of the layout.
     *
     * @return The root view as a RelativeLayout.
     */
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout and returns a ViewBinding instance for it.
     *
     * @param inflater   The LayoutInflater used to inflate the layout.
     * @param parent     The parent view to which the inflated layout is added.
     * @param attachToParent Whether to attach the inflated layout to the parent.
     * @return A ViewBinding instance bound to the inflated layout.
     */
    @NonNull
    public static WebViewLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false lets parent supply layout params while returning the
        // inflated root itself. With true, the inflater would return parent, and bind would search
        // and cast the wrong view.
        View view = inflater.inflate(2131493204, parent, false);
        // When attachToParent is true, parent must be non-null because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(view);
        }
        // Binding runs after attaching, so a missing view throws after the view has already been
        // added to parent.
        return bind(view);
    }

    @NonNull
    public static WebViewLayoutBinding bind(@NonNull View rootView) {
        // Each ID below is used twice, once for the lookup and once to name the view in the
        // exception message, so both uses must stay in step.
        int actionButtonId = 2131297936;
        int containerId = 2131298205;
        int webViewId = 2131298488;
        int titleTextId = 2131298504;
        int subtitleTextId = 2131298506;

        // The header ID appears as a literal here and again in the message below, so both must
        // change together. findChildViewById searches only descendants of rootView, never rootView
        // itself, and returns null when rootView is not a ViewGroup.
        View headerView = ViewBindings.findChildViewById(rootView, 2131296586);
        if (headerView == null) {
            // If the ID is unknown to the resources, getResourceName throws
            // Resources.NotFoundException, which replaces this exception.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131296586));
        }
        // A missing view inside the included header surfaces from ToolbarTitleBinding.bind before
        // any later view here is checked.
        ToolbarTitleBinding header = ToolbarTitleBinding.bind(headerView);

        CustomButtonSolidColor actionButton = ViewBindings.findChildViewById(rootView, actionButtonId);
        if (actionButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(actionButtonId));
        }

        LinearLayout container = ViewBindings.findChildViewById(rootView, containerId);
        if (container == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(containerId));
        }

        WebView webView = ViewBindings.findChildViewById(rootView, webViewId);
        if (webView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(webViewId));
        }

        CustomTextView titleText = ViewBindings.findChildViewById(rootView, titleTextId);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(titleTextId));
        }

        CustomTextView subtitleText = ViewBindings.findChildViewById(rootView, subtitleTextId);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(subtitleTextId));
        }

        // The root view itself serves as the content layout
        RelativeLayout contentLayout = (RelativeLayout) rootView;

        int footerId = 2131299093;
        View footerView = ViewBindings.findChildViewById(rootView, footerId);
        if (footerView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(footerId));
        }
        IconTextRowBinding footer = IconTextRowBinding.bind(footerView);

        // The same object is passed as both rootView and contentLayout, so getRoot() and
        // contentLayout are interchangeable. The cast above throws ClassCastException when the
        // root is not a RelativeLayout.
        return new WebViewLayoutBinding(
                contentLayout,
                header,
                actionButton,
                container,
                webView,
                titleText,
                subtitleText,
                contentLayout,
                footer
        );
    }
}
