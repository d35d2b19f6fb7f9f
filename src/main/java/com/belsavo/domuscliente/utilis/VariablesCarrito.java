/*
 * Keeps the shopping cart as ProductoCarrito lines in static state shared across the app, with
 * running totals for units, price and weight. Insert, update and delete calls go through the
 * instance from getInstance. The insert and update calls first check the per-order unit limit from
 * the current commerce model. Every change to carritoList then calls actualizarCantidadPrecio,
 * which rebuilds PRECIO, CANTIDAD and PESO from the whole list. It writes these, with the delivery
 * price, to the views of Comercio, or to ComercioLink if that throws. getPesoPrice and precioEnvio
 * derive the delivery charge from the weight table and commerce settings, and vaciarCarrito resets
 * everything.
 */
package com.belsavo.domuscliente.utilis;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.belsavo.domuscliente.R;
import com.belsavo.domuscliente.activity.comercio.Comercio;
import com.belsavo.domuscliente.activity.comercio.ComercioLink;
import com.belsavo.domuscliente.dialog.Animacion;
import com.belsavo.domuscliente.dialog.Icono;
import com.belsavo.domuscliente.dialog.RonaldAlertDialog;
import com.belsavo.domuscliente.json.JSON_Productos;

import java.util.ArrayList;
import java.util.List;

/**
 * getInstance creates this with new, and the cart itself lives in static fields, so every instance
 * works on the same cart.
 */
public class VariablesCarrito extends Activity {


    /**
     * Set once by getInstance and never cleared in this class.
     */
    public static VariablesCarrito instance;


    /**
     * Ordered cart lines. insertarProducto updates an existing line rather than adding a second
     * one with the same code.
     */
    public static List<ProductoCarrito> carritoList = new ArrayList<>();

    /**
     * Returns true when the line was added or updated and the totals were recomputed. Returns
     * false when cantidad is not positive or the limit would be passed, and in the limit case also
     * shows an alert on context.
     */
    public boolean insertarProducto(ProductoCarrito productoCarrito, Context context) {
        if (productoCarrito.cantidad > 0) {
            int _limit;
            // A maximo_productos of 0 means no limit is set, so 9999 is used as the cap.
            if (PasoDeParametros.modelComercio.getMaximo_productos()!=0){
                _limit= PasoDeParametros.modelComercio.getMaximo_productos();
            }else {
                _limit=9999;
            }
            System.out.println(CANTIDAD + "   " + _limit+"   kmnjhbvggv");
            // CANTIDAD is the number of units already in the cart, so the new quantity is added to
            // it before the check. For example, 8 in the cart plus 3 new with a limit of 10 is
            // rejected. A line already in the cart has its quantity replaced, so its own units are
            // left out: that line going from 8 to 3 is taken.
            int _index = existeProducto(productoCarrito.getCodigo());
            if (CANTIDAD - (_index < carritoList.size() ? carritoList.get(_index).getCantidad() : 0) + productoCarrito.getCantidad() <= _limit) {
                // existeProducto returns size + 2 for an unknown code, so a value above size means
                // the product is new and is appended.
                if (_index > carritoList.size()) {
                    carritoList.add(productoCarrito);
                    System.out.println(productoCarrito.getPrecioProducto() + " ascascasc");
                    System.out.println(productoCarrito.getPrecio() + " ascascasc");
                } else {
                    if (productoCarrito.getCantidad() == 0) {
                        carritoList.remove(_index);
                    } else {
                        // An existing line keeps its own object and its extras list. Only
                        // quantity, price, note and weight are copied from the new line.
                        carritoList.get(_index).setCantidad(productoCarrito.getCantidad());
                        carritoList.get(_index).setPrecio(productoCarrito.getPrecio());
                        carritoList.get(_index).setAclaracion(productoCarrito.getAclaracion());
                        carritoList.get(_index).setPeso(productoCarrito.getPeso());
                    }
                }
                // Totals must be recomputed after every list change, because CANTIDAD is what the
                // next limit check reads.
                actualizarCantidadPrecio();
                return true;
            } else {
                alertDialog("No puede agregar más productos el limite es "+PasoDeParametros.modelComercio.getMaximo_productos() +" por cada pedido",context);
            }
        }
        return false;
    }
    /**
     * The context is cast to Activity, so a non-Activity context throws ClassCastException here.
     */
    private void alertDialog(String message, Context contextt){
        new RonaldAlertDialog.Builder((Activity) contextt)
                .setTitle("Alerta")
                .setMessage(message)
                .setPositiveBtnText("Acceptar")
                .setAnimation(Animacion.POP)
                .isCancellable(true)
                .setIcon(R.drawable.ic_agotado, Icono.Visible)
                .OnPositiveClicked(() -> {
                }).build();
    }

