/*
 * Gives typed access to a label text view and an image in the label_image layout: inflate builds
 * the layout and passes it to bind, which requires both children before constructing the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.braravio.smartweather.R;

import androidx.viewbinding.ViewBindings;

public final class LabelImageBinding {

    private final LinearLayout root;

    public final AppCompatTextView label;

    public final AppCompatImageView icon;

    private LabelImageBinding(LinearLayout root, AppCompatTextView label, AppCompatImageView icon) {
        this.root = root;
        this.label = label;
        this.icon = icon;
    }

    public static LabelImageBinding bind(View rootView) {
        int i;
        i = R.id.label;
        AppCompatTextView label = (AppCompatTextView) ViewBindings.findChildViewById(rootView, i);
        if (label != null) {
            // The icon field comes from R.id.weather_icon, not from an ID named after the field.
            // If the label is found but this view is missing, i stays R.id.weather_icon and the
            // thrown message ends in id/weather_icon.
            i = R.id.weather_icon;
            AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, i);
            if (icon != null) {
                return new LabelImageBinding((LinearLayout) rootView, label, icon);
            }
        }
        String id = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(id));
    }

    public static LabelImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.label_image, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public LinearLayout getRoot() {
        return root;
    }
}
