package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.R;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the three text views of R.layout.summary_row. The root must be a LinearLayout.
 */
public final class SummaryRowBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView editText;

  @NonNull
  public final AppCompatTextView editText2;

  @NonNull
  public final AppCompatTextView textView;

  private SummaryRowBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView editText,
      @NonNull AppCompatTextView editText2, @NonNull AppCompatTextView textView) {
    this.rootView = rootView;
    this.editText = editText;
    this.editText2 = editText2;
    this.textView = textView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SummaryRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.summary_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SummaryRowBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one ends the block with its id.
    int id;
    missingId: {
      // Field editText holds the view with id textView3, and editText2 holds the one with id
      // textView4. Both are AppCompatTextView.
      id = R.id.textView3;
      AppCompatTextView editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.textView4;
      AppCompatTextView editText2 = ViewBindings.findChildViewById(rootView, id);
      if (editText2 == null) {
        break missingId;
      }

      id = R.id.textView;
      AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast comes after all three lookups, so a missing view is reported before a wrong root
      // type.
      return new SummaryRowBinding((LinearLayout) rootView, editText, editText2, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
