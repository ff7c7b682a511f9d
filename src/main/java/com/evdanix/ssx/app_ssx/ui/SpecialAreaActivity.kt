package com.evdanix.ssx.app_ssx.ui

import androidx.appcompat.app.AppCompatActivity

/**
 * The exclusive courses area.
 */
class SpecialAreaActivity : AppCompatActivity()
