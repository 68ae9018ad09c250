/*
 * Event table for custom events; all columns and mapping come from EventDao.
 */
package com.fennevik.ceclient.retail.z.w.dao;

public class CustomEventDao extends EventDao {

    public CustomEventDao() {
        super("ct_custom_event");
    }
}
