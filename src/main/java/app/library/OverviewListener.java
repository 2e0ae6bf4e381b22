/*
 * Declares the callback that receives loaded ResourceOverView lists, alongside the ProgressView
 * callbacks.
 */
package app.library;

import com.fenrimex.android.db.greendao.models.ResourceOverView;

import java.util.List;

import app.ui.base.ProgressView;

public interface OverviewListener extends ProgressView {
    void onOverviewsLoaded(List<ResourceOverView> items);
}
