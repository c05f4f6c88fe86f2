/*
 * Substitutes args into a string resource's format specifiers, then parses the result as
 * compact-mode HTML.
 */
package app.weather

import android.content.Context
import androidx.annotation.StringRes
import androidx.core.text.HtmlCompat

fun Context.getHtmlString(@StringRes id: Int, vararg args: Any): CharSequence {
  return HtmlCompat.fromHtml(String.format(getString(id), *args), HtmlCompat.FROM_HTML_MODE_COMPACT)
}
