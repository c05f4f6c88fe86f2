package com.braravio.smartweather.presentation.forecast

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Color.rgb
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.braravio.smartweather.R

class AirQualityView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : View(context, attrs) {

    private val colors: IntArray = intArrayOf(
        rgb(2, 255, 0),
        rgb(255, 255, 0),
        rgb(255, 153, 0),
        rgb(255, 0, 0),
        rgb(84, 0, 153),
        rgb(128, 0, 0)
    )

    /**
     * These are evenly spaced start positions. With six colours they are 0, 1/6, 2/6 and so on up
     * to 5/6 (about 0.833), so the last colour begins at 5/6 and not at 1.
     */
    private val defaultWeights: FloatArray = colors.size.let { numColors ->
        val segment = 1.0f / numColors
        colors.mapIndexed { index, _ -> segment * index }.toFloatArray()
    }

    /**
     * These are plain properties. Changing them does not redraw anything. Only refreshShader or a
     * size change rebuilds the shader from them.
     */
    var gradientArray = IntArray(0)
    var weights = FloatArray(0)
    var textColor: Int = Color.BLACK

    private val textBounds = Rect()
    // Track the bounds of the progress bar.
    private val trackRect: RectF = RectF()
    // Track the bounds of the progress bar indicator.
    private val indicatorRect: RectF = RectF()
    // Track the bounds of the progress bar indicator fill.
    private val innerRect: RectF = RectF()
    // Paint for drawing the progress bar track.
    private val trackPaint: Paint = Paint().apply { isAntiAlias = true }
    // Paint for drawing the progress bar indicator.
    private val indicatorPaint: Paint = Paint().apply {
        color = Color.WHITE
        isAntiAlias = true
    }
    // Paint for drawing the progress bar indicator border.
    private val borderPaint: Paint = Paint().apply {
        color = Color.WHITE
        isAntiAlias = true
    }
    // Paint for drawing the progress bar indicator text.
    private val textPaint: TextPaint = TextPaint().apply {
        color = textColor
        isAntiAlias = true
        textAlign = Paint.Align.CENTER
    }

    /**
     * Zero or negative values read as 1, so the division in getIndicatorXPosition never divides by
     * zero.
     */
    var max: Int = 350
        get() = if (field <= 0)
            1
        else
            field

    /**
     * Values above max read back as max. Negative values are not clamped.
     */
    var progress: Int = 50
        get() = if (field > max)
            max
        else
            field

