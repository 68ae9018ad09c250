/*
 * Response for a development search, with a flag and a list of Financiamento entries.
 */
package com.obrelor.app.callbacks.dto;

import com.obrelor.app.models.Financiamento;

import java.util.List;

/**
 * A page of the developments found for a place. semResultado: nothing matched, so these are others
 * to look at.
 */
public class EmpreendimentoResultDTO {
    public boolean semResultado;
    public List<Financiamento> empreendimentos;
}
