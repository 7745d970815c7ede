package com.syrinia.rulerpicker

/**
 * Listener to the ruler value picker values.
 */
interface RulerValuePickerListener {
    fun onValueChange(selectedValue: Int)

    fun onIntermediateValueChange(selectedValue: Int)
}
