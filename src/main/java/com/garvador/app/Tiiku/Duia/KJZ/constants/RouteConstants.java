package com.garvador.app.Tiiku.Duia.KJZ.constants;

public class RouteConstants
{
    /**
     * The scheme of the app's routes: ROUTE://host/path.
     */
    public static final String ROUTE = "kjz";
}
