/*
 * Shows an alert dialog with a password field and a visibility toggle, and passes the entered text
 * to a listener when OK is pressed. newInstance stores the hint, title and input type, and
 * onCreateDialog inflates the layout, starts the field hidden and wires the toggle. The toggle's
 * view tag records which icon is showing. Each click switches the icon, the tag and the field's
 * input type together, so the three stay in step.
 */
package com.braravio.smartweather.presentation.common;

import com.braravio.smartweather.R;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;

import app.presentation.common.TextResultListener;

public class EditTextPasswordDialogFragment extends DialogFragment {
   /**
    * Kept only in a field, so a recreated fragment has no callback until the caller sets one
    * again.
    */
   private TextResultListener callback;

   /**
    * Reads the field at click time. Without a callback, the text is discarded.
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

   public static EditTextPasswordDialogFragment newInstance(String title, String hint, int inputType) {
      Bundle arguments = new Bundle();
      arguments.putString("hint", hint);
      arguments.putString("title", title);
      arguments.putInt("inputType", inputType);
      EditTextPasswordDialogFragment fragment = new EditTextPasswordDialogFragment();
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
      View view = View.inflate(this.getContext(), R.layout.dialog_edit_text_password, null);
      EditText passwordText = view.findViewById(R.id.dialog_edit_text_field);
      AppCompatImageView visibilityToggle = view.findViewById(R.id.password_visibility_toggle);
      // Seeds the tag to match the starting hidden state, so the first click moves to visible.
      visibilityToggle.setTag(R.drawable.ic_password_hidden);
      // Uses the same input type the click listener restores for the hidden icon, so the field and
      // the tag agree from the start.
      passwordText.setInputType(129);
      // Toggles between hidden and visible password input; the tag holds the current icon.
      visibilityToggle.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View clickedView) {
            // A missing tag becomes 0, which never equals the hidden icon id, so that click resets
            // everything to the hidden state.
            Integer tag = (Integer)visibilityToggle.getTag();
            int iconId;
            if (tag == null) {
               iconId = 0;
            } else {
               iconId = tag;
            }

            // Only the hidden tag leads to visible. Any other state, including a missing tag, goes
            // back to hidden.
            if (iconId != R.drawable.ic_password_hidden) {
               visibilityToggle.setImageResource(R.drawable.ic_password_hidden);
               visibilityToggle.setTag(R.drawable.ic_password_hidden);
               passwordText.setInputType(129);
            } else {
               visibilityToggle.setImageResource(R.drawable.ic_password_visible);
               visibilityToggle.setTag(R.drawable.ic_password_visible);
               passwordText.setInputType(145);
            }

         }
      });
      String hint = this.getArguments().getString("hint");
      String title = this.getArguments().getString("title");
      String text = this.getArguments().getString("text");
      this.getArguments().getInt("inputType");
      // Prefills only when a text key is present in the arguments.
      if (text != null) {
         passwordText.setText(text);
      }

      passwordText.setHint(hint);
      AlertDialog.Builder builder = (new AlertDialog.Builder(this.getActivity())).setTitle(title).setPositiveButton(R.string.dialog_button_ok, (dialog, which) -> this.onPositiveClick(passwordText, dialog, which)).setNegativeButton(R.string.dialog_button_cancel, (dialog, which) -> onNegativeClick(dialog, which));
      builder.setView(view);
      return builder.create();
   }
}
