/*
 * An HtmlTextView that can shorten its rendered text to a number of lines and end it with a
 * clickable link text. truncateText waits for the first layout pass, then cuts the text,
 * re-renders it as html and makes the link text a span. Tapping that span renders the full html
 * passed in.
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

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class SequoiaHtmlTextView extends HtmlTextView {
    public SequoiaHtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only the first occurrence of linkText becomes clickable. The call in truncateText passes the
     * link text as linkText and the full html as appendableText, so a tap renders that full html.
     */
    private SpannableStringBuilder createLinkSpan(String html, final String linkText, final String appendableText) {
        SpannableStringBuilder ss = new SpannableStringBuilder(html);
        if (html.contains(linkText)) {
            ss.setSpan(new ClickableSpan() {
                           @Override
                           public void onClick(View widget) {
                               setLayoutParams(getLayoutParams());
                               setHtml(appendableText);
                               invalidate();
                           }

                           public void updateDrawState(TextPaint ds) {// override updateDrawState
                               super.updateDrawState(ds);
                               // The link keeps the span's default link styling but loses its
                               // underline.
                               ds.setUnderlineText(false); // set to false to remove underline
                           }
                       }, html.indexOf(linkText), html.indexOf(linkText) + linkText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return ss;
    }

    /**
     * This registers a one-shot layout listener, because line counts need a measured layout.
     * Unlike CustomTextView, it truncates only when the text is strictly longer than numberOfLines
     * lines.
     */
    public void truncateText(final int numberOfLines, final String appendableText, final String html) {
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (numberOfLines > 0 && getLineCount() > numberOfLines) {
                    int lineEndIndex = getLayout().getLineEnd(numberOfLines - 1);
                    // appendableText.length() + 5 characters are reserved for ".... " plus the
                    // link text. For example, a line end of 100 and link "more" cut at 91.
                    String truncatedText = getText().subSequence(0, lineEndIndex - (appendableText.length() + 5))
                            + ".... " + appendableText;
                    setHtml(truncatedText);
                    // If the result still wraps past the limit, twice the link length plus 5 is
                    // reserved, counted from the first line end. In the same example that cuts at
                    // 87.
                    if (getLineCount() > numberOfLines) {
                        truncatedText = getText().subSequence(0, lineEndIndex - (appendableText.length() * 2 + 5))
                                + ".... " + appendableText;
                        setHtml(truncatedText);
                    }
                    // ClickableSpan only receives taps when a LinkMovementMethod is installed.
                    setMovementMethod(LinkMovementMethod.getInstance());
                    setText(createLinkSpan(getText().toString(), appendableText, html),
                            BufferType.SPANNABLE);
                }
            }
        });
    }
}
