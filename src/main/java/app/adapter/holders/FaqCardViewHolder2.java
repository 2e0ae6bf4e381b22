/*
 * Shows one FAQ as a card with a title and an HTML body that may hold clickable links, and reports
 * taps on the whole card with the last bound FaqVO. create inflates the card layout. bind sets the
 * background, renders the HTML according to the SDK level and rebuilds link spans before setting
 * the text.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.FaqVO;

import app.adapter.base.ItemClickListener;

public class FaqCardViewHolder2 extends RecyclerView.ViewHolder {

    private TextView titleView;
    private TextView bodyView;
    private LinearLayout container;

    private ItemClickListener<FaqVO> listener;
    private FaqVO faq;

    private FaqCardViewHolder2(View view, ItemClickListener<FaqVO> listener) {
        super(view);

        this.listener = listener;

        titleView = view.findViewById(R.id.faq_card_title);
        bodyView = view.findViewById(R.id.faq_card_body);
        container = view.findViewById(R.id.faq_card_container);

        view.setOnClickListener(this::onItemClick);
    }

    private void onItemClick(View v) {
        if (listener != null) {
            // Uses the layout position, which is the position as currently drawn, and the faq
            // field from the most recent bind.
            listener.onItemClick(getLayoutPosition(), faq, v);
        }
    }

    public static FaqCardViewHolder2 create(ViewGroup parent, ItemClickListener<FaqVO> listener) {
        return new FaqCardViewHolder2(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_faq_card2, parent, false), listener);
    }

    public void bind(FaqVO faq, boolean open) {

        this.faq = faq;

        // The card background is switched only for adapter position 1 or an open card. Otherwise
        // the background stays whatever the view already had, including one set for a previous
        // item.
        if (getAdapterPosition() == 1 || open) {
            container.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.faq_card2));
        }

        titleView.setText(faq.getTitle());

        Spanned body;
        // Android N added the flags parameter, and FROM_HTML_MODE_LEGACY keeps the older
        // single-argument parsing behaviour on both paths.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            body = Html.fromHtml(faq.getKnowledgeBody(), Html.FROM_HTML_MODE_LEGACY);
        } else {
            body = Html.fromHtml(faq.getKnowledgeBody());
        }

        // Web URLs in the rendered body become links while the HTML anchors are kept. An empty
        // rendered body hides the view.
        SpannableString linked = new SpannableString(body);
        // Anchors are read before Linkify runs because addLinks removes existing URLSpans. Their
        // ranges and flags come from body, which holds the same text.
        URLSpan[] anchors = linked.getSpans(0, linked.length(), URLSpan.class);
        Linkify.addLinks(linked, Linkify.WEB_URLS);
        for (URLSpan anchor : anchors) {
            linked.setSpan(anchor, body.getSpanStart(anchor), body.getSpanEnd(anchor), body.getSpanFlags(anchor));
        }
        bodyView.setText(linked);
        if (linked.getSpans(0, linked.length(), URLSpan.class).length > 0) {
            bodyView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        bodyView.setVisibility(TextUtils.isEmpty(body) ? View.GONE : View.VISIBLE);
    }
}