    /**
     * A new list replaces the old one instead of clearing it, so a reference held elsewhere to the
     * old list keeps its items. View updates sit in a try whose exception is ignored, so the reset
     * of the static totals holds even when a Comercio view call throws.
     */
    public static void vaciarCarrito() {
        carritoList = new ArrayList<>();
        CANTIDAD = 0;
        EMPRESAS = "";
        PRECIO=0.0;
        PESO=0.0;
        try {
            Comercio.total.setText(moneda + " " + "0");
            Comercio.cantidad.setText("" + CANTIDAD);
            Comercio.carritoInfo.clear();
            Comercio.rl_carrito.setVisibility(View.GONE);
            Comercio.ll_mensaje.setVisibility(View.VISIBLE);
        } catch (Exception ignored) {
        }

    }


    /**
     * When the new quantity fits the limit, sets it and recomputes the totals, returning true.
     * Otherwise it shows the alert and returns false, leaving the line unchanged.
     */
    public boolean actualizarCantidadEnProducto(String productoCodigo, int cantidad, Context context) {
        int _limit;
        if (PasoDeParametros.modelComercio.getMaximo_productos()!=0){
            _limit= PasoDeParametros.modelComercio.getMaximo_productos();
        }else {
            _limit=9999;
        }
        System.out.println(CANTIDAD + "   " + _limit+"   kmnjhbvggv");
        // productoCodigo must already be in the cart for get() to find it. The new quantity
        // replaces the line's, so only the other lines' units are added to it for the check.
        int _index = existeProducto(productoCodigo);
        if (CANTIDAD - carritoList.get(_index).getCantidad() + cantidad <= _limit) {
            carritoList.get(_index).setCantidad(cantidad);
            actualizarCantidadPrecio();
            return true;
        }
        alertDialog("No puede agregar más productos el limite es "+PasoDeParametros.modelComercio.getMaximo_productos() +" por cada pedido",context);
        return false;
    }

    /**
     * Removes lines whose code matches, then recomputes the totals. Unlike insert and update, it
     * checks no limit and shows no alert.
     */
    public void eliminarProducto(String productoCodigo) {
        for (int i = 0; i < carritoList.size(); i++) {
            if (carritoList.get(i).getCodigo().equals(productoCodigo)) {
                carritoList.remove(i);
            }
        }
        actualizarCantidadPrecio();
    }


    /**
     * PRECIO, CANTIDAD and PESO are rewritten from the list by actualizarCantidadPrecio. moneda is
     * the currency text set by getInstance and placed beside amounts in the views.
     */
    public static double PRECIO = 0.00;
    public static int CANTIDAD = 0;
    public static String EMPRESAS = "";
    public static String moneda;
    public static double PESO = 0.0;

    /**
     * Uses the factor of the first table entry whose peso is at or above PESO, or the last entry's
     * factor if none is, and truncates PESO × factor to int. For example, with entries (5, 2.0)
     * and (10, 1.5), PESO 7 gives 10 and PESO 12 gives 18. A null or empty table gives 0.
     */
    public static int getPesoPrice() {
        if (PasoDeParametros.factorPesoList == null)
            return 0;
        List<JSON_Productos.FactorPeso> factorPesoList = PasoDeParametros.factorPesoList;
        double factor = 0;
        int _precio = 0;
        for (int i = 0; i < factorPesoList.size(); i++) {
            if (PESO <= factorPesoList.get(i).getPeso()) {
                factor = factorPesoList.get(i).getFactor();
                _precio = (int) (PESO * factor);
                break;
            } else {
                if (i + 1 == factorPesoList.size()) {
                    factor = factorPesoList.get(i).getFactor();
                    _precio = (int) (PESO * factor);
                }
            }
        }
        return _precio;
    }

