package app.quanotix2

import com.fenrimex.android.db.greendao.models.Provider

/**
 * One page of a provider search as the find-care list shows it: the providers found (null when
 * none), the total count, the disclaimer (text or additional-info object), the paging offset and next-page URL, the server's
 * message and whether the results are limited to providers covered by the member's plan.
 */
data class QuanoTixResponse2(
    val searchedCareList: List<Provider>?,
    val totalResults: Int?,
    val additionalInfo: Any?,
    val offset: Int?,
    val nextUrl: String?,
    val message: String?,
    val providersCoveredInPlan: Boolean
)
