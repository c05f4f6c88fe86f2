package accountmanagement;

import com.braravio.smartweather.presentation.settings.AccountManagementFragment;

/**
 * Implemented by the fragment component; the fragment's Hilt base casts its component to this type.
 */
public interface AccountManagementComponent {
   void injectFragment(AccountManagementFragment fragment);
}
