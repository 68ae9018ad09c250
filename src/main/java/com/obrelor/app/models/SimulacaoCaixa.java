/*
 * Input for a simulation request: buyer name, birth date, family income, FGTS and entry flags and
 * amounts, state and development code.
 */
package com.obrelor.app.models;

import com.obrelor.app.callbacks.dto.SimulacaoResultDTO;

import java.io.Serializable;
import java.util.Date;

public class SimulacaoCaixa implements Serializable {
    public String token;
    public String nome;
    public Date dataNascimento;
    public double rendaFamiliar;
    public boolean possuiFgts;
    public boolean possuiEntrada;
    public double valorEntrada;
    public double valorFgts;
    public String estado;
    public String codigoEmpreendimento;

    /**
     * Copies code, income, FGTS value, the user's entry value and uf (as estado), then returns
     * this; token, nome, dataNascimento and both possui flags stay unchanged.
     */
    public SimulacaoCaixa fromSimulacaoResultDTO(SimulacaoResultDTO result) {
        this.codigoEmpreendimento = result.codigoEmpreendimento;
        this.rendaFamiliar = result.rendaFamiliar;
        this.valorFgts = result.valorFgts;
        this.valorEntrada = result.valorEntradaUsuario;
        this.estado = result.uf;
        return this;
    }
}
