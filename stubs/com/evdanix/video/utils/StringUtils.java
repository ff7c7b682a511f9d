/*
 * Null or empty gives false.
 */
package com.evdanix.video.utils;

/**
 * Stand-in for the video module's StringUtils, which is not in this repository.
 */
public class StringUtils
{
    public static boolean isNotEmpty(String text)
    {
        return text != null && !text.isEmpty();
    }
}
