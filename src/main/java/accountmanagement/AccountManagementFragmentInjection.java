/*
 * Sets the fragment's userRepository field directly. The fragment sits in another package, so that
 * field must be public. Each call replaces any value set before.
 */
package accountmanagement;

import app.user.UserRepository;

import com.braravio.smartweather.presentation.settings.AccountManagementFragment;

/**
 * Members injector of AccountManagementFragment: writes its injected userRepository field.
 */
public final class AccountManagementFragmentInjection {
   private AccountManagementFragmentInjection() {
   }

   public static void inject(AccountManagementFragment fragment, UserRepository userRepository) {
      fragment.userRepository = userRepository;
   }
}
