package com.fenrimex.android.network.models.response.settings

import org.parceler.Parcel

/**
 * Model for notification settings response
*/
@Parcel
data class NotificationSettingsResponse(var pushNotificationStatus: String?,
                                   var sendEmailStatus: String?)
