/*
 * Binds a layout whose root LinearLayout contains a TypefacedTextView title. It offers inflate,
 * which uses no parent, and inflateWithParent, which attaches only on request; both end in bind,
 * which requires the title view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.braravio.smartweather.presentation.common.view.TypefacedTextView;

import androidx.viewbinding.ViewBindings;

public final class TypefacedLinearLayoutBinding
{
  private final LinearLayout rootView;
  public final TypefacedTextView titleView;
  /**
   * Set by bind to the root view itself, so it and rootView are the same LinearLayout object.
   */
  public final LinearLayout container;
  
  private TypefacedLinearLayoutBinding(LinearLayout rootView, TypefacedTextView titleView, LinearLayout container)
  {
    this.rootView = rootView;
    this.titleView = titleView;
    this.container = container;
  }
  
  public static TypefacedLinearLayoutBinding bind(View rootView)
  {
    // Looks up the same id as FrameTextBinding's text view but casts the result to
    // TypefacedTextView. The view found under that id in this layout must therefore be of that
    // type, or the cast throws ClassCastException.
    int id = 2131362685;
    TypefacedTextView titleView = (TypefacedTextView)ViewBindings.findChildViewById(rootView, id);
    if (titleView == null)
    {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    LinearLayout container = (LinearLayout)rootView;
    return new TypefacedLinearLayoutBinding((LinearLayout)rootView, titleView, container);
  }
  
  public static TypefacedLinearLayoutBinding inflate(LayoutInflater inflater)
  {
  return inflateWithParent(inflater, null, false);
	}
  
  public static TypefacedLinearLayoutBinding inflateWithParent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
  {
    View view;
    boolean result;
		result = false;
    view = inflater.inflate(2131558515, parent, result);
    if (attachToParent)
    {
      parent.addView(view);
    }
		 return bind(view);
  }
  
  public LinearLayout getRootView()
  {
    return this.rootView;
  }
}
