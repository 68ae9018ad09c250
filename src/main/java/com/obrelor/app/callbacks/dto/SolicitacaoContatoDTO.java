/*
 * Contact request body that can also go into a Bundle or Intent. The protected constructor reads
 * it from a Parcel, writeToParcel writes it, and CREATOR lets Android rebuild instances and
 * arrays.
 */
package com.obrelor.app.callbacks.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A contact request. periodo: 1 morning, 2 afternoon, 3 night; assunto: 1-based position in
 * list_assuntos. The e-mail and store-visit forms add email, mensagem, estado (UF), loja (its id)
 * and data (dd/MM/yyyy).
 */
public class SolicitacaoContatoDTO implements Parcelable {
    public String nome;
    public String telefone;
    public int periodo;
    public int assunto;
    public String token;
    public String email;
    public String mensagem;
    public String estado;
    public long loja;
    public String data;

    public SolicitacaoContatoDTO() {
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them. A new field must be added at
     * the same place in both, or every later value is read wrong.
     */
    protected SolicitacaoContatoDTO(Parcel in) {
        nome = in.readString();
        telefone = in.readString();
        periodo = in.readInt();
        assunto = in.readInt();
        token = in.readString();
        email = in.readString();
        mensagem = in.readString();
        estado = in.readString();
        loja = in.readLong();
        data = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so text fields that were never set come back as null.
        dest.writeString(nome);
        dest.writeString(telefone);
        dest.writeInt(periodo);
        dest.writeInt(assunto);
        dest.writeString(token);
        dest.writeString(email);
        dest.writeString(mensagem);
        dest.writeString(estado);
        dest.writeLong(loja);
        dest.writeString(data);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    public static final Creator<SolicitacaoContatoDTO> CREATOR = new Creator<SolicitacaoContatoDTO>() {
        @Override
        public SolicitacaoContatoDTO createFromParcel(Parcel in) {
            return new SolicitacaoContatoDTO(in);
        }

        @Override
        public SolicitacaoContatoDTO[] newArray(int size) {
            return new SolicitacaoContatoDTO[size];
        }
    };
}
