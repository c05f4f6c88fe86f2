/*
 * A view that fills its bounds with a rounded rectangle in one colour, red by default, that
 * callers can change.
 */
package com.braravio.smartweather.presentation.common.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

class PillView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val rect = RectF()

    private val paint = Paint().apply {
        color = Color.RED
        isAntiAlias = true
    }

    override fun onDraw(canvas: Canvas) {
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        // Both radii are half the width, so a 20 by 60 view gets radius 10 and semicircular top
        // and bottom ends.
        canvas.drawRoundRect(rect, (width / 2f), (width / 2f), paint)
    }

    fun setColor(color: Int) {
        paint.color = color
        invalidate()
        requestLayout()
    }
}
