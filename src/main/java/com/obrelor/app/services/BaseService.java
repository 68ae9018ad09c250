/*
 * Declares an abstract base class that has no members to inherit.
 */
package com.obrelor.app.services;

public abstract class BaseService {

}
