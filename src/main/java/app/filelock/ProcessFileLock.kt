package app.filelock

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

/**
 * A process-local reentrant file lock backed by [FileChannel] file locking.
 *
 * @param name lock name, file will be created in [lockDir] with `.lck` extension;
 * @param lockDir destination directory of the lock, it should be accessible by all processes which need to call [lock];
 * @param exclusive whether or not to lock the file during [lock] call by default.
 */
class ProcessFileLock(name: String, lockDir: File, private val exclusive: Boolean) {

    companion object {

        /**
         * One ReentrantLock per absolute path, shared by every instance in this process. Entries
         * are never removed.
         */
        private val locks = hashMapOf<String, Lock>()

        private fun getLock(absolutePath: String): Lock = synchronized(locks) {
            locks.getOrPut(absolutePath, ::ReentrantLock)
        }
    }

    private val threadLock: Lock
    private val lockFile: File = File(lockDir, name + ".lck")
    private var channel: FileChannel? = null

    init {
        // Absolute, not canonical, path: two different paths to the same file get separate thread
        // locks.
        val canonicalPath = lockFile.absolutePath
        threadLock = getLock(canonicalPath)
    }

    /** Acquires the in-process lock and, if [withFile] is set, also locks the lock file. */
    fun lock(withFile: Boolean = exclusive) {
        // The thread lock is taken first, so threads of this process serialize before touching the
        // file.
        threadLock.lock()
        // A nested call already holds the file through this channel; locking it again in the same
        // process would throw.
        if (withFile && channel == null) {
            try {
                lockFile.parentFile?.mkdirs()
                val lockChannel = FileOutputStream(lockFile).channel
                // Blocks until no other process holds the file. On IOException only the thread
                // lock stays held.
                try {
                    lockChannel.lock()
                } catch (e: IOException) {
                    lockChannel.close()
                    throw e
                }
                channel = lockChannel
            } catch (e: IOException) {
                channel = null
            }
        }
    }

    fun unlock() {
        // Only the outermost unlock releases the file, so a nested hold keeps it locked.
        if ((threadLock as ReentrantLock).holdCount == 1) {
            try {
                // Closing the channel releases the file lock. An IOException is ignored, so
                // threadLock.unlock still runs.
                channel?.close()
            } catch (e: IOException) {
            }
            channel = null
        }
        threadLock.unlock()
    }
}
