package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.fenrimex.android.ui.common.views.CustomButtonSolidColor;
import com.fenrimex.android.ui.common.views.CustomTextView;

/**
 * Holds typed references to the views of one inflated form layout. bind casts the root to
 * RelativeLayout, so any other root type throws ClassCastException before the binding is built.
 */
public final class FormLayoutBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CustomButtonSolidColor submitButton;

    @NonNull
    public final EditText nameInput;

    @NonNull
    public final EditText emailInput;

    @NonNull
    public final EditText phoneInput;

    @NonNull
    public final EditText codeInput;

    @NonNull
    public final ImageOverlayBinding footerBinding;

    @NonNull
    public final RelativeLayout formLayout;

    @NonNull
    public final TextView labelPrimary;

    @NonNull
    public final TextView labelSecondary;

    @NonNull
    public final CustomTextView helperText;

    /**
     * Constructor to initialize the binding class with the provided views.
     *
     * @param rootView      The root view of the layout.
     * @param submitButton  The submit button in the layout.
     * @param nameInput     The input field for the name.
     * @param emailInput    The input field for the email.
     * @param phoneInput    The input field for the phone number.
     * @param codeInput     The input field for the code.
     * @param footerBinding The binding for the footer section.
     * @param formLayout    The form layout container.
     * @param labelPrimary  The primary label for the form.
     * @param labelSecondary The secondary label for the form.
     * @param helperText    The helper text for the form.
     */
    private FormLayoutBinding(
            @NonNull RelativeLayout rootView,
            @NonNull CustomButtonSolidColor submitButton,
            @NonNull EditText nameInput,
            @NonNull EditText emailInput,
            @NonNull EditText phoneInput,
            @NonNull EditText codeInput,
            @NonNull ImageOverlayBinding footerBinding,
            @NonNull RelativeLayout formLayout,
            @NonNull TextView labelPrimary,
            @NonNull TextView labelSecondary,
            @NonNull CustomTextView helperText) {
        // Four parameters are EditText and two are TextView. Swapping arguments of the same type
        // compiles and silently exchanges the fields, so the argument order in bind must match
        // this list.
        this.rootView = rootView;
        this.submitButton = submitButton;
        this.nameInput = nameInput;
        this.emailInput = emailInput;
        this.phoneInput = phoneInput;
        this.codeInput = codeInput;
        this.footerBinding = footerBinding;
        this.formLayout = formLayout;
        this.labelPrimary = labelPrimary;
        this.labelSecondary = labelSecondary;
        this.helperText = helperText;
    }

    /**
     * Provides the root view of the layout.
     *
     * @return The root view.
     */
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout and binds the views.
     *
     * @param inflater        The LayoutInflater object used to inflate the layout.
     * @param parent          The parent view to attach the inflated layout.
     * @param attachToParent  Whether to attach the inflated layout to the parent.
     * @return A FormLayoutBinding instance.
     */
    @NonNull
    public static FormLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false returns the inflated root rather than parent, which is the view bind must
        // receive. parent still supplies layout params for the root.
        View view = inflater.inflate(2131493212, parent, false);
        // parent must be non-null whenever attachToParent is true, because addView is called on it
        // without a check.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Binds the views to the layout.
     *
     * @param rootView The root view of the layout.
     * @return A FormLayoutBinding instance.
     */
    @NonNull
    public static FormLayoutBinding bind(@NonNull View rootView) {
        // The single id variable is reassigned before each lookup, so each exception message names
        // the ID that just failed. Every reassignment must stay directly above its own lookup.
        int id = 2131296499; // Unique ID for the submit button
        // Only the first missing view is reported, because the first failed check throws and the
        // later ones never run.
        CustomButtonSolidColor submitButton = ViewBindings.findChildViewById(rootView, id);
        if (submitButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131297066; // ID for name input
        // findChildViewById infers its return type from the assignment. A view of a different
        // class at this ID throws ClassCastException here, not NullPointerException.
        EditText nameInput = ViewBindings.findChildViewById(rootView, id);
        if (nameInput == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131297067; // ID for email input
        EditText emailInput = ViewBindings.findChildViewById(rootView, id);
        if (emailInput == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131297068; // ID for phone input
        EditText phoneInput = ViewBindings.findChildViewById(rootView, id);
        if (phoneInput == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131297069; // ID for code input
        EditText codeInput = ViewBindings.findChildViewById(rootView, id);
        if (codeInput == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131298678; // ID for footer
        // The footer is found as a plain View, because its own children are bound by the nested
        // binding below.
        View footerView = ViewBindings.findChildViewById(rootView, id);
        if (footerView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // Any view missing inside the footer makes ImageOverlayBinding.bind fail, and that failure
        // propagates out of this method.
        ImageOverlayBinding footerBinding = ImageOverlayBinding.bind(footerView);

        id = 2131298761; // ID for form layout
        // formLayout is a descendant found by ID and is a different object from the root, because
        // findChildViewById never returns rootView itself.
        RelativeLayout formLayout = ViewBindings.findChildViewById(rootView, id);
        if (formLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131299271; // ID for label primary
        TextView labelPrimary = ViewBindings.findChildViewById(rootView, id);
        if (labelPrimary == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131299272; // ID for label secondary
        TextView labelSecondary = ViewBindings.findChildViewById(rootView, id);
        if (labelSecondary == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = 2131299293; // ID for helper text
        CustomTextView helperText = ViewBindings.findChildViewById(rootView, id);
        if (helperText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // Return a new instance of FormLayoutBinding
        return new FormLayoutBinding(
                (RelativeLayout) rootView,
                submitButton,
                nameInput,
                emailInput,
                phoneInput,
                codeInput,
                footerBinding,
                formLayout,
                labelPrimary,
                labelSecondary,
                helperText
        );
    }
}
