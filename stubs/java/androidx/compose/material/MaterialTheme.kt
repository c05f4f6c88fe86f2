// Stand-in for androidx.compose.material (Compose Material 2), which is not served here: only the
// members the app calls (MaterialTheme.typography.h6/body1 and Text), drawn with Material 3's Text.
package androidx.compose.material

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

class Typography(
    val h6: TextStyle = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Medium),
    val body1: TextStyle = TextStyle(fontSize = 16.sp),
)

object MaterialTheme {
    val typography: Typography
        @Composable get() = Typography()
}

@Composable
fun Text(text: String, modifier: Modifier = Modifier, style: TextStyle = TextStyle.Default) {
    androidx.compose.material3.Text(text = text, modifier = modifier, style = style)
}
