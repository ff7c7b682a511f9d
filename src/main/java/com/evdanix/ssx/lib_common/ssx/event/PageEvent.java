/*
 * Immutable page and tab posted on EventBus; the 公开课 item posts (1, 1) and 专题课 posts (1, 2).
 */
package com.evdanix.ssx.lib_common.ssx.event;

/**
 * Asks the main page to switch to a page and its tab.
 */
public class PageEvent
{
    public final int page;
    public final int tab;

    public PageEvent(int page, int tab)
    {
        this.page = page;
        this.tab = tab;
    }
}
