/*
 * Callbacks the presenter uses to update the push switch, the consent list and the email status,
 * on top of ProgressView's progress display.
 */
package changepassword;

import com.fenrimex.android.network.models.response.idcards.ConsentDetails;

import java.util.List;

import app.ui.base.ProgressView;

public interface NotificationSettingsView extends ProgressView {
  void setPushEnabled(boolean enabled);

  void showConsents(List<ConsentDetails> data);

  void onConsentUpdated(ConsentDetails consentDetails);

  void onPushUpdated();

  void setEmailStatus(Boolean enabled);
}
