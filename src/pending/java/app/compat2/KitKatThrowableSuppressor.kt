/*
 * Attaches a suppressed exception directly through Throwable.addSuppressed when the SDK level
 * reads as 19 or higher, and otherwise defers to the base ThrowableSuppressor.
 */
package app.compat2

import app.compat.ThrowableSuppressor

/**
 * KitKat ([SDK_INT] >= 19) compatible suppressed exception strategy implementation.
 */
open class KitKatThrowableSuppressor : ThrowableSuppressor() {

    /**
     * Reads Build.VERSION.SDK_INT reflectively once; off Android, or when the value is not
     * positive, it stays null.
     */
    private object SdkVersion {
        @JvmField
        val sdkInt: Int? =
            kotlin.runCatching { Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int }
                .getOrNull()
                ?.takeIf { it > 0 }
    }

    /**
     * A null level, as on a plain JVM, counts as new enough.
     */
    private fun isSdkAtLeast(version: Int): Boolean = SdkVersion.sdkInt == null || SdkVersion.sdkInt >= version

    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        if (isSdkAtLeast(19)) {
            cause.addSuppressed(exception)
        } else super.addSuppressed(cause, exception)
    }
}
