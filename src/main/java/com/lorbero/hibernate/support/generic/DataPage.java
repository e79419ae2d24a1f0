package com.lorbero.hibernate.support.generic;

import java.io.Serializable;
import java.util.List;

/**
 * One page of rows, with the total count of all matching rows and the index of the page's first
 * row.
 */
public class DataPage<T> implements Serializable {

    private static final long serialVersionUID = 3914867216409331578L;

    private final int totalCount;
    private final int firstResult;
    private final List<T> rows;

    public DataPage(int totalCount, int firstResult, List<T> rows) {
        this.totalCount = totalCount;
        this.firstResult = firstResult;
        this.rows = rows;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getFirstResult() {
        return firstResult;
    }

    public List<T> getRows() {
        return rows;
    }
}
