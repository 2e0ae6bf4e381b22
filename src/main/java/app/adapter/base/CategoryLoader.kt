package app.adapter.base

import app.sync.CompletionListener

/**
 * The host that loads a dashboard category's data when the API queue runs it (QueueJob,
 * CategoryDispatcher), and refreshes itself afterwards.
 */
interface CategoryLoader {

    /**
     * Refreshes the host once the category queue asks for it (CategoryDispatcher.refreshView).
     * Has no default body, so every implementer must override it.
     */
    fun refreshFromQueue()

    /**
     * Loads the data of category [categoryId], reporting to [listener].
     */
    fun loadCategoryData(
        categoryId: Long,
        listener: CompletionListener,
    )
}
