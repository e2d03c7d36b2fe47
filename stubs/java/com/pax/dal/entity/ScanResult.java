// Stand-in for the PAX terminal DAL (com.pax.dal.entity): what a scan read.
package com.pax.dal.entity;

public class ScanResult {
    private final String content;

    public ScanResult(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
