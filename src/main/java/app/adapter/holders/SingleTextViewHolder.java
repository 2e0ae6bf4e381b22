/*
 * Shows one string. bind makes the text view visible with that text only when the text is
 * non-empty, and otherwise leaves visibility and any earlier text unchanged.
 */
package app.adapter.holders;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrimex.android.R;

public class SingleTextViewHolder extends RecyclerView.ViewHolder {

  private TextView textView;

  public SingleTextViewHolder(View view) {
    super(view);

    textView = view.findViewById(R.id.text_view);
  }

  public void bind(String text) {

    if (!TextUtils.isEmpty(text)) {

      textView.setVisibility(View.VISIBLE);
      textView.setText(text);
    }
  }
}
