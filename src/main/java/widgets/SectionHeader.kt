/*
 * Draws the heading above a group of setting rows as a full-width Material 3 small title in the
 * theme's primary colour.
 */
package widgets

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The heading above a group of setting rows.
 */
@Composable
fun SectionHeader(text: String) {
    // With 24 dp of top padding against 8 dp below, there is more space above the heading than
    // between it and the rows that follow.
    Text(
        text = text,
        style = MaterialTheme.typography.titleSmall,
        color = MaterialTheme.colorScheme.primary,
        modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp, top = 24.dp, bottom = 8.dp)
    )
}
