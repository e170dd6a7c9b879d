/*
 * Form checks for Material text fields. Each returns a pass flag and keeps the layout's error text
 * in step with it, so a field corrected on a later submit loses its old message.
 */
package symevan.abudhabi.taxi.utils

import android.util.Patterns
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import symevan.abudhabi.taxi.R

/**
 * Each check shows its error on the layout when it fails and clears it when it passes.
 */
object ValidatorUtil {
    fun validateTextField(editText: TextInputEditText, editTextLayout: TextInputLayout): Boolean {
        val valid = !editText.text.isNullOrBlank()
        editTextLayout.error = if (valid) null else editText.context.getString(R.string.fieldRequired_txt)
        return valid
    }

    fun isValidEmail(editText: TextInputEditText, editTextLayout: TextInputLayout): Boolean {
        // The text is trimmed before matching, so spaces around an address still pass. An empty
        // field fails here with the invalid-email message.
        val valid = Patterns.EMAIL_ADDRESS.matcher(editText.text.toString().trim()).matches()
        editTextLayout.error = if (valid) null else editText.context.getString(R.string.invalidEmail_msg)
        return valid
    }
}
