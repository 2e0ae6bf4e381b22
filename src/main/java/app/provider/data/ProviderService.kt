/*
 * Declares provider lookup, search, specialty and bookmark operations, each returning a LiveData
 * that later carries a ResultOf with either the response or a failure, so callers observe rather
 * than wait.
 */
package app.provider.data

import androidx.lifecycle.LiveData
import com.fenrimex.android.db.greendao.models.FindProviderVo
import com.fenrimex.android.network.models.response.common.ResultOf
import com.fenrimex.android.network.models.response.provider.FindProviderVoResponse
import com.fenrimex.android.network.models.response.provider.SpecialityV2ApiResponse
import com.fenrimex.android.ui.quanotix.v3.models.BookmarkedProvidersResponse

interface ProviderService {

    
    fun getProviderByUrl(url: String): LiveData<ResultOf<FindProviderVoResponse>>

    
    fun getSpecialties(): LiveData<ResultOf<SpecialityV2ApiResponse>>

    
    fun searchProviders(
        searchPayload: Map<String, Any>
    ): LiveData<ResultOf<FindProviderVoResponse>>

    
    fun deleteBookmark(bookmarkId: String): LiveData<ResultOf<String>>

    /**
     * Page comes first here, while ProviderServiceImpl passes pageSize before page to the API.
     */
    fun getBookmarkedProviders(page:Long, pageSize:Long): LiveData<ResultOf<BookmarkedProvidersResponse>>

    fun createBookmark(findProviderVo: FindProviderVo): LiveData<ResultOf<String>>
}
