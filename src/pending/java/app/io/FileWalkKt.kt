package app.io

import java.io.File

/**
 * Creates a [FileTreeWalk] traversal in a given direction.
 */
public fun File.walk(direction: WalkDirection): FileTreeWalk = FileTreeWalk(this, direction)

/**
 * Creates a [FileTreeWalk] traversal that can be used to iterate over the file tree in bottom-up order.
 */
public fun File.walkBottomUp(): FileTreeWalk = walk(WalkDirection.BOTTOM_UP)
