package app.feed.model

/**
 * One card of a feed list: type says what it shows (for example an open-enrollment card, a post,
 * or a closing card), data is what the card shows, and extra is a flag of the card (for a post, that
 * it has a video).
 */
data class FeedItem(val type: Int, val data: Any?, val extra: Boolean = false)
