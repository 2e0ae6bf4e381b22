package app.adapter.base;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Receives the signed url of a logo to show in a list item, or null when there is none.
 */
public interface IdCardLogoListener {

    void onPreSignedUrlReady(int position, String url, RecyclerView.ViewHolder holder);
}
