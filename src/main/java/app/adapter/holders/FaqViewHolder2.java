/*
 * Shows a non-clickable FAQ item. bind renders the title and the HTML knowledge body, keeps the
 * body's anchors alongside linkified web URLs, and hides the body when it renders to nothing.
 */
package app.adapter.holders;

import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.FaqVO;

public class FaqViewHolder2 extends RecyclerView.ViewHolder {

  private TextView titleView;
  private TextView bodyView;

  private FaqViewHolder2(View view) {
    super(view);

    titleView = view.findViewById(R.id.faq_title);
    bodyView = view.findViewById(R.id.faq_body);
  }

  public static FaqViewHolder2 create(ViewGroup parent) {
    return new FaqViewHolder2(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_faq2, parent, false));
  }

  public void bind(FaqVO faq) {

    titleView.setText(faq.getTitle());

    Spanned body;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      body = Html.fromHtml(faq.getKnowledgeBody(), Html.FROM_HTML_MODE_LEGACY);
    } else {
      body = Html.fromHtml(faq.getKnowledgeBody());
    }

    // Only web URLs become links. Linkify drops the anchors parsed from the HTML, so they are
    // put back afterwards.
    URLSpan[] anchors = body.getSpans(0, body.length(), URLSpan.class);
    SpannableString linked = new SpannableString(body);
    // addLinks returns true only when it found at least one web URL, and that result feeds the
    // movement method check below.
    boolean hasLinks = Linkify.addLinks(linked, Linkify.WEB_URLS);
    for (URLSpan anchor : anchors) {
      linked.setSpan(anchor, body.getSpanStart(anchor), body.getSpanEnd(anchor),
          body.getSpanFlags(anchor));
    }
    bodyView.setText(linked);
    // The movement method, which makes link spans respond to taps, is set only when there is some
    // link, the view allows clickable links and the method isn't set already, so repeat binds
    // don't replace it. It is never cleared for items without links.
    if ((hasLinks || anchors.length > 0) && bodyView.getLinksClickable()
        && !(bodyView.getMovementMethod() instanceof LinkMovementMethod)) {
      bodyView.setMovementMethod(LinkMovementMethod.getInstance());
    }
    bodyView.setVisibility(TextUtils.isEmpty(body) ? View.GONE : View.VISIBLE);
  }
}
