/*
 * Runs a notification settings screen. It loads push and email settings from the server and caches
 * them in preferences. It sends push on/off, email and consent changes, and tells the view what to
 * show. Every network path first checks connectivity, and most also show progress. Each callback
 * clears progress before touching the view, and checks that the host view is not null. The
 * notificationSettings field starts as the stored copy, is replaced by fetched data, and is edited
 * after a push change succeeds, so isPushNotificationsActive agrees with the last known state.
 */
package changepassword;

import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import app.analytics.AnalyticsTracker;
import app.analytics.ScreenNameMapper;
import app.api.ApiCallback;
import app.api.ApiManager;
import app.ui.base.BasePresenter;

import com.fenrimex.android.R;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.IdCardVo;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.global.SequoiaApplication;
import com.fenrimex.android.network.models.request.consnet.ConsentRequest;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.request.pushnotification.NotificationStatusRequest;
import com.fenrimex.android.network.models.response.common.ApiResponse;
import com.fenrimex.android.network.models.response.idcards.ConsentData;
import com.fenrimex.android.network.models.response.idcards.ConsentDetails;
import com.fenrimex.android.network.models.response.settings.EmailStatusRequest;
import com.fenrimex.android.network.models.response.settings.NotificationSettingsResponse;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.ApiResponseHandler;
import com.fenrimex.android.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class NotificationSettingsPresenter extends BasePresenter<NotificationSettingsView> {
  /**
   * Read from preferences at construction, so isPushNotificationsActive has an answer before any
   * fetch completes.
   */
  private NotificationSettingsResponse notificationSettings = AppPref.getUserSettings();

  public NotificationSettingsPresenter(NotificationSettingsView hostView) {
    super(hostView);
  }

  /**
   * Reached from refreshNotificationState, and only when the network is available.
   */
  private void fetchNotificationSettings() {
    updateProgress(true);

    ApiManager.getInstance().getMainApi().getNotificationSettings().enqueue(new ApiCallback<NotificationSettingsResponse>(this, 0) {

      @Override
      public void onFailureLogged(Integer statusCode, String errorMessage, LogFailureRequest request) {
        super.onFailureLogged(statusCode, errorMessage, request);
        updateProgress(false);
        forwardMessage(errorMessage, null);
      }

      @Override
      public void onDataMessage(NotificationSettingsResponse data, String message) {
        super.onDataMessage(data, message);
        updateProgress(false);
        forwardMessage(message, null);
        // An email status of exactly "enabled" stores opt-out as true, and any other non-empty
        // value stores false. A null response or an empty status leaves the stored flag unchanged.
        if (data != null && !UiUtils.isEmptyText(data.getSendEmailStatus())) {
          if (data.getSendEmailStatus().equals("enabled")) {
            AppPref.setEmailOptOut(true);
          } else {
            AppPref.setEmailOptOut(false);
          }
        }
        // A null response keeps the earlier cached settings in memory and in preferences.
        if (data != null) {
          AppPref.setUserSettings(data);
          notificationSettings = data;
        }
        // This also runs when data is null. isPushActive then returns false, so the stored push
        // flag is cleared.
        AppPref.setPushNotificationEnabled(isPushActive(data));
        if (getHostView() != null) {
          // The switch is on only when the OS lets the app post notifications and the server
          // reports "active".
          getHostView().setPushEnabled(areSystemNotificationsEnabled() && isPushActive(data));
        }
      }
    });
  }


  private void loadConsentDetails() {
    // Consents come from locally stored ID cards, deduplicated by consent ID, so cards that share
    // one consent give a single row. With no cards or no consents, the view is not called.
    final List<IdCardVo> idCards = DbUtils.loadAll2(IdCardVo.class);
    if (idCards != null && !idCards.isEmpty()) {

      final List<ConsentDetails> list = new ArrayList<>(0);
      for (IdCardVo idCard : idCards) {
        if (idCard.getConsentDetails() != null && !containsConsent(list, idCard.getConsentDetails())) {
          list.add(idCard.getConsentDetails());
        }
      }
      if (getHostView() != null && !list.isEmpty()) {
        getHostView().showConsents(list);
      }
    }
  }

  private boolean containsConsent(List<ConsentDetails> list, ConsentDetails consentDetails) {
    // A linear scan of the rows collected so far.
    for (ConsentDetails consent : list) {
      if (consent.getConsentID() == consentDetails.getConsentID()) {
        return true;
      }
    }
    return false;
  }

  /**
   * Only the exact string "active" counts. A null response, a null or empty status, or any other
   * value such as "inactive" gives false.
   */
  private boolean isPushActive(NotificationSettingsResponse response) {
    return response != null && !UiUtils.isEmptyText(response.getPushNotificationStatus())
        && response.getPushNotificationStatus().equals("active");
  }

  private NotificationStatusRequest buildNotificationStatusRequest(boolean enabled) {
    final NotificationStatusRequest request = new NotificationStatusRequest();
    request.setUpdateStatus(enabled);
    // The device token is attached only when one is stored; otherwise the request goes without it.
    if (!TextUtils.isEmpty(AppPref.getDeviceToken())) {
      request.setDeviceToken(AppPref.getDeviceToken());
    }
    request.setDeviceTypeId(1);
    return request;
  }

  public void updatePushNotifications(final boolean enabled, final boolean sendTrackingEvent) {
    // When offline, the switch is set to the opposite of the requested value, which undoes the
    // user's toggle, and no request is sent.
    if (!ApiResponseHandler.isNetworkAvailable()) {
      updateProgress(false);
      forwardMessage(SequoiaApplication.getAppContext().getString(R.string.check_your_internet), null);
      if (getHostView() != null) {
        getHostView().setPushEnabled(areSystemNotificationsEnabled() && !enabled);
      }

      return;
    }
    // Progress is not shown again when AppUtils.isUiBusy reports true.
    if (!AppUtils.isUiBusy()) {
      updateProgress(true);
    }
    String bearerToken = "Bearer " + AppPref.getApiToken();
    ApiManager.getInstance().getSecondaryApi().updateNotificationStatus(bearerToken, buildNotificationStatusRequest(enabled))
        .enqueue(new ApiCallback<Void>(this, 0) {

          @Override
          public void onFailureLogged(Integer statusCode, String errorMessage, LogFailureRequest request) {
            super.onFailureLogged(statusCode, errorMessage, request);
            // On failure, analytics records the reverted choice (!enabled) and the switch is put
            // back. If the user asked for on, it shows off.
            setAnalyticsEnabled(!enabled, sendTrackingEvent);
            updateProgress(false);
            forwardMessage(errorMessage, request);
            if (getHostView() != null) getHostView().setPushEnabled(areSystemNotificationsEnabled() && !enabled);
          }


          @Override
          public void onDataMessage(Void data, String message) {
            super.onDataMessage(data, message);
            updateProgress(false);
            forwardMessage(message, null);
            // The analytics choice is sent only when sendTrackingEvent is true, and
            // setPushNotifications always passes false.
            setAnalyticsEnabled(enabled, sendTrackingEvent);
            if (enabled) {
              AnalyticsTracker.trackBundle(ScreenNameMapper.AnalyticsEvent.NOTIFICATIONS_ENABLED.eventName, null);
            }
            AppPref.setPushNotificationEnabled(enabled);
            // The cached settings are rewritten to "active" or "inactive" and stored again, so
            // later reads match without a refetch.
            if (notificationSettings != null) {
              if (enabled) {
                notificationSettings.setPushNotificationStatus("active");
              } else {
                notificationSettings.setPushNotificationStatus("inactive");
              }
              AppPref.setUserSettings(notificationSettings);
            }
            if (getHostView() != null) getHostView().onPushUpdated();
          }
        });
  }

  public void refreshConsents() {
    // Local consents are shown first, even when offline, and the server list then replaces them. A
    // failure or a null response passes null to the view.
    loadConsentDetails();
    if (!ApiResponseHandler.isNetworkAvailable()) {
      return;
    }
    updateProgress(true);
    ApiManager.getInstance().getSecondaryApi().getConsentData().enqueue(new ApiCallback<ConsentData>() {

      @Override
      public void onFailureLogged(Integer statusCode, String errorMessage, LogFailureRequest request) {
        super.onFailureLogged(statusCode, errorMessage, request);
        updateProgress(false);
        if (getHostView() != null) {
          getHostView().showConsents(null);
        }
      }

      @Override
      public void onDataMessage(ConsentData data, String message) {
        super.onDataMessage(data, message);
        updateProgress(false);
        if (data != null) {
          if (getHostView() != null) {
            getHostView().showConsents(data.consentData);
          }
        } else {
          if (getHostView() != null) {
            getHostView().showConsents(null);
          }
        }
      }
    });
  }

  /**
   * When offline this returns silently, with no message and no progress. The caller's
   * ConsentDetails is changed in place to the requested status before the view is told.
   */
  public void updateConsentStatus(final ConsentDetails consent, boolean enabled) {
    if (!ApiResponseHandler.isNetworkAvailable()) {
      return;
    }
    updateProgress(true);

    final ConsentRequest consentRequest = new ConsentRequest();
    // The request carries the consent ID, the status "GIVEN" or "WITHDRAWN", and the carrier
    // account ID as contactID.
    consentRequest.consentID = consent.getConsentID();
    consentRequest.consentStatus = toConsentStatus(enabled);
    consentRequest.contactID = consent.getCarrierAccountID();
    ApiManager.getInstance().getSecondaryApi().updateConsent(consentRequest).enqueue(new ApiCallback<String>() {

      @Override
      public void onFailureLogged(Integer statusCode, String errorMessage, LogFailureRequest request) {
        super.onFailureLogged(statusCode, errorMessage, request);
        updateProgress(false);
        if (getHostView() != null) {
          consent.setConsentStatus(consentRequest.consentStatus);
          getHostView().onConsentUpdated(consent);
        }
      }

      @Override
      public void onDataMessage(String data, String message) {
        super.onDataMessage(data, message);
        updateProgress(false);
        if (getHostView() != null) {
          consent.setConsentStatus(consentRequest.consentStatus);
          getHostView().onConsentUpdated(consent);
        }
      }
    });
  }


  private String toConsentStatus(boolean enabled) {
    return enabled ? "GIVEN" : "WITHDRAWN";
  }

  public String getAboutUrl() {
    return "https://www.app-vendor.example/about";
  }

  public String getPrivacyPolicyUrl() {
    return "https://www.app-vendor.example/legal/privacy-policy/";
  }

  public String getTermsUrl() {
    return "https://www.app-vendor.example/legal/terms/";
  }

  public void updateEmailStatus(final boolean status) {
    // When offline this shows a toast directly instead of using forwardMessage.
    if (!ApiResponseHandler.isNetworkAvailable()) {
      UiUtils.showToast(UiUtils.getAppString(R.string.check_your_internet));
      return;
    }
    updateProgress(true);
    EmailStatusRequest request = new EmailStatusRequest(status);
    // This callback overrides onResponse so it can read the body's success flag. If the flag is
    // true the view shows on. If it is false the view shows off and an error message appears. With
    // no body or no flag, only progress is cleared.
    ApiManager.getInstance().getMainApi().updateEmailStatus(AppPref.getApiToken(), request).enqueue(new ApiCallback<Void>() {
          @Override
          public void onFailureLogged(Integer httpCode, String message, LogFailureRequest request) {
            super.onFailureLogged(httpCode, message, request);
            updateProgress(false);
            if (getHostView() != null) getHostView().setEmailStatus(false);
            forwardMessage(message, request);
          }

          @Override
          public void onResponse(Call<ApiResponse<Void>> call, Response<ApiResponse<Void>> response) {
            super.onResponse(call, response);
            updateProgress(false);
            if (response != null && response.body() != null && response.body().getSuccess() != null) {
              if (response.body().getSuccess()) {
                if (getHostView() != null) getHostView().setEmailStatus(true);
              } else {
                if (getHostView() != null) getHostView().setEmailStatus(false);
                forwardMessage(UiUtils.getAppString(R.string.error_update_email_status), null);
              }
            }
          }
        }
    );

  }

  public void refreshNotificationState() {
    // When offline, the switch combines the OS permission with the last stored push flag; when
    // online, settings are fetched.
    if (!ApiResponseHandler.isNetworkAvailable()) {
      if (getHostView() != null) {
        getHostView().setPushEnabled(areSystemNotificationsEnabled() && isNotificationsAllowed());
      }
    } else {
      fetchNotificationSettings();
    }

  }

  private boolean isNotificationsAllowed() {
    return AppPref.isPushNotificationEnabled();
  }

  public boolean isFingerprintEnabled() {
    return AppPref.isFingerprintEnabled();
  }

  private void setAnalyticsEnabled(boolean enabled, boolean sendTrackingEvent) {
    if (sendTrackingEvent) {
      // The reported choice is true only if push was enabled and AppUtils reports the push
      // permission as granted.
      AnalyticsTracker.trackEmployeeNotificationChoice(enabled && AppUtils.isPushPermissionGranted());
    }
  }

  /*---------------- Permission Handlers-----------------------*/
  public boolean areSystemNotificationsEnabled() {
    // This reflects the OS-level notification permission for the app, which is separate from the
    // server setting.
    return NotificationManagerCompat.from(SequoiaApplication.getAppContext()).areNotificationsEnabled();
  }

  public boolean isPushNotificationsActive() {
    return isPushActive(notificationSettings);
  }

  /**
   * Entry point for toggles that should not send the analytics choice.
   */
  public void setPushNotifications(boolean enabled) {
    updatePushNotifications(enabled, false);
  }

}
