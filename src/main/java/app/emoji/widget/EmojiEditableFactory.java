package app.emoji.widget;

import android.annotation.SuppressLint;
import android.text.Editable;

import androidx.annotation.NonNull;

import emoji.EditableHelper;

/**
 * One Editable.Factory shared by every emoji EditText. It builds editables that take
 * DynamicLayout's change watcher class into account.
 */
final class EmojiEditableFactory extends Editable.Factory {

    private static final Object lock = new Object();

    /**
     * The field is volatile so the double-checked locking below publishes a fully constructed
     * instance to other threads.
     */
    private static volatile Editable.Factory instance;

    /**
     * Written only by the constructor, which runs once under the lock.
     */
    private static Class<?> dynamicLayoutClass;

    // Lazily creates the shared factory instance.
    public static @NonNull Editable.Factory getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new EmojiEditableFactory();
                }
            }
        }
        return instance;
    }

    // Looks up DynamicLayout's private ChangeWatcher class, if present.
    @SuppressLint("PrivateApi") private EmojiEditableFactory() {
        try {
            // Passing false loads the class without running its static initializers. Any failure
            // leaves the field null, and newEditable then uses the default behaviour.
            dynamicLayoutClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false,
                    EmojiEditableFactory.class.getClassLoader());
        } catch (Throwable t) {
            // class not available; newEditable falls back to the default factory
        }
    }

    @Override
    public @NonNull Editable newEditable(@NonNull CharSequence source) {
        if (dynamicLayoutClass != null) {
                return EditableHelper.create(dynamicLayoutClass, source);
        } else {
            // fall back to the default editable
            return super.newEditable(source);
        }
    }
}
