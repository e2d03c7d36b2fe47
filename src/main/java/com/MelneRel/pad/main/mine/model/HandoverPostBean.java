package com.MelneRel.pad.main.mine.model;

/**
 * Query for past shifts of one employee (or all) in a period.
 */
public class HandoverPostBean {

    /**
     * Unset strings stay null and limit stays 0. The times are passed as given, so the caller sets
     * their format.
     */
    private String employeeId;
    private String startTime;
    private String endTime;
    private int limit;

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
