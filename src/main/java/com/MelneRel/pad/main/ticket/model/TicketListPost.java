/*
 * Gives the page index and page size of a held-order list query; both stay 0 until set.
 */
package com.MelneRel.pad.main.ticket.model;

/**
 * Query for a page of held orders.
 */
public class TicketListPost {

    private int pageIndex;
    private int pageSize;

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
