/*
 * Wraps a card layout whose root is a RoundedOverlapLayout holding an AirQualityView and two text
 * views. inflate builds the layout and hands it to bind, which resolves the three children in
 * order and fails fast with the name of the first one not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.braravio.smartweather.presentation.common.view.RoundedOverlapLayout;
import com.braravio.smartweather.presentation.forecast.AirQualityView;

import androidx.viewbinding.ViewBindings;

public final class AirQualityCardBinding {
    @NonNull
    private final RoundedOverlapLayout rootView;

    @NonNull
    public final AirQualityView airQuality;

    @NonNull
    public final AppCompatTextView text1;

    @NonNull
    public final AppCompatTextView text2;

    private AirQualityCardBinding(@NonNull RoundedOverlapLayout rootView,
            @NonNull AirQualityView airQuality, @NonNull AppCompatTextView text1,
            @NonNull AppCompatTextView text2) {
        this.rootView = rootView;
        this.airQuality = airQuality;
        this.text1 = text1;
        this.text2 = text2;
    }

    @NonNull
    public RoundedOverlapLayout getRoot() {
        return rootView;
    }

    /**
     * The layout is inflated with attach set to false so parent can still supply layout params,
     * then added by hand when attachToParent is true; bind then runs the same way whether the root
     * is attached or not.
     */
    @NonNull
    public static AirQualityCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558627, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks airQuality, then text1, then text2; the cast of the root to RoundedOverlapLayout
     * happens only after all three are found.
     */
    @NonNull
    public static AirQualityCardBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view, so a missing one can be reported by name.
        int id;
        missingId: {
            id = 2131361934;
            AirQualityView airQuality = ViewBindings.findChildViewById(rootView, id);
            if (airQuality == null) {
                break missingId;
            }

            id = 2131362211;
            AppCompatTextView text1 = ViewBindings.findChildViewById(rootView, id);
            if (text1 == null) {
                break missingId;
            }

            id = 2131362742;
            AppCompatTextView text2 = ViewBindings.findChildViewById(rootView, id);
            if (text2 == null) {
                break missingId;
            }

            return new AirQualityCardBinding((RoundedOverlapLayout) rootView, airQuality, text1, text2);
        }
        // Only reached via break, with id still set to the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
