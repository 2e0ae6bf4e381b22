/*
 * Builds the two pieces needed to show a biometric prompt: a BiometricPrompt bound to an activity
 * and a BiometricCallback, and the PromptInfo that sets its text and allowed authenticators. They
 * are created separately, and the caller shows the prompt by passing the info to the prompt's
 * authenticate call.
 */
package com.fenrimex.android.utils

import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import com.fenrimex.android.R

object BiometricHelper {

    fun createBiometricPrompt(
        activity: AppCompatActivity,
        processSuccess: (Int) -> Unit
    ): BiometricPrompt {

        // The main executor makes BiometricCallback, and so processSuccess, run on the UI thread.
        val executor = ContextCompat.getMainExecutor(activity)

        val callback = BiometricCallback(processSuccess)

        return BiometricPrompt(activity, executor, callback)
    }

    fun createPromptInfo(activity: AppCompatActivity): BiometricPrompt.PromptInfo {

        val builder = BiometricPrompt.PromptInfo.Builder()
        builder.setTitle(activity.getString(R.string.biometric_prompt_title) ?: UiUtils.getAppString(R.string.biometric_prompt_title))
        builder.setSubtitle(activity.getString(R.string.biometric_prompt_sub_title) ?: UiUtils.getAppString(R.string.biometric_prompt_sub_title))
        // Accepts weak-class biometrics; the negative button below leads back to the password (the
        // library refuses a negative button together with the device credential).
        builder.setAllowedAuthenticators(
            BiometricManager.Authenticators.BIOMETRIC_WEAK
        )
        // With false, passive biometrics such as face can succeed without an extra confirm tap.
        builder.setConfirmationRequired(false)
        builder.setNegativeButtonText(
            activity.getString(R.string.biometric_negative_btn_txt)
                ?: UiUtils.getAppString(R.string.biometric_negative_btn_txt),
        )
        return builder.build()
    }
}
