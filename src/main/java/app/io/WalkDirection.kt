package app.io

/**
 * An enum class to represent the direction of [FileTreeWalk] traversal.
 */
public enum class WalkDirection {
    /**
     * TOP_DOWN visits a directory before its entries; BOTTOM_UP visits the entries first.
     */
    TOP_DOWN,
    BOTTOM_UP
}
