/*
 * Holds one financing result for a development: income, subsidy, down payment, financed amount,
 * balance and three instalment sets (pre, post, fin), plus the unit shown. Gson fills it from
 * JSON, Android moves it between components as a Parcelable through CREATOR and the Parcel
 * constructor, and fromSimulacaoResultDTO can seed it from a result DTO. The Parcel constructor
 * must read fields in exactly the order writeToParcel writes them.
 */
package com.obrelor.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.obrelor.app.callbacks.dto.SimulacaoResultDTO;

import java.io.Serializable;

public class Financiamento implements Parcelable, Serializable {

    @SerializedName("id")
    public Long id;

    @SerializedName("codigoEmpreendimento")
    public String codigoEmpreendimento;

    @SerializedName("nomeEmpreendimento")
    public String nomeEmpreendimento;

    @SerializedName("uf")
    public String uf;

    @SerializedName("identificador")
    public long identificador;

    @SerializedName("renda")
    public double renda;

    @SerializedName("cotista")
    public boolean cotista;

    @SerializedName("subsidio")
    public double subsidio;

    @SerializedName("entrada")
    public double entrada;

    @SerializedName("financiamento")
    public double financiamento;

    @SerializedName("saldo")
    public double saldo;

    @SerializedName("parcelasPre")
    public int parcelasPre;

    @SerializedName("parcelasPos")
    public int parcelasPos;

    @SerializedName("parcelasFin")
    public int parcelasFin;

    @SerializedName("valorParcelaPre")
    public double valorParcelaPre;

    @SerializedName("valorParcelaPos")
    public double valorParcelaPos;

    @SerializedName("valorParcelaFin")
    public double valorParcelaFin;

    @SerializedName("tipoChat")
    public String tipoChat;

    @SerializedName("empreendimento")
    public UnidadeSimulate empreendimento;

    @SerializedName("unidadesVendidas")
    public int unidadesVendidas;

    @SerializedName("valorMedioUnidade")
    public double valorMedioUnidade;

    @SerializedName("habilitarSimulacaoCaixa")
    public boolean habilitarSimulacaoCaixa;

    /**
     * With no SerializedName, Gson maps isState under its own field name; it is carried through
     * the Parcel and copied by fromSimulacaoResultDTO.
     */
    public boolean isState;

    @SerializedName("temPerfilComprador")
    public boolean temPerfilComprador;

    public Financiamento() {
    }

    /**
     * Each read mirrors the write at the same position in writeToParcel, so adding, removing or
     * reordering a field on one side alone shifts every later value.
     */
    protected Financiamento(Parcel in) {
        // id is a boxed Long that may be null, so it goes through readValue, which restores the
        // type tag written by writeValue.
        id = (Long) in.readValue(Long.class.getClassLoader());
        codigoEmpreendimento = in.readString();
        nomeEmpreendimento = in.readString();
        uf = in.readString();
        identificador = in.readLong();
        renda = in.readDouble();
        // Booleans travel as one byte, and any non-zero byte reads back as true.
        cotista = in.readByte() != 0;
        subsidio = in.readDouble();
        entrada = in.readDouble();
        financiamento = in.readDouble();
        saldo = in.readDouble();
        parcelasPre = in.readInt();
        parcelasPos = in.readInt();
        parcelasFin = in.readInt();
        valorParcelaPre = in.readDouble();
        valorParcelaPos = in.readDouble();
        valorParcelaFin = in.readDouble();
        tipoChat = in.readString();
        // empreendimento is written whole with writeSerializable, so UnidadeSimulate and
        // everything it holds must stay Serializable or the write fails.
        empreendimento = (UnidadeSimulate) in.readSerializable();
        unidadesVendidas = in.readInt();
        valorMedioUnidade = in.readDouble();
        habilitarSimulacaoCaixa = in.readByte() != 0;
        isState = in.readByte() != 0;
        temPerfilComprador = in.readByte() != 0;
    }

    /**
     * Writes fields in the same order the Parcel constructor reads them; flags are not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue accepts a null id and tags its type so readValue can restore a Long.
        dest.writeValue(id);
        dest.writeString(codigoEmpreendimento);
        dest.writeString(nomeEmpreendimento);
        dest.writeString(uf);
        dest.writeLong(identificador);
        dest.writeDouble(renda);
        dest.writeByte((byte) (cotista ? 1 : 0));
        dest.writeDouble(subsidio);
        dest.writeDouble(entrada);
        dest.writeDouble(financiamento);
        dest.writeDouble(saldo);
        dest.writeInt(parcelasPre);
        dest.writeInt(parcelasPos);
        dest.writeInt(parcelasFin);
        dest.writeDouble(valorParcelaPre);
        dest.writeDouble(valorParcelaPos);
        dest.writeDouble(valorParcelaFin);
        dest.writeString(tipoChat);
        dest.writeSerializable(empreendimento);
        dest.writeInt(unidadesVendidas);
        dest.writeDouble(valorMedioUnidade);
        dest.writeByte((byte) (habilitarSimulacaoCaixa ? 1 : 0));
        dest.writeByte((byte) (isState ? 1 : 0));
        dest.writeByte((byte) (temPerfilComprador ? 1 : 0));
    }

    /**
     * Android looks up this static CREATOR when unparcelling; it delegates to the Parcel
     * constructor and sizes arrays for typed array reads.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<Financiamento> CREATOR = new Parcelable.Creator<Financiamento>() {
        @Override
        public Financiamento createFromParcel(Parcel in) {
            return new Financiamento(in);
        }

        @Override
        public Financiamento[] newArray(int size) {
            return new Financiamento[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Copies only codigoEmpreendimento, nomeEmpreendimento, uf, subsidio, empreendimento and
     * isState from result and returns this for chaining; income, entry, instalment and the other
     * fields keep their values. result must not be null.
     */
    public Financiamento fromSimulacaoResultDTO(SimulacaoResultDTO result) {
        this.codigoEmpreendimento = result.codigoEmpreendimento;
        this.nomeEmpreendimento = result.nomeEmpreendimento;
        this.uf = result.uf;
        this.subsidio = result.subsidio;
        this.empreendimento = result.empreendimento;
        this.isState = result.isState;
        return this;
    }
}
