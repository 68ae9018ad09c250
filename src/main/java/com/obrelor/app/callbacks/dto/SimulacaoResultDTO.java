/*
 * Response data holding the development's code, name, state and unit, together with the
 * simulation's income, amounts, term and buyer count. SimulacaoCaixaDTO.fromSimulacaoResultDTO
 * copies the money fields out of it.
 */
package com.obrelor.app.callbacks.dto;

import com.obrelor.app.models.UnidadeSimulate;

/**
 * A stored simulation, as the backend returns it by id.
 */
public class SimulacaoResultDTO {
    public String codigoEmpreendimento;
    public String nomeEmpreendimento;
    public String uf;
    public boolean isState;
    public UnidadeSimulate empreendimento;
    public double subsidio;
    public double rendaFamiliar;
    public double valorFgts;
    public double valorEntradaUsuario;
    public double valorImovel;
    public double valorFinanciamento;
    public int prazo;
    public double valorPrimeiraParcela;
    public int quantidadeCompradores;
}
