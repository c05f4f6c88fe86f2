/*
 * Stores a custom token and a debug-mode flag in a private SharedPreferences file, with getters
 * that fall back to null or false.
 */
package com.braravio.smartweather.presentation.settings.debug

import android.content.Context
import android.content.SharedPreferences

class DebugPrefs(context: Context) {
    private val prefs: SharedPreferences = context.getSharedPreferences("tempest_debug", Context.MODE_PRIVATE)
    
    fun getCustomToken(): String? = prefs.getString("custom_token", null)
    /**
     * apply() writes asynchronously, but a getter called right afterwards already returns the new
     * value.
     */
    fun setCustomToken(token: String) = prefs.edit().putString("custom_token", token).apply()
    fun clearCustomToken() = prefs.edit().remove("custom_token").apply()
    
    fun isDebugMode(): Boolean = prefs.getBoolean("debug_mode", false)
    fun setDebugMode(debugMode: Boolean) = prefs.edit().putBoolean("debug_mode", debugMode).apply()
}
