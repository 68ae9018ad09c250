/*
 * Carries one error entry; toString returns its message text unchanged.
 */
package com.obrelor.app.network;

public class RestMessage {
    public String message;

    @Override
    public String toString() {
        return message;
    }
}
