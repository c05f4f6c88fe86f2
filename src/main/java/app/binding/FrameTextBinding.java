/*
 * Binds a layout whose root is a FrameLayout holding one AppCompatTextView, using the same bind
 * and inflateWithParent pattern as the other binding classes.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBindings;

public final class FrameTextBinding
{
  private final FrameLayout rootView;
  public final AppCompatTextView textView;
  
  private FrameTextBinding(FrameLayout rootView, AppCompatTextView textView)
  {
    this.rootView = rootView;
    this.textView = textView;
  }
  
  /**
   * Throws NullPointerException naming the missing resource if the text view is absent, and
   * ClassCastException if the root is not a FrameLayout.
   */
  public static FrameTextBinding bind(View rootView)
  {
    int id = 2131362685;
    AppCompatTextView textView = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
    if (textView == null)
    {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    FrameLayout rootView2 = (FrameLayout)rootView;
    return new FrameTextBinding(rootView2, textView);
  }
  
  public static FrameTextBinding inflateWithParent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
  {
    // The view is added to parent only when asked, so parent may be null when attachToParent is
    // false.
    View view = inflater.inflate(2131558517, parent, false);
    if (attachToParent)
    {
      parent.addView(view);
    }
    return bind(view);
  }
  
  public FrameLayout getRootView()
  {
    return this.rootView;
  }
}
