package com.evdanix.ssx.app_ssx.ui.video

import androidx.appcompat.app.AppCompatActivity

/**
 * The list of recorded classes.
 */
class VideoListActivity : AppCompatActivity()
