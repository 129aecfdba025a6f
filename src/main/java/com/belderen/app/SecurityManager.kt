package com.belderen.app

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

/**
 * Gives NotesManager and CategoryManager the encrypted store while the biometric lock is on; with
 * the lock off getEncryptedPrefs() is null and they keep their plain preferences.
 */
class SecurityManager(context: Context) {

    companion object {
        const val SETTINGS_PREFS = "settings_prefs"
        const val KEY_BIOMETRIC = "biometric_enabled"
        private const val ENCRYPTED_PREFS = "secure_prefs"
        /**
         * Each pair is a plain preferences file and the key that holds its data.
         */
        private val STORES = listOf("recordatorios_prefs" to "notes", "categories_prefs" to "categories")
    }

    private val appContext = context.applicationContext
    private val settings = appContext.getSharedPreferences(SETTINGS_PREFS, Context.MODE_PRIVATE)
    private var encryptedPrefs: SharedPreferences? = null

    /**
     * The lock setting is read on every call, so turning the lock off makes later calls return
     * null on the same instance.
     */
    fun getEncryptedPrefs(): SharedPreferences? =
        if (settings.getBoolean(KEY_BIOMETRIC, false)) openEncryptedPrefs() else null

    /**
     * Created on first use and then kept for the life of this instance.
     */
    private fun openEncryptedPrefs(): SharedPreferences = encryptedPrefs ?: EncryptedSharedPreferences.create(
        appContext,
        ENCRYPTED_PREFS,
        MasterKey.Builder(appContext).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build(),
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    ).also { encryptedPrefs = it }

    /**
     * Moves the notes and categories into the encrypted store (or back to the plain files when the
     * lock is removed), leaving no copy behind.
     */
    fun migrateData(toEncrypted: Boolean = true) {
        // The encrypted store is opened even when moving data back to the plain files.
        val encrypted = openEncryptedPrefs()
        for ((file, key) in STORES) {
            val plain = appContext.getSharedPreferences(file, Context.MODE_PRIVATE)
            val (from, to) = if (toEncrypted) plain to encrypted else encrypted to plain
            // Stores with no value are skipped.
            val value = from.getString(key, null) ?: continue
            // The target is written before the source is removed, so an interruption leaves two
            // copies rather than none.
            to.edit().putString(key, value).commit()
            from.edit().remove(key).commit()
        }
    }
}
