/*
 * Adds emoji handling to an EditText through a single EnabledEmojiHelper. The constructor attaches
 * an EmojiTextWatcher and sets EmojiEditableFactory as the view's editable factory. The host
 * EditText is expected to pass its key listener and input connection through filterKeyListener and
 * createInputConnection, which wrap them in emoji-aware versions. setEnabled only switches the
 * watcher on or off.
 */
package app.emoji.widget;

import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import util.Preconditions;

/**
 * Helper that attaches an EmojiTextWatcher to an EditText and wraps its
 * InputConnection.
 */
public final class EmojiEditTextHelper {

    @SuppressWarnings("unused")
    private int maxEmojiCount = Integer.MAX_VALUE;
    @SuppressWarnings("unused")
    private int minEmojiCount = 0;

    private final EmojiHelperBase helper;

    public EmojiEditTextHelper(@NonNull EditText view, boolean expectInitializedEmojiCompat) {
        // Checked before the helper is built, because the helper registers the watcher on the view
        // straight away.
        Preconditions.checkNotNull(view, "editText cannot be null");

        helper = new EnabledEmojiHelper(view, expectInitializedEmojiCompat);
    }

    public @NonNull KeyListener filterKeyListener(@Nullable KeyListener keyListener) {
        return helper.filterKeyListener(keyListener);
    }

    public @Nullable InputConnection createInputConnection(@Nullable InputConnection inputConnection,
                @NonNull EditorInfo editorInfo) {
        // A null connection is returned as null rather than wrapped.
        if (inputConnection == null) {
            return null;
        }
        return helper.createInputConnection(inputConnection, editorInfo);
    }

    public void setEnabled(boolean enabled) {
        helper.setEnabled(enabled);
    }

    /**
     * Base class to be extended by individual implementations.
     */
    static class EmojiHelperBase {

        @NonNull KeyListener filterKeyListener(@Nullable KeyListener keyListener) {
            throw null;
        }

        @NonNull InputConnection createInputConnection(@NonNull InputConnection inputConnection, @NonNull EditorInfo outAttrs) {
            throw null;
        }

        void setEnabled(boolean enabled) {
            throw null;
        }
    }

    private static class EnabledEmojiHelper extends EmojiHelperBase {
        private final EditText editText;
        private final EmojiTextWatcher watcher;

        EnabledEmojiHelper(@NonNull EditText editText, boolean expectInitializedEmojiCompat) {
            this.editText = editText;
            // The watcher is kept so that setEnabled can toggle it later.
            watcher = new EmojiTextWatcher(editText, expectInitializedEmojiCompat);
            editText.addTextChangedListener(watcher);
            // set emoji editable factory
            editText.setEditableFactory(EmojiEditableFactory.getInstance());
        }

        @Override
        @NonNull
        KeyListener filterKeyListener(@Nullable KeyListener listener) {
            // A listener that is already an EmojiKeyListener passes through so it is never wrapped
            // twice. Null stays null, and NumberKeyListener instances are left unwrapped; only
            // other listeners get an EmojiKeyListener around them. For example, a plain text
            // listener comes back wrapped, while a DigitsKeyListener comes back as it was.
            if (listener instanceof EmojiKeyListener) {
                return listener;
            } else if (listener == null) {
                return null;
            } else if (listener instanceof NumberKeyListener) {
                return listener;
            } else {
                return new EmojiKeyListener(listener);
            }
        }

        @Override
        @NonNull
        InputConnection createInputConnection(@NonNull InputConnection inputConnection,
                @NonNull EditorInfo outAttrs) {
            // do not re-wrap if InputConnection is already wrapped.
            if (inputConnection instanceof EmojiInputConnection) {
                return inputConnection;
            }
            return new EmojiInputConnection(editText, inputConnection, outAttrs);
        }

        @Override
        void setEnabled(boolean enabled) {
            watcher.setEnabled(enabled);
        }
    }
}
