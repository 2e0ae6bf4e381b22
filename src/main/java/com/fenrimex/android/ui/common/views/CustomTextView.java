/*
 * A text view that applies the font from its XML attributes and can shorten its text to a number
 * of lines, ending it with a clickable link text. setTruncatedText stores the full text in the
 * view tag and waits for the first layout pass, because line counts need a measured layout. It
 * then cuts the text, appends the link text and turns that into a span that either calls the
 * listener or restores the full text from the tag.
 */
package com.fenrimex.android.ui.common.views;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatTextView;

import com.fenrimex.android.utils.TextViewTypefaceHelper;

import app.adapter.base.LinkClickListener;

public class CustomTextView extends AppCompatTextView {
    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            TextViewTypefaceHelper.applyFont(context, this, attrs);
        }
    }

    /**
     * Only the first occurrence of clickTex becomes clickable. If it is absent, the text comes
     * back with no span.
     */
    private SpannableStringBuilder makeClickableText(String text, final String clickTex, final LinkClickListener listener) {
        SpannableStringBuilder ss = new SpannableStringBuilder(text);
        if (text.contains(clickTex)) {
            ss.setSpan(new ClickableSpan() {
                           @Override
                           public void onClick(View widget) {
                               // With no listener, a click restores the full text saved in the tag
                               // by setTruncatedText.
                               if (listener != null) {
                                   listener.onLinkClicked(clickTex);
                               } else {
                                   setLayoutParams(getLayoutParams());
                                   setText(getTag().toString(), BufferType.SPANNABLE);
                                   invalidate();
                               }
                           }

                           public void updateDrawState(TextPaint ds) {// override updateDrawState
                               super.updateDrawState(ds);
                               // The link keeps the span's default link styling but loses its
                               // underline.
                               ds.setUnderlineText(false); // set to false to remove underline
                           }
                       }, text.indexOf(clickTex), text.indexOf(clickTex) + clickTex.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return ss;
    }

    /**
     * Runs only when the text already fills at least numberOfLines lines. lineEndIndex is the
     * character offset where the last allowed line ends.
     */
    private void truncateToLines(final int numberOfLines, final String linkText, final LinkClickListener listener) {
        if (numberOfLines > 0 && getLineCount() >= numberOfLines) {
            int lineEndIndex;
            if (numberOfLines == 1) {
                lineEndIndex = getLayout().getLineEnd(numberOfLines - 1);
            } else {
                lineEndIndex = getLayout().getLineEnd(numberOfLines - 1);
            }
            String truncatedText;
            // linkText.length() + 5 characters are reserved for ".... " plus the link. For
            // example, a line end of 120 and link "More" cut the text at 111, and the 9 added
            // characters bring it back to 120. If the text fits the limit exactly, or is too short
            // to cut, the link is appended after a space instead.
            if (lineEndIndex - (linkText.length() + 5) >= 0 && numberOfLines != getLineCount()) {
                truncatedText = getText().subSequence(0, lineEndIndex - (linkText.length() + 5)) + ".... " + linkText;
            } else {
                truncatedText = getText().subSequence(0, lineEndIndex) + " " + linkText;
            }
            setText(truncatedText);
            // If the rebuilt text wraps beyond the limit again, it is cut once more using the same
            // reserve, measured from the original line end.
            if (getLineCount() > numberOfLines) {
                truncatedText = getText().subSequence(0, lineEndIndex - (linkText.length() + 5)) + ".... " + linkText;
                setText(truncatedText);
            }
            // ClickableSpan only receives taps when a LinkMovementMethod is installed.
            setMovementMethod(LinkMovementMethod.getInstance());
            setText(makeClickableText(getText().toString(), linkText, listener),
                    BufferType.SPANNABLE);
        }
    }


    /**
     * A static entry point used by the layout callback; it simply forwards to truncateToLines on
     * the given view.
     */
    static void applyTruncation(CustomTextView view, int numberOfLines, String appendableText, LinkClickListener listener) {
        view.truncateToLines(numberOfLines, appendableText, listener);
    }

    /**
     * The tag is set only when it is empty, so repeated calls keep the first full text rather than
     * an already truncated one.
     */
    public void setTruncatedText(final int numberOfLines, final String appendableText, final LinkClickListener listener) {
        if (getTag() == null) {
            setTag(getText());
        }
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself, so truncation runs once per call and not on every
                // later layout.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                applyTruncation(CustomTextView.this, numberOfLines, appendableText, listener);
            }
        });
    }
}
