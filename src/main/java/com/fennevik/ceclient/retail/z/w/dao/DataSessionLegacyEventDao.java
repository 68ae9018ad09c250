/*
 * Event table for legacy data session events; behaviour comes from EventDao.
 */
package com.fennevik.ceclient.retail.z.w.dao;

public class DataSessionLegacyEventDao extends EventDao {

    public DataSessionLegacyEventDao() {
        super("ct_data_session_legacy_event");
    }
}
