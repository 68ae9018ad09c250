/*
 * Serializable holder of a target page and a state code; both fields are public and start null.
 */
package com.obrelor.app.utils.events;

import java.io.Serializable;

/**
 * Tells HomeActivity which page to open after leaving the simulator, and for which state.
 */
public class RedirectSuccessSimulation implements Serializable {

    public enum Page {
        CONTACT
    }

    public Page page;
    public String stateCode;
}
