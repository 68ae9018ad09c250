/*
 * Serializable paging request body. pageSize starts at Constants.PAGE_SIZE, and the store lookup
 * fills userState with the state's code.
 */
package com.obrelor.app.callbacks.dto;

import com.obrelor.app.utils.Constants;

import java.io.Serializable;

/**
 * One page request: the page starts at start and holds pageSize items.
 */
public class DataSourceRequest implements Serializable {
    public String token;
    public int start;
    public int pageSize = Constants.PAGE_SIZE;
    public String userState;
    /** The place typed in the search. */
    public String busca;
}
