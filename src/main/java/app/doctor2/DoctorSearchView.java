/*
 * Callbacks a doctor search presenter uses to show providers with their total count, disclaimer
 * and offset, or a failure.
 */
package app.doctor2;

import app.ui.base.ProgressView;

import com.fenrimex.android.db.greendao.models.Provider;

import java.util.List;

public interface DoctorSearchView extends ProgressView {

    void showSearchResults(List<Provider> providers, int totalCount,
                           Object disclaimerMessage, int currentPageNo);

    void showSearchFailure(List<Provider> providers, int currentPageNo);
}
