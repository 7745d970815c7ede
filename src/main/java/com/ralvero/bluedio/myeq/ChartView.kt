/*
 * Lays out a plot area inside the padding, leaving strips for the axis labels. yOf maps values to
 * pixels and xOf maps point indices to pixels, so subclasses can place their data. The chained
 * setters only store values, and nothing appears until show() sets the shown flag. After that,
 * onDraw draws the grid, axes and labels, then hands over to onDrawData. X labels come only from
 * the first data set, and the Y axis shows only minValue and maxValue.
 */
package com.ralvero.bluedio.myeq

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * Base of the charts: the value range of the Y axis, optional axis lines, grid and labels, and the
 * data sets. Subclasses draw the data in onDrawData inside the plot area.
 */
abstract class ChartView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    enum class GridType { NONE, HORIZONTAL, VERTICAL, FULL }

    /**
     * Drawn by subclasses; the first set also supplies the X labels.
     */
    protected val data = ArrayList<LineSet>()
    protected var minValue = 0f
    protected var maxValue = 100f
    private var xAxis = true
    private var yAxis = true
    private var xLabels = AxisController.LabelPosition.OUTSIDE
    private var yLabels = AxisController.LabelPosition.OUTSIDE
    private var gridType = GridType.NONE
    private var gridRows = 0
    private var gridCols = 0
    private var gridPaint: Paint? = null
    /**
     * onDraw returns early while this is false, so configuration can finish before anything
     * appears.
     */
    private var shown = false
    private val axisPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.GRAY
        strokeWidth = 2f
        textSize = 24f
    }

    /**
     * These setters store the value and return this for chaining without redrawing, so changes
     * show at the next invalidate, such as show() or notifyDataUpdate().
     */
    fun setXAxis(show: Boolean): ChartView { xAxis = show; return this }
    fun setYAxis(show: Boolean): ChartView { yAxis = show; return this }
    fun setXLabels(position: AxisController.LabelPosition): ChartView { xLabels = position; return this }
    fun setYLabels(position: AxisController.LabelPosition): ChartView { yLabels = position; return this }

    fun setAxisBorderValues(min: Int, max: Int): ChartView {
        minValue = min.toFloat()
        maxValue = max.toFloat()
        return this
    }

    fun setGrid(type: GridType, rows: Int, cols: Int, paint: Paint): ChartView {
        gridType = type
        gridRows = rows
        gridCols = cols
        gridPaint = paint
        return this
    }

    fun addData(set: LineSet) {
        data.add(set)
    }

    /** Draws the chart (nothing is drawn before show()). */
    fun show() {
        shown = true
        invalidate()
    }

    /** Redraws after the data sets' values changed. */
    fun notifyDataUpdate() {
        invalidate()
    }

    /**
     * With the fixed textSize of 24 the label strips are 36 px at the bottom and 72 px at the
     * left, or 0 when the labels are NONE.
     */
    private val labelSpace get() = if (xLabels == AxisController.LabelPosition.NONE) 0f else axisPaint.textSize * 1.5f
    private val leftSpace get() = if (yLabels == AxisController.LabelPosition.NONE) 0f else axisPaint.textSize * 3f

    protected fun left() = paddingLeft + leftSpace
    protected fun top() = paddingTop.toFloat()
    protected fun right() = (width - paddingRight).toFloat()
    protected fun bottom() = height - paddingBottom - labelSpace

    /** Y pixel of a value in the plot area. */
    protected fun yOf(value: Float): Float {
        // Equal bounds would divide by zero, so the span falls back to 1. Example: range 0..100,
        // value 25, top 0, bottom 400 gives 400 - 0.25 * 400 = 300.
        val span = if (maxValue == minValue) 1f else maxValue - minValue
        return bottom() - (value - minValue) / span * (bottom() - top())
    }

    /** X pixel of point [i] of [count], spread edge to edge. */
    protected fun xOf(i: Int, count: Int): Float =
        if (count <= 1) (left() + right()) / 2 else left() + i * (right() - left()) / (count - 1)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!shown) return
        val gp = gridPaint
        if (gp != null && gridType != GridType.NONE) {
            if ((gridType == GridType.HORIZONTAL || gridType == GridType.FULL) && gridRows > 0) {
                // The range is inclusive, so the edges are drawn too: 4 rows give 5 lines.
                for (r in 0..gridRows) {
                    val y = top() + r * (bottom() - top()) / gridRows
                    canvas.drawLine(left(), y, right(), y, gp)
                }
            }
            if ((gridType == GridType.VERTICAL || gridType == GridType.FULL) && gridCols > 0) {
                for (c in 0..gridCols) {
                    val x = left() + c * (right() - left()) / gridCols
                    canvas.drawLine(x, top(), x, bottom(), gp)
                }
            }
        }
        if (xAxis) canvas.drawLine(left(), bottom(), right(), bottom(), axisPaint)
        if (yAxis) canvas.drawLine(left(), top(), left(), bottom(), axisPaint)
        if (xLabels != AxisController.LabelPosition.NONE) {
            // Labels use xOf with the first set's label count, so they line up with points of any
            // set of the same size.
            data.firstOrNull()?.let { set ->
                axisPaint.textAlign = Paint.Align.CENTER
                // The baseline is 4 px above the bottom padding, inside the label strip below the
                // plot.
                set.labels.forEachIndexed { i, l -> canvas.drawText(l, xOf(i, set.labels.size), height - paddingBottom - 4f, axisPaint) }
            }
        }
        if (yLabels != AxisController.LabelPosition.NONE) {
            axisPaint.textAlign = Paint.Align.RIGHT
            // The max label's baseline is one text height below the top so the text stays inside
            // the view; the min label sits on the plot's bottom edge.
            canvas.drawText(maxValue.toInt().toString(), left() - 4f, top() + axisPaint.textSize, axisPaint)
            canvas.drawText(minValue.toInt().toString(), left() - 4f, bottom(), axisPaint)
        }
        // Data is drawn last, on top of the grid and the axes.
        onDrawData(canvas)
    }

    /**
     * Implementations place points with left(), top(), right(), bottom(), xOf and yOf.
     */
    protected abstract fun onDrawData(canvas: Canvas)
}
