/*
 * Generic response wrapper whose records list holds one page of results.
 */
package com.obrelor.app.callbacks.dto;

import java.util.List;

public class DataSourceResponse<T> {
    public List<T> records;
}
