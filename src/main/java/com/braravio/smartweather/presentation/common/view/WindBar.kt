/*
 * A ProgressBar using the windBarStyle style that clips all of its drawing to a rounded rectangle.
 * The corner radius comes from the wind_radius attribute.
 */
package com.braravio.smartweather.presentation.common.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.text.TextPaint
import android.util.AttributeSet
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.braravio.smartweather.R

class WindBar(context: Context, attrs: AttributeSet) : ProgressBar(context, attrs, 0, R.style.windBarStyle) {

    private val textPaint = TextPaint()
    private val rect = RectF()
    private val path = Path()

    private var radius: Float = 0f

    init {
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.WindBar, 0, 0)
        try {
            // getDimension returns pixels, so the fallback is 12 px whatever the screen density.
            radius = a.getDimension(R.styleable.WindBar_wind_radius, 12f)
        } finally {
            a.recycle()
        }
        textPaint.isAntiAlias = true

        // Only the layout preview gets these sample values, so the bar has something to show
        // there.
        if (isInEditMode) {
            max = 200
            this.progress = 1
            progressDrawable = ContextCompat.getDrawable(context, R.drawable.progress_bar_wind)
        }
    }


    override fun onDraw(canvas: Canvas) {
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        path.reset()
        path.addRoundRect(rect, radius, radius, Path.Direction.CW)
        // Clipping before the superclass draws trims the track and progress to the rounded shape;
        // a 24 px high bar with radius 12 gets fully round ends.
        canvas.clipPath(path)
        super.onDraw(canvas)
    }
}
