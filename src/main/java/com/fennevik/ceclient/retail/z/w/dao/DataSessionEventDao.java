/*
 * Event table for data session events; all behaviour comes from EventDao.
 */
package com.fennevik.ceclient.retail.z.w.dao;

public class DataSessionEventDao extends EventDao {

    public DataSessionEventDao() {
        super("ct_data_session_event");
    }
}
