/*
 * Binds a card layout whose CardView root holds a relative content area, an overlay frame, two
 * images, three text views and an HTML text view. inflate creates the tree detached, optionally
 * adds it to the parent and passes the root to bind. bind casts the root, then runs eight child
 * lookups in a fixed order, returning a filled binding or throwing a NullPointerException that
 * names the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.fenrimex.android.ui.common.views.CustomTextView;
import com.fenrimex.android.ui.common.views.SequoiaHtmlTextView;

import androidx.viewbinding.ViewBindings;

public final class CardHtmlBinding {

    /**
     * bind passes the same CardView for rootCard and cardView, so getRootCard and the public
     * cardView field return one object.
     */
    @NonNull
    private final CardView rootCard;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final FrameLayout overlayFrame;

    @NonNull
    public final ImageView leftImage;

    @NonNull
    public final ImageView ivFeedVideo;

    @NonNull
    public final CustomTextView titleText;

    @NonNull
    public final SequoiaHtmlTextView bodyHtml;

    @NonNull
    public final CustomTextView subtitleText;

    @NonNull
    public final CustomTextView footerText;

    private CardHtmlBinding(@NonNull CardView rootCard, @NonNull CardView cardView,
                            @NonNull RelativeLayout contentLayout, @NonNull FrameLayout overlayFrame,
                            @NonNull ImageView leftImage, @NonNull ImageView ivFeedVideo,
                            @NonNull CustomTextView titleText, @NonNull SequoiaHtmlTextView bodyHtml,
                            @NonNull CustomTextView subtitleText,
                            @NonNull CustomTextView footerText) {
        this.rootCard = rootCard;
        this.cardView = cardView;
        this.contentLayout = contentLayout;
        this.overlayFrame = overlayFrame;
        this.leftImage = leftImage;
        this.ivFeedVideo = ivFeedVideo;
        this.titleText = titleText;
        this.bodyHtml = bodyHtml;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
    }

    @NonNull
    public CardView getRootCard() {
        return rootCard;
    }

    @NonNull
    public static CardHtmlBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the card itself, not the parent; a non-null
        // parent still provides layout params for it.
        View root = inflater.inflate(2131493373, parent, false);
        // A true attachToParent with a null parent fails at addView, since parent is used without
        // a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardHtmlBinding bind(@NonNull View rootView) {

        // id holds the view id being looked up, so a missing view can be reported by name
        int id;
        missingId: {
            // The root is cast before any lookup, so a root that is not a CardView throws
            // ClassCastException before any missing child can be reported; the root needs no
            // lookup because findChildViewById searches only its children.
            CardView cardView = (CardView) rootView;

            id = 2131297164;
            // Each lookup sets id first and breaks out at the first null, so later children are
            // not searched once one is missing.
            RelativeLayout contentLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, 2131297164);
            if (contentLayout == null) {
                break missingId;
            }

            id = 2131297165;
            FrameLayout overlayFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, 2131297165);
            if (overlayFrame == null) {
                break missingId;
            }

            id = 2131297972;
            ImageView leftImage = (ImageView) ViewBindings.findChildViewById(rootView, 2131297972);
            if (leftImage == null) {
                break missingId;
            }

            id = 2131297973;
            ImageView ivFeedVideo = (ImageView) ViewBindings.findChildViewById(rootView, 2131297973);
            if (ivFeedVideo == null) {
                break missingId;
            }

            id = 2131299214;
            CustomTextView titleText = (CustomTextView) ViewBindings.findChildViewById(rootView, 2131299214);
            if (titleText == null) {
                break missingId;
            }

            id = 2131299215;
            // The cast needs the HTML text view class; a plain text view under this id throws
            // ClassCastException rather than the missing-view exception.
            SequoiaHtmlTextView bodyHtml = (SequoiaHtmlTextView) ViewBindings.findChildViewById(rootView, 2131299215);
            if (bodyHtml == null) {
                break missingId;
            }

            id = 2131299216;
            CustomTextView subtitleText = (CustomTextView) ViewBindings.findChildViewById(rootView, 2131299216);
            if (subtitleText == null) {
                break missingId;
            }

            id = 2131299217;
            CustomTextView footerText = (CustomTextView) ViewBindings.findChildViewById(rootView, 2131299217);
            if (footerText == null) {
                break missingId;
            }

            // cardView is passed twice to fill both rootCard and the public field.
            return new CardHtmlBinding(cardView, cardView, contentLayout, overlayFrame, leftImage,
                    ivFeedVideo, titleText, bodyHtml, subtitleText, footerText);
        }
        // Example: with the first seven views present and the footer missing, id is 2131299217
        // here and the message carries that resource's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
