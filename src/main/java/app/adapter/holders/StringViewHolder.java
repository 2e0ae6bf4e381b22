/*
 * Shows a single string in a text view. Each call to bind replaces the text, and a null value is
 * passed straight to setText.
 */
package app.adapter.holders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrimex.android.R;

public class StringViewHolder extends RecyclerView.ViewHolder {
    private TextView textView;

    public StringViewHolder(@NonNull View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.item_string_text_view);
    }

    public void bind(String value) {
        textView.setText(value);
    }
}
