/*
 * Wraps a list of shifts under data, reusing HandoverBean.DataBean for each entry so that one
 * shift and a list of shifts share one shape.
 */
package com.MelneRel.pad.main.mine.model;

import java.util.List;

/**
 * Past shifts of a period.
 */
public class HandoverDisplayBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<HandoverBean.DataBean> items;

        public List<HandoverBean.DataBean> getItems() {
            return items;
        }
    }
}
