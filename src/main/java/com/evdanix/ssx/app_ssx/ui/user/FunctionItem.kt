package com.evdanix.ssx.app_ssx.ui.user

/**
 * One entry of the home functions grid; entries with the same values are equal.
 */
data class FunctionItem(val type: Int, val title: String, val icon: Int)
