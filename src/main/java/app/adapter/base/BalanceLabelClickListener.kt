package app.adapter.base

/**
 * Interface for taps on a balance's labels.
 */
fun interface BalanceLabelClickListener {

    /**
     * Tells that the label [labelName] was tapped; [position] is the glossary page it opens.
     */
    fun onBalanceLabelClick(labelName: String, position: Int)
}
