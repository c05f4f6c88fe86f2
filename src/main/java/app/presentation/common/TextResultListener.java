package app.presentation.common;

/**
 * Receives the text entered in EditTextDialogFragment or EditTextPasswordDialogFragment.
 */
public interface TextResultListener {
    void onTextResult(String text);
}
