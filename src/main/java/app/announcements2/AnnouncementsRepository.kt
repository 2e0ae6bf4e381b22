/*
 * Forwards announcement page requests to AnnouncementsService and returns its LiveData, which
 * later receives one Success or Failure result.
 */
package app.announcements2

import androidx.lifecycle.LiveData
import com.fenrimex.android.network.models.response.announcements.AnnouncementsData
import com.fenrimex.android.network.models.response.common.ResultOf

class AnnouncementsRepository(private val service: AnnouncementsService) {

    fun getAnnouncements(page: Int, size: Int): LiveData<ResultOf<AnnouncementsData>> {
        return service.fetchAnnouncements(page, size)
    }
}
