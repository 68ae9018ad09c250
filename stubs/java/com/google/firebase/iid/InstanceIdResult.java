/*
 * Stand-in for com.google.firebase.iid.InstanceIdResult (firebase-iid needs Google's servers): the
 * members this app calls.
 */
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
