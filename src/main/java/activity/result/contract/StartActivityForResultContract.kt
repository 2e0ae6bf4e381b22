package activity.result.contract

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult

/**
 * Uses [Intent] as input to start an Activity and returns an [ActivityResult] as output.
 */
class StartActivityForResultContract :
        ActivityResultContract<Intent, ActivityResult>() {

    /**
     * The caller's intent is launched unchanged, and parseResult wraps code and data without
     * reading them.
     */
    override fun createIntent(context: Context, input: Intent): Intent = input

    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult {
        return ActivityResult(resultCode, intent)
    }

    companion object {

    }
}
