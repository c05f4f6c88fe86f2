/*
 * A LinearLayout that paints its own bounds in one colour with only one corner rounded. The colour
 * and radius come from XML attributes, with white and 0 as defaults, and setRoundedBackground can
 * change the colour later.
 */
package com.braravio.smartweather.presentation.common.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.LinearLayout
import com.braravio.smartweather.R

class RoundedOverlapLayout(
    context: Context,
    attrs: AttributeSet) : LinearLayout(context, attrs) {

    private val rect = RectF(0f, 0f, 100f, 100f)

    /**
     * Starts as blue, but the init block overwrites it with the attribute value, white when unset.
     */
    private var roundedColor = Color.BLUE

    private val paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        color = roundedColor
    }

    private var radius: Float = 0f
    private val path = Path()

    /**
     * Field initializers, including the paint, run before this block, so the paint keeps the old
     * colour until onDraw copies roundedColor into it.
     */
    init {
        val a = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.RoundedOverlapLayout,
            0, 0)
        try {
            radius = a.getDimension(R.styleable.RoundedOverlapLayout_rounded_radius, 0f)
            roundedColor = a.getColor(R.styleable.RoundedOverlapLayout_rounded_color, Color.WHITE)
        } finally {
            a.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Children are drawn after onDraw, so the filled shape lies beneath them.
        super.onDraw(canvas)
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        paint.color = roundedColor
        path.reset()
        // Only the bottom-left corner is rounded
        path.addRoundRect(rect, floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, radius, radius), Path.Direction.CW)
        canvas.drawPath(path, paint)
    }

    fun setRoundedBackground(color: Int) {
        roundedColor = color
        invalidate()
        requestLayout()
    }
}
