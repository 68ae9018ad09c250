/*
 * Holds a document upload record: ids, token, protocol, phone, email, strings for identity
 * document front and back, residence proof, up to four income documents and CPF, plus a property
 * flag. It is Parcelable only, not Serializable, so it moves between Android components through
 * CREATOR and the Parcel constructor.
 */
package com.obrelor.app.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Upload implements Parcelable {

    public long id;
    public String token;
    public long idSimulacao;
    public String protocolo;
    public String telefone;
    public String email;
    public String rgCnhFrente;
    public String rgCnhVerso;
    public String residencia;
    public String renda1;
    public String renda2;
    public String renda3;
    public String renda4;
    public String cpf;
    public boolean possuiImovel;


    /**
     * Reads the same sequence writeToParcel writes: two longs, twelve strings, then a boolean byte.
     * Any change here must be mirrored there, field for field.
     */
    protected Upload(Parcel in) {
        id = in.readLong();
        idSimulacao = in.readLong();
        token = in.readString();
        protocolo = in.readString();
        telefone = in.readString();
        email = in.readString();
        rgCnhFrente = in.readString();
        rgCnhVerso = in.readString();
        residencia = in.readString();
        renda1 = in.readString();
        renda2 = in.readString();
        renda3 = in.readString();
        renda4 = in.readString();
        cpf = in.readString();
        possuiImovel = in.readByte() != 0;
    }

    /**
     * Android looks up this static CREATOR when unparcelling; it delegates to the Parcel
     * constructor and sizes arrays for typed array reads.
     */
    public static final Creator<Upload> CREATOR = new Creator<Upload>() {
        @Override
        public Upload createFromParcel(Parcel in) {
            return new Upload(in);
        }

        @Override
        public Upload[] newArray(int size) {
            return new Upload[size];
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
     * Writes idSimulacao right after id, before token, although token is declared first; the
     * constructor follows this sequence, not the field order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(idSimulacao);
        dest.writeString(token);
        dest.writeString(protocolo);
        dest.writeString(telefone);
        dest.writeString(email);
        dest.writeString(rgCnhFrente);
        dest.writeString(rgCnhVerso);
        dest.writeString(residencia);
        dest.writeString(renda1);
        dest.writeString(renda2);
        dest.writeString(renda3);
        dest.writeString(renda4);
        dest.writeString(cpf);
        // possuiImovel travels as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (possuiImovel ? 1 : 0));
    }

    /**
     * Leaves every field at its default: zero ids, null strings and false.
     */
    public Upload() {

    }
}
