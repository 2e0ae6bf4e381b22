/*
 * Holds the return-to-work repository, and Factory lets ViewModelProvider build the model with it.
 */
package rtwdata

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.rtw.callbacks.RtwRepository
import com.fenrimex.android.network.models.response.common.CommonViewModel

/** Return-to-work state of the dashboard: its loading flag and errors. */
class RtwViewModel(private val repository: RtwRepository) : CommonViewModel() {

    /**
     * Returns an RtwViewModel for any requested class, so the cast holds only when RtwViewModel is
     * asked for.
     */
    class Factory(private val repository: RtwRepository) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = RtwViewModel(repository) as T
    }
}
