package app.resources2;

import com.braravio.smartweather.R;

/**
 * Attribute sets read by the custom views in presentation.common.view.
 */
public final class ResourceIds {

    /** Index 0: the asset path of the font. */
    public static final int[] typefaceAttrs = R.styleable.TypefacedView;

    /** Index 0: background colour, 1: text, 2: text colour. */
    public static final int[] nextButtonAttrs = R.styleable.NextButton;

    private ResourceIds() {
    }
}
