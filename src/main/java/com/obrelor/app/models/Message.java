/*
 * Plain Java-serializable message: numeric id, UUID, identification, sender, date and text, with
 * no JSON annotations.
 */
package com.obrelor.app.models;

import java.io.Serializable;
import java.util.Date;
import java.util.UUID;

public class Message implements Serializable {
    public long id;
    public UUID guid;
    public String identification;
    public String from;
    public Date messageDate;
    public String message;
}