    init {
        // Load attributes
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.AirQualityView,
            0, 0
        ).apply {
            try {
                // The styleable is read by index: 0 is text size, 1 is font and 2 is progress.
                progress = getInt(2, 1)
                val fontId = getResourceId(1, 0)
                // Fonts are not loaded in edit mode, so the layout preview falls back to the
                // default typeface.
                if (fontId != 0 && !isInEditMode) {
                    textPaint.typeface = ResourcesCompat.getFont(context, fontId)
                }
                textPaint.textSize = getDimension(0, 24f)
            } finally {
                recycle()
            }
        }
    }

    // Update the shader for the progress bar.
    private fun updateShader(width: Float, height: Float) {
        // Check if the gradient array and weights array are valid, otherwise use default colors.
        val shaderColors = if (gradientArray.size >= 2 &&
            gradientArray.size == weights.size)
            gradientArray
        else
            colors

        // Use default weights if none are provided or if the size does not match the gradient array.
        val shaderWeights = if (weights.isEmpty() || weights.size != gradientArray.size)
            // If the colour and weight counts still differ, for example gradientArray and weights
            // both of size 1, null positions are passed so the colours are spread evenly.
            defaultWeights
        else
            weights

        // Set the shader with the determined colors and weights.
        trackPaint.shader = LinearGradient(
            0f, 0f, width, height,
            shaderColors,
            if (shaderColors.size != shaderWeights.size) null else shaderWeights,
            Shader.TileMode.MIRROR
        )
    }

    // Get the displayed progress value as a string.
    private fun getIndicatorString() = progress.toString()

    // Get the x-axis position of the indicator based on the progress value.
    private fun getIndicatorXPosition(): Float {
        // For example, width 700 with progress 50 and max 350 gives x = 100.
        return width * (progress.toFloat() / max)
    }

    /**
     * Call this after changing gradientArray or weights. Otherwise the shader is rebuilt only in
     * onSizeChanged.
     */
    fun refreshShader() {
        updateShader(width.toFloat(), 0f)
    }

    // Draw the progress bar and indicator on the canvas.
    override fun onDraw(canvas: Canvas) {

        // Calculate sizes
        val radius = 50f
        val padding = 8f
        // The track fills the middle 30% of the height, from 0.35h to 0.65h.
        val halfHeight = height * 0.35f
        // One eighth of the height pads the indicator vertically and also pads the text on each
        // side.
        val vPadding = height / 8f
        val hPadding = vPadding
        textPaint.color = textColor
        val textWidth = textPaint.measureText(getIndicatorString())
        textPaint.getTextBounds(
            getIndicatorString(),
            0,
            getIndicatorString().length,
            textBounds
        )
        val halfTextHeight = textBounds.height() / 2f
        val indicatorTop = vPadding * 1f
        val indicatorBottom = height - vPadding
        val indicatorWidth = textWidth + 2 * hPadding
        val halfIndicatorW = indicatorWidth / 2f
        // The indicator is centred on the progress x and then shifted to stay inside the view.
        // With width 700, indicator width 80 and x 690, end 730 is cut to 700 and start moves to
        // 620.
        val indicatorXPosition = getIndicatorXPosition()
            .let { indicatorPos ->
                var start = indicatorPos - halfIndicatorW
                if (start < 0f) start = 0f
                var end = start + indicatorWidth
                val maxX = width
                if (end > maxX) {
                    end = maxX.toFloat()
                    start = maxX - indicatorWidth
                }
                start to end
            }

        trackRect.set(
            0f,
            ((0f + halfHeight)),
            width.toFloat(),
            (height - (halfHeight))
        )

        indicatorRect.set(
            indicatorXPosition.first,
            indicatorTop,
            indicatorXPosition.second,
            indicatorBottom
        )

        innerRect.set(
            indicatorRect.left + padding,
            indicatorRect.top + padding,
            indicatorRect.right - padding,
            indicatorRect.bottom - padding
        )

        // The track is first drawn into the offscreen buffer so the colour under the indicator can
        // be sampled from it.
        bufferCanvas?.drawRoundRect(
            trackRect, radius, radius,
            trackPaint
        )

        // Fill the indicator with the gradient colour found under its position.
        indicatorPaint.color = run {
            // Sampling one pixel left of the indicator x keeps the read inside the bitmap when
            // progress equals max (x == width). The floor of 1 covers progress 0.
            val pixelX = (getIndicatorXPosition().toInt() - 1).coerceAtLeast(1)
            val pixelY = height / 2
            // Before the first size change buffer is null, and the fill becomes transparent.
            buffer?.getPixel(pixelX, pixelY)
        } ?: Color.TRANSPARENT

        canvas.drawRoundRect(
            trackRect, radius, radius,
            trackPaint
        )

        canvas.drawRoundRect(
            indicatorRect, 5f, 5f,
            borderPaint
        )

        canvas.drawRoundRect(
            innerRect, 5f, 5f,
            indicatorPaint
        )

        canvas.drawText(
            getIndicatorString(),
            ((indicatorXPosition.second - halfIndicatorW)),
            (height / 2f) + halfTextHeight,
            textPaint
        )
    }

    // Handle size changes
    private var buffer: Bitmap? = null
    private var bufferCanvas: Canvas? = null
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // A height of 0 makes the gradient run horizontally along the track, whatever the view's
        // height.
        updateShader(w.toFloat(), 0f)
        // A new bitmap and canvas are allocated on every size change.
        buffer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        buffer?.let { bitmap ->
            bufferCanvas = Canvas(bitmap)
        }
    }
}
