/*
 * Gson fills the three fields from the keys named in @SerializedName. The Parcel constructor must
 * read the values in the same order writeToParcel writes them (name, amount, then unit), because a
 * Parcel is read back in the order it was written. CREATOR is the hook Android calls to rebuild
 * objects from a Parcel. There is no public constructor and there are no setters, so instances
 * come only from Gson or from a Parcel.
 */
package com.belsavo.domuscliente.json;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one material of a calculation: its name and how much of it, in its unit. Parcelable,
 * so the list travels to CompartirMateriales in an Intent.
 */
public class JSON_Calcular implements Parcelable {
    @SerializedName("nombre")
    @Expose
    private String nombre;
    @SerializedName("cantidadTamanio")
    @Expose
    private double cantidadTamanio;
    @SerializedName("unidadTamanio")
    @Expose
    private String unidadTamanio;

    protected JSON_Calcular(Parcel in) {
        nombre = in.readString();
        cantidadTamanio = in.readDouble();
        unidadTamanio = in.readString();
    }

    public String getNombre() {
        return nombre;
    }

    public double getCantidadTamanio() {
        return cantidadTamanio;
    }

    public String getUnidadTamanio() {
        return unidadTamanio;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nombre);
        dest.writeDouble(cantidadTamanio);
        dest.writeString(unidadTamanio);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object writes no file descriptors into the Parcel.
        return 0;
    }

    public static final Creator<JSON_Calcular> CREATOR = new Creator<JSON_Calcular>() {
        @Override
        public JSON_Calcular createFromParcel(Parcel in) {
            return new JSON_Calcular(in);
        }

        @Override
        public JSON_Calcular[] newArray(int size) {
            return new JSON_Calcular[size];
        }
    };
}
