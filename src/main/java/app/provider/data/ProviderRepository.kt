/*
 * Forwards each provider and bookmark request unchanged to the injected ProviderService and
 * returns its LiveData, so callers observe results without knowing how the service performs the
 * call.
 */
package app.provider.data

import com.fenrimex.android.db.greendao.models.FindProviderVo

class ProviderRepository(private val service: ProviderService) {

    fun createBookmark(findProviderVo: FindProviderVo) = service.createBookmark(findProviderVo)

    
    fun searchProviders(
        searchPayload: Map<String, Any>
    ) = service.searchProviders(searchPayload)

    
    fun getProviderByUrl(url: String) = service.getProviderByUrl(url)

    fun getBookmarkedProviders(page:Long, pageSize:Long) = service.getBookmarkedProviders(page, pageSize)

    
    fun getSpecialties() = service.getSpecialties()

    
    fun deleteBookmark(bookmarkId: String) = service.deleteBookmark(bookmarkId)
}
