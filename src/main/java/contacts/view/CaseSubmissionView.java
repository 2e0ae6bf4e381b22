/*
 * Callback contract for a case submission screen: it receives the reasons list, an error message
 * or the submitted case response, on top of ProgressView.
 */
package contacts.view;

import com.fenrimex.android.network.models.response.contacts.caselist.CaseSubmissionResponse;
import com.fenrimex.android.network.models.response.contacts.caselist.Reason;

import java.util.List;

import app.ui.base.ProgressView;

public interface CaseSubmissionView extends ProgressView {
  void showReasons(List<Reason> items);

  void showError(String message);

  void onCaseSubmitted(CaseSubmissionResponse response);
}
