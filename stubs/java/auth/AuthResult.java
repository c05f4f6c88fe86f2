// Stand-in for the App Actions widgets library's caller check (the library's own verifier is not
// served): a calling uid is allowed when it belongs to the Google Assistant app's package.
package auth;

import android.content.Context;

public final class AuthResult {
  private static final String ASSISTANT_PACKAGE = "com.google.android.googlequicksearchbox";
  private static AuthResult instance;

  private final Context context;

  private AuthResult(Context context) {
    this.context = context;
  }

  public static synchronized AuthResult getInstance(Context context) {
    if (instance == null || instance.context != context) {
      instance = new AuthResult(context);
    }
    return instance;
  }

  public boolean isUidAllowed(int uid) {
    String[] packages = context.getPackageManager().getPackagesForUid(uid);
    if (packages == null) {
      return false;
    }
    for (String name : packages) {
      if (ASSISTANT_PACKAGE.equals(name)) {
        return true;
      }
    }
    return false;
  }
}
