package app.core.ui;

import com.braravio.smartweather.R;

/**
 * Attribute sets read by the custom views in presentation.common.view.
 */
public final class Styleables {

    /** Index 0: icon, 1: header, 2: sub header. */
    public static final int[] setupButton = R.styleable.SetupButton;

    /** Index 0: background colour, 1: icon, 2: subtitle, 3: text colour, 4: title. */
    public static final int[] inAppNotificationView = R.styleable.InAppNotificationView;

    /** Index 0: the asset path of the font. */
    public static final int[] typefacedEditText = R.styleable.TypefacedEditText;

    private Styleables() {
    }
}
