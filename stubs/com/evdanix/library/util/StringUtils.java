/*
 * A null part adds the text "null".
 */
package com.evdanix.library.util;

/**
 * Stand-in for the library module's StringUtils, which is not in this repository.
 */
public class StringUtils
{
    public static String concat(Object... parts)
    {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts)
        {
            builder.append(part);
        }
        return builder.toString();
    }
}
