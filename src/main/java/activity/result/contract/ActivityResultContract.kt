package activity.result.contract

import android.content.Context
import android.content.Intent

/**
 *
 * An [ActivityResultContract] defines a typed contract to start an activity
 * that returns a result.
 * The [Intent] built by an [ActivityResultContract]
 * acts as the input to a particular contract.
 *
 */
abstract class ActivityResultContract<I, O> : androidx.activity.result.contract.ActivityResultContract<I, O>() {
    /**
     * Create an intent that can be used to start an activity for result.
     *
     * @param context a [Context] that can be used to create an intent.
     * @param input any additional data which will be useful in creating the intent.
     *
     * @return a complete intent.
     */
    abstract override fun createIntent(context: Context, input: I): Intent

    /**
     * Returns a result that can be determined without starting an activity,
     * or null when the activity has to be started.
     *
     * @param context a [Context] that can be used to determine the result.
     * @param input any additional data which will be useful in creating the result.
     */
    override fun getSynchronousResult(
            context: Context,
            input: I
    ): SynchronousResult<O>? = null

    /**
     * Handles the processing of the activity's response and converts it to
     * the corresponding output type.
     *
     * @param resultCode   The integer result code returned by the child activity
     *                       through its setResult().
     * @param intent An Intent, which can return result data to the caller
     *               (various data can be attached to Intent "extras").
     * @return output type
     */
    abstract override fun parseResult(resultCode: Int, intent: Intent?): O

}

/**
 * A simple wrapper class to provide synchronous results for an [ActivityResultContract]: the
 * library's own, so these contracts can be registered like the library's.
 */
typealias SynchronousResult<T> = androidx.activity.result.contract.ActivityResultContract.SynchronousResult<T>
