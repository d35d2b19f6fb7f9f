/*
 * Gson fills this read-only model of one day of a store's schedule from the server's answer,
 * together with its nested Turno list of shifts. Each shift keeps its start and end times as the
 * text the answer sent, and nothing here parses, orders or checks them.
 */
package com.belsavo.domuscliente.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of one day of a store's schedule; diaactual marks today.
 */
public class JSON_Horarios {
    @SerializedName("nombre")
    @Expose
    private String nombre;
    /**
     * Boxed, so it stays null when the answer has no diaactual key.
     */
    @SerializedName("diaactual")
    @Expose
    private Boolean diaactual;
    @SerializedName("turnos")
    @Expose
    private List<Turno> turnos;

    public String getNombre() {
        return nombre;
    }

    public Boolean getDiaactual() {
        return diaactual;
    }

    public List<Turno> getTurnos() {
        return turnos;
    }

    /**
     * One opening shift of the day.
     */
    public static class Turno {
        @SerializedName("horainicio")
        @Expose
        private String horainicio;
        @SerializedName("horafin")
        @Expose
        private String horafin;

        public String getHorainicio() {
            return horainicio;
        }

        public String getHorafin() {
            return horafin;
        }
    }
}
