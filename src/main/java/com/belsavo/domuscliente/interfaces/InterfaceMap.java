package com.belsavo.domuscliente.interfaces;

import com.belsavo.domuscliente.json.JSON_LugaresFavoritos;

/**
 * Tells the host screen which favourite place the user picked to show on the map.
 */
public interface InterfaceMap {
    void ubicacion(JSON_LugaresFavoritos lugar);
}
