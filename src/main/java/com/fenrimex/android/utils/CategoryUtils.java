/*
 * Static lookups for categories and subcategories stored in the local database, plus a mapping
 * from a notification's type code to the analytics label recorded when it is opened. Reads go
 * through DbUtils.loadById by id. The availability checks combine such a lookup with the
 * category's experience tier or the account-termination flag in AppPref.
 */
package com.fenrimex.android.utils;

import app.analytics.ScreenNameMapper;

import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.Category;
import com.fenrimex.android.db.greendao.models.NotificationVo;
import com.fenrimex.android.db.greendao.models.SubCategory;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.global.GlobalConstants;
import com.fenrimex.android.network.models.response.notification.NotificationCallToActionModel;

public class CategoryUtils {

  public static Category getCategory(long categoryId) {
    return DbUtils.loadById(Category.class, categoryId);
  }

  /**
   * Starts from the notifications screen label. That label is returned unchanged for a null
   * notification or for a type code with no case here, such as 12, 13 or anything above 14.
   */
  public static String getNotificationTarget(NotificationVo notificationVo) {
    String label = ScreenNameMapper.ScreenName.NOTIFICATIONS.label;

    if (notificationVo != null) {
      int notificationType = notificationVo.getNotificationType();
      switch (notificationType) {
        case 0:
        case 1:
          // Types 0 and 1 take the type of the first call-to-action. A null or empty list, or a
          // null first entry, yields the empty string, not the default screen label.
          label = notificationVo.getCta() != null && notificationVo.getCta().size() > 0 && notificationVo.getCta().get(0) != null ? ((NotificationCallToActionModel) notificationVo.getCta().get(0)).getType() : "";
          break;
        case 2:
          label = ScreenNameMapper.AnalyticsEvent.PAYROLL_NOTIFICATION_CLICKED.eventName;
          break;
        case 3:
          label = ScreenNameMapper.AnalyticsEvent.CLAIM_CHANGE_REIMBURSE_ME_NOTIFICATION_CLICKED.eventName;
          break;
        case 4:
          label = ScreenNameMapper.AnalyticsEvent.VIRTUAL_CARE_NOTIFICATION_CLICKED.eventName;
          break;
        case 5:
          label = ScreenNameMapper.AnalyticsEvent.MYSAVINGS_NOTIFICATION_CLICKED.eventName;
          break;
        case 6:
          label = ScreenNameMapper.AnalyticsEvent.ADVOCATE_CASE_NOTIFICATION_CLICKED.eventName;
          break;
        case 7:
          label = ScreenNameMapper.AnalyticsEvent.FAQ_DETAIL_NOTIFICATION_CLICKED.eventName;
          break;
        case 8:
          label = ScreenNameMapper.AnalyticsEvent.EMPLOYER_NOTICE_NOTIFICATION_CLICKED.eventName;
          break;
        case 9:
          label = ScreenNameMapper.AnalyticsEvent.INVITE_DEPENDENTS_NOTIFICATION_CLICKED.eventName;
          break;
        case 10:
          label = ScreenNameMapper.AnalyticsEvent.LINKACCOUNTS_NOTIFICATION_CLICKED.eventName;
          break;
        case 11:
          label = ScreenNameMapper.AnalyticsEvent.FEEDBACK_NOTIFICATION_CLICKED.eventName;
          break;
        case 14:
          label = ScreenNameMapper.AnalyticsEvent.SURVEY_NOTIFICATION_CLICKED.eventName;
          break;
      }
    }
    return label;
  }

  public static SubCategory getSubCategory(long subCategoryId) {
    return DbUtils.loadById(SubCategory.class, subCategoryId);
  }

  public static boolean hasSecondaryCategory() {
    // True only when a category with id 18 exists locally; nothing else about it is checked.
    return DbUtils.loadById(Category.class, 18L) != null;
  }

  public static boolean isBasicExperience(Category category) {
    // A null category or a null experience counts as not basic. Otherwise the experience must
    // equal the BASIC tier's value.
    return category != null && category.getCategoryExperience() != null
        && category.getCategoryExperience() == GlobalConstants.ServiceTier.BASIC.getValue();
  }

  public static boolean isCategory19Available() {
    // Needs both a stored category with id 19 and an account that AppPref does not report as
    // terminated.
    return getCategory(19L) != null && !AppPref.isAccountTerminated();
  }

}
