/*
 * Turns an array of permission names into a permission-request intent and turns the returned
 * intent back into a map of each name to whether it was granted. Before anything is launched,
 * getSynchronousResult may answer directly; a null answer means the intent from createIntent is
 * started instead. The buildIntent helper in the companion object is also used by the
 * single-permission contract, so both contracts send the same action and extra.
 */
package activity.result.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * An [ActivityResultContract] to request multiple permissions.
 *
 * Input is [Array] of permission names
 *
 * The output is a [Map] from each permission name to whether it has been granted at this time.
 */
class RequestMultiplePermissionsContract :
        ActivityResultContract<Array<String>, Map<String, @JvmSuppressWildcards Boolean>>() {

    override fun createIntent(context: Context, input: Array<String>): Intent {
        return buildIntent(input)
    }

    override fun getSynchronousResult(
            context: Context,
            input: Array<String>
    ): SynchronousResult<Map<String, Boolean>>? {
        // An empty request is answered at once with an empty map, so no activity is started.
        if (input.isEmpty()) {
            return SynchronousResult(emptyMap())
        }
        // One permission that is not granted is enough to return null and start the request. For
        // example, with camera granted and microphone not, the result is null.
        for (permission in input) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return null
            }
        }
        val output: Map<String, Boolean> = input.associate { it to true }
        return SynchronousResult(output)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Map<String, Boolean> {
        // A cancelled or failed result gives an empty map rather than a map of false values.
        if (resultCode != Activity.RESULT_OK) return emptyMap()
        if (intent == null) return emptyMap()

        val permissions =
                intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS")
        val grantResults =
                intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")

        // If either extra is missing, no names can be paired with results, so the map is empty.
        if (grantResults == null || permissions == null) return emptyMap()

        val result = grantResults.map { it == PackageManager.PERMISSION_GRANTED }

        // zip stops at the shorter list, so 3 names with 2 grant codes give 2 entries; a repeated
        // name keeps its last value in toMap.
        return permissions.asIterable().zip(result)
                .toMap()
    }

    companion object {
        fun buildIntent(input: Array<String>): Intent =
                Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
                        .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input)
    }
}
