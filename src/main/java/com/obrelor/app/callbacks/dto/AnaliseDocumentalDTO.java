/*
 * Result of a document analysis: an approval flag and a protocol string.
 */
package com.obrelor.app.callbacks.dto;

public class AnaliseDocumentalDTO {
    public boolean aprovado;
    public String protocolo;
}
