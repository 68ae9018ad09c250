/*
 * Simulation outcome. It is Serializable so it can move between simulator screens as an intent
 * extra, and it can be filled from a stored SimulacaoResultDTO.
 */
package com.obrelor.app.callbacks.dto;

import java.io.Serializable;

/**
 * Result of a simulation. resultado tells the outcomes apart; the values are those of a
 * successful simulation.
 */
public class SimulacaoCaixaDTO implements Serializable {

    public enum Resultado {
        SUCESSO, NAO_ELEGIVEL, RENDA_ABAIXO, RENDA_ACIMA
    }

    public Resultado resultado;
    public double valorImovel;
    public double subsidio;
    public double valorFgts;
    public double valorEntrada;
    public double valorFinanciamento;
    public int prazo;
    public double valorPrimeiraParcela;
    public int quantidadeCompradores;

    /**
     * Copies the money values, term and buyer count into this object and always sets SUCESSO. The
     * backend's valorEntradaUsuario becomes valorEntrada, while rendaFamiliar and the development
     * fields are not copied. Returns this so the call can be chained after new.
     */
    public SimulacaoCaixaDTO fromSimulacaoResultDTO(SimulacaoResultDTO result) {
        this.resultado = Resultado.SUCESSO;
        this.valorImovel = result.valorImovel;
        this.subsidio = result.subsidio;
        this.valorFgts = result.valorFgts;
        this.valorEntrada = result.valorEntradaUsuario;
        this.valorFinanciamento = result.valorFinanciamento;
        this.prazo = result.prazo;
        this.valorPrimeiraParcela = result.valorPrimeiraParcela;
        this.quantidadeCompradores = result.quantidadeCompradores;
        return this;
    }
}
