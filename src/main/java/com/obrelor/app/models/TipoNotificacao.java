/*
 * Two notification kinds; reordering them changes their ordinal values.
 */
package com.obrelor.app.models;

public enum TipoNotificacao {

    Simulacao,

    AnaliseDocumental
}
