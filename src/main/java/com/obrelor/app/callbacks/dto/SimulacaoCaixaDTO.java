package com.obrelor.app.callbacks.dto;

import java.io.Serializable;

/**
 * Result of a simulation.
 */
public class SimulacaoCaixaDTO implements Serializable {
    public double valorPrimeiraParcela;
    public int quantidadeCompradores;

    public SimulacaoCaixaDTO fromSimulacaoResultDTO(SimulacaoResultDTO result) {
        this.valorPrimeiraParcela = result.valorPrimeiraParcela;
        this.quantidadeCompradores = result.quantidadeCompradores;
        return this;
    }
}
