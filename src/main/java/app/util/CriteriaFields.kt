package app.util

/** The four filters that [hasCriteria] checks. */
internal class Criteria(val locations: List<String>?, val networks: List<String>?, val tags: List<String>?, val ids: List<String>)
