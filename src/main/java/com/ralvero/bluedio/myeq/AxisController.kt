package com.ralvero.bluedio.myeq

/**
 * Where a chart axis draws its labels: NONE hides them, OUTSIDE draws them beside the plot.
 */
class AxisController {
    enum class LabelPosition { NONE, OUTSIDE }
}
