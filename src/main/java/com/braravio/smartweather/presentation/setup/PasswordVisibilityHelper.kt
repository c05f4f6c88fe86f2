/*
 * Toggles a password field between masked and plain text, using the id of the eye icon currently
 * shown as the state. The caller keeps the last returned id and passes it back in on the next
 * call, so the icon and the input type stay in step.
 */
package com.braravio.smartweather.presentation.setup

import android.text.InputType
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import com.braravio.smartweather.R

class PasswordVisibilityHelper {
    companion object {
        // Switches the password field's visibility based on the currently shown icon and returns the new icon (0 if unknown).
        fun togglePasswordVisibility(
            id: Int,
            passwordEditText: AppCompatEditText,
            toggleImage: AppCompatImageView,
        ): Int {
            // A closed eye means the text is masked, so the field switches to visible text and the
            // icon to an open eye, and the reverse. Any other id leaves inputType untouched.
            val newIcon = when (id) {
                R.drawable.eye_closed_icon -> {
                    passwordEditText.inputType =
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    R.drawable.eye_open_icon
                }

                R.drawable.eye_open_icon -> {
                    passwordEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                    R.drawable.eye_closed_icon
                }

                else -> 0
            }
            // Puts the cursor after the last character, treating null text as length 0.
            passwordEditText.setSelection(passwordEditText.text?.length ?: 0)
            toggleImage.setImageResource(newIcon)
            return newIcon
        }
    }
}
