/*
 * Watches an EditText for text changes and decides in onTextChanged whether emoji processing
 * should run, initializing EmojiRuntime when it does. setEnabled also initializes the runtime when
 * switching from off to on, and does nothing when the value is unchanged.
 */
package app.emoji.widget;

import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import emoji.EmojiRuntime;

final class EmojiTextWatcher implements TextWatcher {

    private boolean enabled;
    private final EditText editText;
    private EmojiRuntime.Session session;
    private final boolean emojiRequired;
    private int maxEmojiLength = Integer.MAX_VALUE;
    private int minEmojiLength = 0;

    EmojiTextWatcher(EditText view,  boolean emojiRequired) {
        this.editText = view;
        this.emojiRequired = emojiRequired;
        this.enabled = true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // return early if edittext is in editing mode
        if (editText.isInEditMode()) {
            return;
        }
        // Also skips when the change removed more characters than it inserted, or when the text
        // cannot hold spans. For example, replacing 3 characters with 1 gives before 3 > count 1,
        // so nothing runs.
        if (shouldSkipProcessing() || before  > count || !(s instanceof Spannable)) {
            return;
        }
        EmojiRuntime.init();
        throw null;
    }

    /**
     * Skips processing when disabled, or when emoji are not required and not supported.
     */
    private boolean shouldSkipProcessing() {
        return !enabled || (!emojiRequired && !EmojiRuntime.isSupported());
    }

    public void setEnabled(boolean enabled) {
        // Only an actual change is acted on; setting the current value again does nothing.
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (enabled) {
                EmojiRuntime.init();
                throw null;
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
