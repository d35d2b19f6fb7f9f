package com.belsavo.domuscliente.interfaces;

import com.belsavo.domuscliente.json.JSON_Productos;

/**
 * Tells the host screen which payment method was selected.
 */
public interface InterfaceTipoDePago {
    void tipoDePago(JSON_Productos.FormasPago formaPago);
}
