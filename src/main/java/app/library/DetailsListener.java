/*
 * Declares the callback that receives loaded ResourceDetail lists, alongside the ProgressView
 * callbacks.
 */
package app.library;

import com.fenrimex.android.db.greendao.models.ResourceDetail;

import java.util.List;

import app.ui.base.ProgressView;

public interface DetailsListener extends ProgressView {
    void onDetailsLoaded(List<ResourceDetail> items);
}
