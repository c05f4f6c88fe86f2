/*
 * Shows an alert dialog with one text field and hands the entered text to a listener when OK is
 * pressed. Callers build it with newInstance or newInstanceWithText, set the callback, then show
 * it. onCreateDialog reads the hint, title, optional text and input type back from the arguments
 * bundle, and Cancel only dismisses.
 */
package com.braravio.smartweather.presentation.common;

import com.braravio.smartweather.R;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import app.presentation.common.TextResultListener;

public class EditTextDialogFragment extends DialogFragment {
   /**
    * Kept only in a field, not in the arguments, so if the system recreates the fragment the
    * callback is null until the caller sets it again.
    */
   private TextResultListener callback;

   /**
    * Reads the field at click time. With no callback set, the text is dropped and the dialog still
    * closes.
    */
   private void onPositiveClick(EditText editText, DialogInterface dialog, int which) {
      TextResultListener listener = this.callback;
      if (listener != null) {
         listener.onTextResult(editText.getText().toString());
      }

   }

   private static void onNegativeClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }

   /**
    * Keys must match those read in onCreateDialog. No "text" key is stored, so the field starts empty.
    */
   public static EditTextDialogFragment newInstance(String title, String hint, int inputType) {
      Bundle arguments = new Bundle();
      arguments.putString("hint", hint);
      arguments.putString("title", title);
      arguments.putInt("inputType", inputType);
      EditTextDialogFragment fragment = new EditTextDialogFragment();
      fragment.setArguments(arguments);
      return fragment;
   }

   /**
    * Same as newInstance plus a text key, which onCreateDialog uses to prefill the field.
    */
   public static EditTextDialogFragment newInstanceWithText(String title, String hint, String text, int inputType) {
      Bundle arguments = new Bundle();
      arguments.putString("hint", hint);
      arguments.putString("text", text);
      arguments.putString("title", title);
      arguments.putInt("inputType", inputType);
      EditTextDialogFragment fragment = new EditTextDialogFragment();
      fragment.setArguments(arguments);
      return fragment;
   }

   public void setCallback(TextResultListener callback) {
      this.callback = callback;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }

   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      View view = View.inflate(this.getContext(), R.layout.dialog_edit_text, null);
      EditText editText = view.findViewById(R.id.dialog_edit_text_field);
      // Assumes getArguments() is non-null, so the fragment must come from a factory method. A
      // missing key yields a null string, or 0 for inputType.
      String hint = this.getArguments().getString("hint");
      String title = this.getArguments().getString("title");
      String text = this.getArguments().getString("text");
      int inputType = this.getArguments().getInt("inputType");
      // Prefills only when a text key was stored, which newInstance never does.
      if (text != null) {
         editText.setText(text);
      }

      editText.setHint(hint);
      editText.setInputType(inputType);
      AlertDialog.Builder builder = (new AlertDialog.Builder(this.getActivity())).setTitle(title).setPositiveButton(R.string.dialog_button_ok, (dialog, which) -> this.onPositiveClick(editText, dialog, which)).setNegativeButton(R.string.dialog_button_cancel, (dialog, which) -> onNegativeClick(dialog, which));
      builder.setView(view);
      return builder.create();
   }
}
