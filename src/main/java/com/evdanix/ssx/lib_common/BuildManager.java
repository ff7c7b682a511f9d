/*
 * One eagerly created holder of an int build type, 0 until setBuildType runs;
 * HomeFunctionsViewTest sets it before building MainActivity to get other item orders.
 */
package com.evdanix.ssx.lib_common;

/**
 * The build type of this app of the family, set once by the Application.
 */
public class BuildManager
{
    private static final BuildManager INSTANCE = new BuildManager();

    private int buildType;

    public static BuildManager getInstance()
    {
        return INSTANCE;
    }

    public void setBuildType(int buildType)
    {
        this.buildType = buildType;
    }

    public int buildType()
    {
        return buildType;
    }
}
