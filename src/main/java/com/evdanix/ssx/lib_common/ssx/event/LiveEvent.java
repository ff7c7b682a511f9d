package com.evdanix.ssx.lib_common.ssx.event;

/**
 * Asks the main page to show the live class that is on now.
 */
public class LiveEvent
{
}
