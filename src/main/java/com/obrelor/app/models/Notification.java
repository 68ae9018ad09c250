/*
 * Notification record whose equality and hash depend only on id, so objects with the same id match
 * in sets and maps whatever their other fields hold.
 */
package com.obrelor.app.models;

import java.io.Serializable;
import java.util.Date;

public class Notification implements Serializable {

    public long id;
    public String token;
    public long idEntidade;
    public int tipoNotificacao;
    public String titulo;
    public String mensagem;
    public Date criadoEm;
    public boolean lido;
    public String extra;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Notification that = (Notification) o;

        return id == that.id;

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR of its high and low halves, the same result
        // Long.hashCode gives.
        return (int) (id ^ (id >>> 32));
    }
}