    /**
     * The totals are reset and then summed again from the list. Extra options with cantidad > 0
     * add precio × cantidad for each unit of the line. For example, 10.0 × 2 plus one option at
     * 1.5 gives 23.0.
     */
    public static void actualizarCantidadPrecio() {
        // All three totals start from zero, so the result depends only on the current list and not
        // on earlier calls.
        PRECIO = 0.0;
        CANTIDAD = 0;
        PESO = 0.0;
        for (int i = 0; i < carritoList.size(); i++) {
            CANTIDAD = CANTIDAD + carritoList.get(i).getCantidad();
            PRECIO = PRECIO + (carritoList.get(i).getPrecioProducto() * carritoList.get(i).getCantidad());
            // Weight counts per unit too: a line weighing 0.5 with 4 units adds 2.0 to PESO.
            PESO = PESO + (carritoList.get(i).getPeso() * carritoList.get(i).getCantidad());

            for (int a = 0; a < carritoList.get(i).getListObligatoriosExtra().size(); a++) {
                for (int b = 0; b < carritoList.get(i).getListObligatoriosExtra().get(a).getOpciones().size(); b++) {
                    if (carritoList.get(i).getListObligatoriosExtra().get(a).getOpciones().get(b).getCantidad() > 0) {
                        PRECIO = PRECIO + (carritoList.get(i).getListObligatoriosExtra().get(a).getOpciones().get(b).getPrecio() * carritoList.get(i).getListObligatoriosExtra().get(a).getOpciones().get(b).getCantidad() * carritoList.get(i).getCantidad());
                    }
                }
            }
            System.out.println(carritoList.get(i).getPrecioProducto() + "  " + carritoList.get(i).getCantidad() + " ascascasc");
        }
        System.out.println(PRECIO + " ascascasc");
        // Rounding to two places happens before the promotion check, so a sum of 19.999 becomes
        // 20.0 and meets a minimum of 20.
        PRECIO = round(PRECIO, 2);
        // Each view update is first tried on Comercio's static views, and if that throws, the same
        // text goes to ComercioLink's. The delivery text follows the same rule as precioEnvio.
        try {
            if (PRECIO >= PasoDeParametros.modelComercio.getMonto_minimo_promo()) {
                if (PasoDeParametros.modelComercio.getPrecio() - PasoDeParametros.modelComercio.getDescuento_envio() <= 0 || PasoDeParametros.modelComercio.getEnvio_gratis() == 1) {
                    Comercio.bs_tv_precio.setText("Envío gratis");
                } else {
                    Comercio.bs_tv_precio.setText(PasoDeParametros.modelComercio.getPrecio() - PasoDeParametros.modelComercio.getDescuento_envio() + getPesoPrice() + " " + moneda);
                }
            } else {
                Comercio.bs_tv_precio.setText(moneda + " " + (PasoDeParametros.modelComercio.getPrecio() + getPesoPrice()));
            }
        } catch (Exception e) {
            if (PRECIO >= PasoDeParametros.modelComercio.getMonto_minimo_promo()) {
                if (PasoDeParametros.modelComercio.getPrecio() - PasoDeParametros.modelComercio.getDescuento_envio() <= 0 || PasoDeParametros.modelComercio.getEnvio_gratis() == 1) {
                    ComercioLink.bs_tv_precio.setText("Envío gratis");
                } else {
                    ComercioLink.bs_tv_precio.setText(PasoDeParametros.modelComercio.getPrecio() - PasoDeParametros.modelComercio.getDescuento_envio() + getPesoPrice() + " " + moneda);
                }
            } else {

                ComercioLink.bs_tv_precio.setText(moneda + " " + (PasoDeParametros.modelComercio.getPrecio() + getPesoPrice()));
            }
        }


        try {
            Comercio.total.setText(moneda + " " + PRECIO);
        } catch (Exception e) {
            ComercioLink.total.setText(moneda + " " + PRECIO);
        }
        try {
            Comercio.precio.setText(moneda + " " + PRECIO);
            Comercio.cantidad.setText("" + CANTIDAD);
        } catch (Exception e) {
            ComercioLink.precio.setText(moneda + " " + PRECIO);
            ComercioLink.cantidad.setText("" + CANTIDAD);
        }

        try {
            // The empty-cart message is shown only when no units remain.
            if (CANTIDAD == 0) {
                Comercio.ll_mensaje.setVisibility(View.VISIBLE);
            } else {
                Comercio.ll_mensaje.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            if (CANTIDAD == 0) {
                ComercioLink.ll_mensaje.setVisibility(View.VISIBLE);
            } else {
                ComercioLink.ll_mensaje.setVisibility(View.GONE);
            }
        }

    }

    /**
     * The delivery price by the rule the cart sheet shows: at or above the promotion minimum it is 0
     * when the discount covers the price or envio_gratis is 1, otherwise the discounted price plus
     * the weight charge; below the minimum, the full price plus the weight charge.
     */
    public static double precioEnvio() {
        if (PRECIO >= PasoDeParametros.modelComercio.getMonto_minimo_promo()) {
            if (PasoDeParametros.modelComercio.getPrecio() - PasoDeParametros.modelComercio.getDescuento_envio() <= 0 || PasoDeParametros.modelComercio.getEnvio_gratis() == 1) {
                return 0;
            }
            // For example, a price of 30, a discount of 10 and a weight charge of 18 give 38.
            return PasoDeParametros.modelComercio.getPrecio() - PasoDeParametros.modelComercio.getDescuento_envio() + getPesoPrice();
        }
        return PasoDeParametros.modelComercio.getPrecio() + getPesoPrice();
    }

    /**
     * Returns the index of the first line with the code, or size + 2 when none matches.
     * insertarProducto reads any value above size as absent.
     */
    private int existeProducto(String productoCodigo) {
        for (int i = 0; i < carritoList.size(); i++) {
            if (carritoList.get(i).getCodigo().equals(productoCodigo)) {
                return i;
            }
        }
        return carritoList.size() + 2;
    }

    /**
     * Synchronized so two threads cannot each create an instance. moneda is set only when the
     * instance is first made, so the currency passed on later calls is ignored.
     */
    public static synchronized VariablesCarrito getInstance(String _moneda) {
        if (instance == null) {
            instance = new VariablesCarrito();
            moneda = _moneda;
        }
        return instance;
    }

    /**
     * Scales by 10^places, rounds to the nearest long and scales back: round(23.456, 2) gives
     * 2345.6, then 2346, then 23.46. Negative places throw IllegalArgumentException.
     */
    public static double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();

        long factor = (long) Math.pow(10, places);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }


}
