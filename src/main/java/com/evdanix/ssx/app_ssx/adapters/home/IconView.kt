/*
 * setIcon draws a drawable resource above the text at its intrinsic size; the 0 passed for the
 * other three slots removes any start, end or bottom drawable, and an icon of 0 removes the top
 * one too.
 */
package com.evdanix.ssx.app_ssx.adapters.home

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text with its icon above it.
 */
class IconView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    fun setIcon(icon: Int) {
        setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0)
    }
}
