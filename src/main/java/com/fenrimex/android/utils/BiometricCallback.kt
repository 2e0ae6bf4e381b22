/*
 * Turns BiometricPrompt's three outcomes into one integer callback, logging each outcome to
 * analytics before invoking the lambda and to the log after it. The callbacks run on whatever
 * executor the prompt was built with.
 */
package com.fenrimex.android.utils

import app.analytics.AnalyticsTracker
import androidx.biometric.BiometricPrompt

// Reports the outcome to processSuccess: 1 = succeeded, 2 = rejected, 3 = error.
class BiometricCallback(
    private val processSuccess: (Int) -> Unit
) :

    BiometricPrompt.AuthenticationCallback() {

    override fun onAuthenticationError(
        errorCode: Int, errString: CharSequence
    ) {
        super.onAuthenticationError(errorCode, errString)
        AnalyticsTracker.logBiometricChallengeError(errString.toString())
        processSuccess.invoke(3)
        LogUtils.logInfo("BiometricPromptUtils", "errCode is $errorCode and errString is: $errString")
    }

    override fun onAuthenticationFailed() {
        super.onAuthenticationFailed()
        AnalyticsTracker.logBiometricChallengeFail()
        // The library calls this for each unrecognised attempt while the prompt stays open, so 2
        // can arrive several times before a final 1 or 3.
        processSuccess.invoke(2)
        LogUtils.logInfo("BiometricPromptUtils", "User biometric rejected.")
    }

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        super.onAuthenticationSucceeded(result)
        AnalyticsTracker.logBiometricChallengeSuccess()
        processSuccess.invoke(1)
        LogUtils.logInfo("BiometricPromptUtils", "Authentication was successful")
    }
}
