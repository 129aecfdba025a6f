/*
 * Handles the result of a biometric setup attempt. On success it migrates stored data, marks
 * biometrics as enabled and saves that flag in preferences. On failure it only unchecks the
 * biometric switch.
 */
package com.belderen.app

import android.content.SharedPreferences

internal class MainActivitySetupSettingsLambda(
    private val activity: MainActivity,
    private val prefs: SharedPreferences
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {
            activity.securityManager.migrateData()
            activity.biometricEnabled = true
            prefs.edit().putBoolean(SecurityManager.KEY_BIOMETRIC, true).apply()
        } else {
            activity.binding.switchBiometric.isChecked = false
        }
    }
}
