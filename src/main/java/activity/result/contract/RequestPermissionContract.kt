package activity.result.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * An [ActivityResultContract] to request permission.
 *
 * Input is [String] containing the permission
 *
 * The output is [Boolean] indicating whether the permission has been granted at this time.
 */
class RequestPermissionContract : ActivityResultContract<String, Boolean>() {
    /**
     * A one-element array through the multiple-permission intent, so the result carries the same
     * extras.
     */
    override fun createIntent(context: Context, input: String): Intent =
            RequestMultiplePermissionsContract.buildIntent(arrayOf(input))

    override fun getSynchronousResult(
            context: Context,
            input: String
    ): SynchronousResult<Boolean>? {
        return if (ContextCompat.checkSelfPermission(context, input) == PackageManager.PERMISSION_GRANTED) {
            SynchronousResult(true)
        } else null
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        if (intent == null || resultCode != Activity.RESULT_OK) return false

        // True if any grant result is granted, which for this one-element request is the single
        // permission; a missing extra gives false.
        return intent
                .getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")
                ?.contains(PackageManager.PERMISSION_GRANTED) ?: false
    }
}
