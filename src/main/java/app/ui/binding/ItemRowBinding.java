/*
 * Holds typed references to the views of one row layout. inflate builds the view tree from a
 * layout resource, adds it to a parent if asked, and hands the root to bind. bind looks up eight
 * required children by ID in a fixed order. It either returns a holder whose fields are final or
 * throws, naming the first child it could not find. The root also fills the startRow slot, so
 * getRootView and startRow return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.fenrimex.android.ui.common.views.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class ItemRowBinding {
    @NonNull
    public final RelativeLayout actionRow;

    @NonNull
    public final RelativeLayout centerRow;

    @NonNull
    public final RelativeLayout endRow;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final LinearLayout badgeLayout;

    @NonNull
    public final AppCompatImageView badgeIcon;

    @NonNull
    public final CustomTextView primaryText;

    @NonNull
    public final CustomTextView secondaryText;

    @NonNull
    public final RelativeLayout startRow;

    /**
     * Private, so bind is the only way to build an instance; bind passes the same root as both the
     * first argument (stored as rootView) and the last (stored as startRow).
     */
    private ItemRowBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout actionRow, @NonNull RelativeLayout centerRow,
            @NonNull RelativeLayout endRow, @NonNull AppCompatImageView icon, @NonNull LinearLayout badgeLayout,
            @NonNull AppCompatImageView badgeIcon, @NonNull CustomTextView primaryText, @NonNull CustomTextView secondaryText,
            @NonNull RelativeLayout startRow) {
        this.rootView = rootView;
        this.actionRow = actionRow;
        this.centerRow = centerRow;
        this.endRow = endRow;
        this.icon = icon;
        this.badgeLayout = badgeLayout;
        this.badgeIcon = badgeIcon;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.startRow = startRow;
    }

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public RelativeLayout getRootView() {
        return rootView;
    }

    /**
     * The layout is inflated with attachToParent false, so parent only supplies layout parameters,
     * and the root is then added by hand. For that reason parent must be non-null whenever
     * attachToParent is true. In both cases bind runs on the new root and throws if a required
     * child is absent.
     */
    @NonNull
    public static ItemRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(2131493656, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRowBinding bind(@NonNull View rootView) {
        // Children are looked up in turn; the first missing ID is reported.
        int id;
        // Each failed lookup breaks out of this labeled block with id still holding the ID tried
        // last; for example, if icon is found but primaryText is not, id holds primaryText's ID
        // and the exception names that resource.
        missingId: {
            AppCompatImageView icon;
            id = 2131296579;
            icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }
            CustomTextView primaryText;
            id = 2131296580;
            primaryText = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
            if (primaryText == null) {
                break missingId;
            }
            RelativeLayout endRow;
            id = 2131298202;
            endRow = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (endRow == null) {
                break missingId;
            }
            RelativeLayout centerRow;
            id = 2131298778;
            centerRow = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (centerRow == null) {
                break missingId;
            }
            // The root view itself also serves as the start row
            RelativeLayout _rootView = (RelativeLayout) rootView;
            // The root cast just above runs only after the first four lookups succeed, so a
            // missing child among them is reported before a root that is not a RelativeLayout
            // raises ClassCastException.
            LinearLayout badgeLayout;
            id = 2131299351;
            badgeLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (badgeLayout == null) {
                break missingId;
            }
            AppCompatImageView badgeIcon;
            id = 2131299352;
            badgeIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (badgeIcon == null) {
                break missingId;
            }
            CustomTextView secondaryText;
            id = 2131299353;
            secondaryText = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
            if (secondaryText == null) {
                break missingId;
            }
            RelativeLayout actionRow;
            id = 2131299354;
            actionRow = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (actionRow == null) {
                break missingId;
            }
            return new ItemRowBinding(_rootView, actionRow, centerRow, endRow, icon,
                    badgeLayout, badgeIcon, primaryText, secondaryText, _rootView);
        }
        // Reached only through a break; getResourceName turns the numeric ID left in id into its
        // full resource name for the message, so a layout mismatch fails here instead of yielding
        // a null field.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
