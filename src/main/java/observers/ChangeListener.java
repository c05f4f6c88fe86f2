package observers;

/**
 * Told when the location shown on a settings page has changed, so a list can reload it.
 */
public interface ChangeListener {
    void notifyChanged();
}
