/*
 * Request for one page of the sales list between two times. Callers fill it through setters only,
 * since the page fields have no getters.
 */
package com.MelneRel.pad.main.query.model;

/**
 * Query for a page of sales in a period.
 */
public class QueryListPost {

    private int pageIndex;
    private int pageSize;
    /**
     * Start and end are plain strings, and nothing here checks their format or that start comes
     * before end.
     */
    private String startTime;
    private String endTime;

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
