/*
 * Draws the account page as a stateless composable. The caller passes the email and four
 * callbacks, and the screen only lays them out inside ScreenFrame, which receives the title and
 * the back callback. Nothing here decides what a tap does: each button invokes the lambda it was
 * given.
 */
package accountmanagement

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.presentation.common.ScreenFrame
import com.braravio.smartweather.R

/**
 * The account page: the signed-in email, then one row for each account action.
 */
@Composable
fun AccountManagementScreen(
    userEmail: String,
    onBackClick: () -> Unit,
    onLogoutClick: () -> Unit,
    onChangePasswordClick: () -> Unit,
    onDeleteAccountClick: () -> Unit,
) {
    ScreenFrame(title = stringResource(R.string.account_management_title), onBack = onBackClick) {
        // fillMaxWidth is applied before padding, so the column spans the full width and its
        // content sits 16 dp in from each edge.
        Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            Text(text = stringResource(R.string.account_management_email))
            Text(text = userEmail, style = MaterialTheme.typography.bodyLarge)
            TextButton(onClick = onChangePasswordClick) {
                Text(text = stringResource(R.string.account_management_change_password))
            }
            TextButton(onClick = onLogoutClick) {
                Text(text = stringResource(R.string.account_management_logout))
            }
            // The delete label takes the theme's error colour, which sets it apart from the
            // change-password and logout buttons, as those keep the default button colour.
            TextButton(onClick = onDeleteAccountClick) {
                Text(text = stringResource(R.string.account_management_delete),
                    color = MaterialTheme.colorScheme.error)
            }
        }
    }
}
