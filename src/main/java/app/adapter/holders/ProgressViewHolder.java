/*
 * Wraps a row holding a progress bar, built through create; the bar is shown or hidden with
 * setLoading.
 */
package app.adapter.holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrimex.android.R;

public class ProgressViewHolder extends RecyclerView.ViewHolder {
    private ProgressBar progressBar;

    private ProgressViewHolder(@NonNull View itemView) {
        super(itemView);
        progressBar = itemView.findViewById(R.id.item_progress_bar);
    }

    public static ProgressViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_progress, parent, false);
        return new ProgressViewHolder(view);
    }

    public void setLoading(boolean isLoading) {
        if (isLoading) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden bar takes no space in the row.
            progressBar.setVisibility(View.GONE);
        }
    }
}
