/*
 * Event table for summarized data events; behaviour comes from EventDao.
 */
package com.fennevik.ceclient.retail.z.w.dao;

public class SummarizedDataEventDao extends EventDao {

    public SummarizedDataEventDao() {
        super("ct_summarized_data_event");
    }
}
