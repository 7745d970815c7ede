package com.ralvero.bluedio.myeq

/**
 * One line of a LineChartView: labelled points plus how the line is drawn (colour, thickness,
 * smooth curve, gradient fill under it).
 */
class LineSet {
    val labels = ArrayList<String>()
    val values = ArrayList<Float>()
    var color: Int = 0xff000000.toInt()
        private set
    var smooth = false
        private set
    var thickness = 2f
        private set
    var gradientColors: IntArray? = null
        private set
    var gradientPositions: FloatArray? = null
        private set

    fun addPoint(label: String, value: Float) {
        labels.add(label)
        values.add(value)
    }

    /** New values for the existing points, in order; extra values are ignored. */
    fun updateValues(newValues: FloatArray) {
        for (i in values.indices) if (i < newValues.size) values[i] = newValues[i]
    }

    fun setColor(color: Int): LineSet {
        this.color = color
        return this
    }

    fun setSmooth(smooth: Boolean): LineSet {
        this.smooth = smooth
        return this
    }

    fun setThickness(thickness: Float): LineSet {
        this.thickness = thickness
        return this
    }

    /** Fill under the line, top to bottom, with [colors] at [positions] (0..1). */
    fun setGradientFill(colors: IntArray, positions: FloatArray): LineSet {
        gradientColors = colors
        gradientPositions = positions
        return this
    }
}
