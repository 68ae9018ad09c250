/*
 * Event table for user tracking events; behaviour comes from EventDao.
 */
package com.fennevik.ceclient.retail.z.w.dao;

public class UserTrackingEventDao extends EventDao {

    public UserTrackingEventDao() {
        super("ct_user_tracking_event");
    }
}
