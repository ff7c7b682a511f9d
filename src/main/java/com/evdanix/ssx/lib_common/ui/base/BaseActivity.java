/*
 * Template for activities: subclasses give a layout id and may override isFullScreen and
 * initViews. onCreate sets the full-screen flag on the window before inflating. It calls initViews
 * only after setContentView, so lookups by id there find the inflated views; MainActivity calls
 * super.initViews() before starting its guides.
 */
package com.evdanix.ssx.lib_common.ui.base;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows getLayoutId(), full screen when isFullScreen() says so, then calls initViews().
 */
public abstract class BaseActivity extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (isFullScreen())
        {
            getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(getLayoutId());
        initViews();
    }

    public abstract int getLayoutId();

    public boolean isFullScreen()
    {
        return false;
    }

    public void initViews()
    {
    }
}
