/*
 * Aggregated buyer statistics for one development: counts of proposals and applicants, split by
 * sex and into Renda, Entrada and Idade buckets, up to six profession labels, percentages by sex
 * and an ExibirVazios flag. Gson fills it from JSON using the lower-camel keys in SerializedName,
 * while the Java fields are upper-camel, so a field rename does not change the JSON. It travels
 * between Android components as a Parcelable whose constructor reads in the same order
 * writeToParcel writes, and it is also Java-serializable.
 */
package com.obrelor.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PurchaserProfile implements Parcelable, Serializable {

    @SerializedName("idEmpreendimento")
    public long IdEmpreendimento;

    @SerializedName("nomeEmpreendimento")
    public String NomeEmpreendimento;

    @SerializedName("codigoDivisao")
    public String CodigoDivisao;

    @SerializedName("propostas")
    public int Propostas;

    @SerializedName("proponentes")
    public int Proponentes;

    @SerializedName("proponentesHomens")
    public int ProponentesHomens;

    @SerializedName("proponentesMulheres")
    public int ProponentesMulheres;

    /**
     * The five Renda fields are separate int counters; nothing here checks that they add up to
     * Proponentes or any other total.
     */
    @SerializedName("rendaAte1500")
    public int RendaAte1500;

    @SerializedName("renda1500Ate2000")
    public int Renda1500Ate2000;

    @SerializedName("renda2000Ate2500")
    public int Renda2000Ate2500;

    @SerializedName("renda2500Ate3000")
    public int Renda2500Ate3000;

    @SerializedName("rendaMais3000")
    public int RendaMais3000;

    /**
     * The Entrada counters, like the Renda and Idade ones, are filled only from JSON and never
     * derived here.
     */
    @SerializedName("entradaAte200")
    public int EntradaAte200;

    @SerializedName("entradaAte300")
    public int EntradaAte300;

    @SerializedName("entradaAte500")
    public int EntradaAte500;

    @SerializedName("entradaMais500")
    public int EntradaMais500;

    @SerializedName("idadeAte45")
    public int IdadeAte45;

    @SerializedName("idadeAte55")
    public int IdadeAte55;

    @SerializedName("idadeAte65")
    public int IdadeAte65;

    @SerializedName("idadeMais65")
    public int IdadeMais65;

    /**
     * Profissao1 to Profissao6 are independent strings; any may be null when the JSON omits it,
     * and writeString and readString carry null through the Parcel.
     */
    @SerializedName("profissao1")
    public String Profissao1;

    @SerializedName("profissao2")
    public String Profissao2;

    @SerializedName("profissao3")
    public String Profissao3;

    @SerializedName("profissao4")
    public String Profissao4;

    @SerializedName("profissao5")
    public String Profissao5;

    @SerializedName("profissao6")
    public String Profissao6;

    /**
     * Percentages arrive as whole ints, so any rounding happens before the JSON is read; they are
     * not computed from ProponentesHomens or ProponentesMulheres.
     */
    @SerializedName("proponentesHomensPorcentagem")
    public int ProponentesHomensPorcentagem;

    @SerializedName("proponentesMulheresPorcentagem")
    public int ProponentesMulheresPorcentagem;

    @SerializedName("exibirVazios")
    public boolean ExibirVazios;

    /**
     * Unlike the other fields, isState has no SerializedName, so Gson uses the Java name as its
     * key.
     */
    public boolean isState;

    public PurchaserProfile() {

    }

    /**
     * Reads one long, two strings, seventeen ints, six strings, two ints and one byte, in exactly
     * the order writeToParcel writes them.
     */
    protected PurchaserProfile(Parcel in) {
        IdEmpreendimento = in.readLong();
        NomeEmpreendimento = in.readString();
        CodigoDivisao = in.readString();
        Propostas = in.readInt();
        Proponentes = in.readInt();
        ProponentesHomens = in.readInt();
        ProponentesMulheres = in.readInt();
        RendaAte1500 = in.readInt();
        Renda1500Ate2000 = in.readInt();
        Renda2000Ate2500 = in.readInt();
        Renda2500Ate3000 = in.readInt();
        RendaMais3000 = in.readInt();
        EntradaAte200 = in.readInt();
        EntradaAte300 = in.readInt();
        EntradaAte500 = in.readInt();
        EntradaMais500 = in.readInt();
        IdadeAte45 = in.readInt();
        IdadeAte55 = in.readInt();
        IdadeAte65 = in.readInt();
        IdadeMais65 = in.readInt();
        Profissao1 = in.readString();
        Profissao2 = in.readString();
        Profissao3 = in.readString();
        Profissao4 = in.readString();
        Profissao5 = in.readString();
        Profissao6 = in.readString();
        ProponentesHomensPorcentagem = in.readInt();
        ProponentesMulheresPorcentagem = in.readInt();
        // Last value in the sequence; any byte other than zero restores true.
        ExibirVazios = in.readByte() != 0;
    }

    /**
     * Must write the same sequence the Parcel constructor reads; a change on one side alone makes
     * every later field read the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(IdEmpreendimento);
        dest.writeString(NomeEmpreendimento);
        dest.writeString(CodigoDivisao);
        dest.writeInt(Propostas);
        dest.writeInt(Proponentes);
        dest.writeInt(ProponentesHomens);
        dest.writeInt(ProponentesMulheres);
        dest.writeInt(RendaAte1500);
        dest.writeInt(Renda1500Ate2000);
        dest.writeInt(Renda2000Ate2500);
        dest.writeInt(Renda2500Ate3000);
        dest.writeInt(RendaMais3000);
        dest.writeInt(EntradaAte200);
        dest.writeInt(EntradaAte300);
        dest.writeInt(EntradaAte500);
        dest.writeInt(EntradaMais500);
        dest.writeInt(IdadeAte45);
        dest.writeInt(IdadeAte55);
        dest.writeInt(IdadeAte65);
        dest.writeInt(IdadeMais65);
        dest.writeString(Profissao1);
        dest.writeString(Profissao2);
        dest.writeString(Profissao3);
        dest.writeString(Profissao4);
        dest.writeString(Profissao5);
        dest.writeString(Profissao6);
        dest.writeInt(ProponentesHomensPorcentagem);
        dest.writeInt(ProponentesMulheresPorcentagem);
        dest.writeByte((byte) (ExibirVazios ? 1 : 0));
    }

    /**
     * Android looks up this static CREATOR when unparcelling; it delegates to the Parcel
     * constructor.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<PurchaserProfile> CREATOR = new Parcelable.Creator<PurchaserProfile>() {
        @Override
        public PurchaserProfile createFromParcel(Parcel in) {
            return new PurchaserProfile(in);
        }

        @Override
        public PurchaserProfile[] newArray(int size) {
            return new PurchaserProfile[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

}
