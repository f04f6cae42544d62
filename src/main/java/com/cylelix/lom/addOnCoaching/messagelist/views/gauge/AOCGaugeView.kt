/*
 * Draws a horizontal gauge: a light grey track, filled from the left in green in proportion to
 * points out of maxPoints. Setting either value redraws the view.
 */
package com.cylelix.lom.addOnCoaching.messagelist.views.gauge

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class AOCGaugeView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    var maxPoints = 0
        set(value) {
            field = value
            invalidate()
        }
    var points = 0
        set(value) {
            field = value
            invalidate()
        }
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun onDraw(canvas: Canvas) {
        paint.color = Color.LTGRAY
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
        // A zero or negative maximum draws only the track, avoiding division by zero.
        if (maxPoints > 0) {
            paint.color = Color.rgb(0x2E, 0x7D, 0x32)
            // Points are clamped first. With maxPoints 10, 4 points fills 40%, 15 fills the whole
            // width and -3 fills nothing.
            canvas.drawRect(0f, 0f, width * points.coerceIn(0, maxPoints) / maxPoints.toFloat(), height.toFloat(), paint)
        }
    }
}
