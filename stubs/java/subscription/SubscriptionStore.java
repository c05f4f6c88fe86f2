// Stand-in for the app store's subscription service (Play Billing is not served here): it answers
// that no subscription is active, so the premium check stays unpaid.
package subscription;

public final class SubscriptionStore {
    private SubscriptionStore() {
    }

    public static boolean hasActiveSubscription() {
        return false;
    }
}
