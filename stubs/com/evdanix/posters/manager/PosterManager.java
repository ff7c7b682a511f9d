/*
 * Calls back before getPoster returns; a callback's exception is rethrown inside a
 * RuntimeException.
 */
package com.evdanix.posters.manager;

import android.content.Context;

import io.reactivex.functions.Consumer;

/**
 * Stand-in for the poster service, which is not in this repository: answers with the image URL
 * that a run or test stored in the "posters" preferences under "position_type", else with an
 * error.
 */
public class PosterManager
{
    public static void getPoster(Context context, String position, int type, Consumer<String> onSuccess, Consumer<Throwable> onError)
    {
        String imageUrl = context.getSharedPreferences("posters", Context.MODE_PRIVATE).getString(position + "_" + type, null);
        try
        {
            if (imageUrl != null)
            {
                onSuccess.accept(imageUrl);
            }
            else
            {
                onError.accept(new IllegalStateException("No poster " + position + " of type " + type));
            }
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
    }
}
