/*
 * One page of wallet records: the page index, page size and returned size as strings, plus a list
 * of Records.
 */
package com.raldeto.app.model.wallet;

import java.util.List;

public class TradeRecord {


    private String pageIndex;
    private String pageSize;

    /**
     * Null until setRecords is called. The getter hands back the stored list, so edits made
     * through it change this object.
     */
    private List<Records> records;

    private String returnSize;


    public String getPageIndex() {
        return pageIndex;
    }

    public String getPageSize() {
        return pageSize;
    }

    public List<Records> getRecords() {
        return records;
    }

    public String getReturnSize() {
        return returnSize;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setRecords(List<Records> records) {
        this.records = records;
    }

    public void setReturnSize(String returnSize) {
        this.returnSize = returnSize;
    }
}
