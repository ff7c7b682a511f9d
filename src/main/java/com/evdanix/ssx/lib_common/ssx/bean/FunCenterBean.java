/*
 * Mutable holder for the home functions response, with nested holders for the live entrance and
 * the mock config; HomeFunctionsViewTest builds one through these setters and hands it to
 * HomeFunctionsView.updateFunctions.
 */
package com.evdanix.ssx.lib_common.ssx.bean;

/**
 * What the server says of the home functions: the live entrance, the forum, the special area
 * and the mock exams.
 */
public class FunCenterBean
{
    private LiveCourseEntrance liveCourseEntrance;
    /**
     * In HomeFunctionsViewTest, false removes the 论坛 item and true puts it back in its place.
     */
    private boolean hasForum;
    /**
     * true makes the grid show 专区 in place of 商城; applying it twice still leaves one 专区.
     */
    private boolean openedSpecial;
    private MockConfig mockConfig;

    public LiveCourseEntrance getLiveCourseEntrance()
    {
        return liveCourseEntrance;
    }

    public void setLiveCourseEntrance(LiveCourseEntrance liveCourseEntrance)
    {
        this.liveCourseEntrance = liveCourseEntrance;
    }

    public boolean isHasForum()
    {
        return hasForum;
    }

    public void setHasForum(boolean hasForum)
    {
        this.hasForum = hasForum;
    }

    public boolean isOpenedSpecial()
    {
        return openedSpecial;
    }

    public void setOpenedSpecial(boolean openedSpecial)
    {
        this.openedSpecial = openedSpecial;
    }

    public MockConfig getMockConfig()
    {
        return mockConfig;
    }

    public void setMockConfig(MockConfig mockConfig)
    {
        this.mockConfig = mockConfig;
    }

    /**
     * With states 1 the first grid item shows the living badge and the second the free badge; with
     * 0 the first shows the hot badge.
     */
    public static class LiveCourseEntrance
    {
        /**
         * 1 while a class is live.
         */
        private int states;

        public int getStates()
        {
            return states;
        }

        public void setStates(int states)
        {
            this.states = states;
        }
    }

    /**
     * In HomeFunctionsViewTest, mock and estimate 1 make 模拟考 and 估分 call startMock, adding
     * mockLimit 1 calls startMockWithLimit, and all zeros call startPractice.
     */
    public static class MockConfig
    {
        private int mock;
        private int mockLimit;
        private int estimate;

        public int getMock()
        {
            return mock;
        }

        public void setMock(int mock)
        {
            this.mock = mock;
        }

        public int getMockLimit()
        {
            return mockLimit;
        }

        public void setMockLimit(int mockLimit)
        {
            this.mockLimit = mockLimit;
        }

        public int getEstimate()
        {
            return estimate;
        }

        public void setEstimate(int estimate)
        {
            this.estimate = estimate;
        }
    }
}
