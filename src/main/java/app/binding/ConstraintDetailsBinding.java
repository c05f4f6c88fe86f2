/*
 * Holds typed references to the views of one inflated layout whose root is a ConstraintLayout: a
 * Barrier and nine AppCompatTextView children. The static bind method looks up each child by
 * resource id and fails fast if any one is absent. inflateWithParent inflates the layout and then
 * hands the result to bind, so both entry points return an instance whose view fields are all
 * non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

public final class ConstraintDetailsBinding
{
  /**
   * Kept private and exposed through getRootView, so callers get it typed as ConstraintLayout
   * rather than as a plain View.
   */
  private final ConstraintLayout rootView;
  public final Barrier barrier;
  public final AppCompatTextView valueText1;
  public final AppCompatTextView valueText2;
  public final AppCompatTextView valueText3;
  public final AppCompatTextView valueText4;
  public final AppCompatTextView valueText5;
  public final AppCompatTextView valueText6;
  public final AppCompatTextView valueText7;
  public final AppCompatTextView valueText8;
  public final AppCompatTextView valueText9;
  
  private ConstraintDetailsBinding(ConstraintLayout rootView, Barrier barrier, AppCompatTextView valueText1, AppCompatTextView valueText2, AppCompatTextView valueText3, AppCompatTextView valueText4, AppCompatTextView valueText5, AppCompatTextView valueText6, AppCompatTextView valueText7, AppCompatTextView valueText8, AppCompatTextView valueText9)
  {
    this.rootView = rootView;
    this.barrier = barrier;
    this.valueText1 = valueText1;
    this.valueText2 = valueText2;
    this.valueText3 = valueText3;
    this.valueText4 = valueText4;
    this.valueText5 = valueText5;
    this.valueText6 = valueText6;
    this.valueText7 = valueText7;
    this.valueText8 = valueText8;
    this.valueText9 = valueText9;
  }
  
  /**
   * Each lookup runs only if the one before it succeeded, so when control falls through to the
   * throw, id holds the id of the first view that was not found. For example, if the barrier and
   * the first three text views exist but the fourth does not, id still holds the fourth lookup's
   * id and the message names that resource. A root that is not a ConstraintLayout passes the
   * lookups but then fails the cast with ClassCastException.
   */
  public static ConstraintDetailsBinding bind(View rootView)
  {
    int id = 2131361954;
    Barrier barrier = (Barrier)ViewBindings.findChildViewById(rootView, id);
    if (barrier != null)
    {
      id = 2131362109;
      AppCompatTextView valueText1 = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
      if (valueText1 != null)
      {
        id = 2131362110;
        AppCompatTextView valueText2 = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
        if (valueText2 != null)
        {
          id = 2131362111;
          AppCompatTextView valueText3 = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
          if (valueText3 != null)
          {
            id = 2131362512;
            AppCompatTextView valueText4 = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
            if (valueText4 != null)
            {
              id = 2131362513;
              AppCompatTextView valueText5 = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
              if (valueText5 != null)
              {
                id = 2131362514;
                AppCompatTextView valueText6 = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
                if (valueText6 != null)
                {
                  id = 2131362639;
                  AppCompatTextView valueText7 = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
                  if (valueText7 != null)
                  {
                    id = 2131362640;
                    AppCompatTextView valueText8 = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
                    if (valueText8 != null)
                    {
                      id = 2131362643;
                      AppCompatTextView valueText9 = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
                      if (valueText9 != null)
                      {
                        ConstraintLayout constraintLayout = (ConstraintLayout)rootView;
                        return new ConstraintDetailsBinding(constraintLayout, barrier, valueText1, valueText2, valueText3, valueText4, valueText5, valueText6, valueText7, valueText8, valueText9);
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Turns the numeric id into its resource name, so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
  
  public static ConstraintDetailsBinding inflateWithParent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
  {
    // Inflating with attachToRoot false lets the parent supply layout params without adding the
    // view. Attaching is done by hand below, so bind always receives the inflated layout root
    // rather than the parent. When attachToParent is true, parent must be non-null.
    View view = inflater.inflate(2131558516, parent, false);
    if (attachToParent)
    {
      parent.addView(view);
    }
    return bind(view);
  }
  
  public ConstraintLayout getRootView()
  {
    return this.rootView;
  }
}
