package app.util

import app.util.Criteria

/**
 * Checks if the [Criteria] [this] has [Criteria.locations], [Criteria.networks] or [Criteria.tags] set, or
 * any [Criteria.ids].
 *
 * @return `true` if [Criteria.locations], [Criteria.networks] or [Criteria.tags] is not null or [Criteria.ids] is
 * not empty, `false` otherwise.
 */
internal fun Criteria.hasCriteria(): Boolean =
    locations != null || networks != null || tags != null || ids.isNotEmpty()
