/*
 * Retrofit builds this interface's implementation in Cliente.getClient, which also sets the base
 * URL and the Authorization header. Each path is relative and has no leading slash, so Retrofit
 * appends it to the base URL's own path; for that to work the base URL must end in a slash. Every
 * answer is decoded by Gson into the Respuesta envelope with the data type shown, and
 * CallbackRespuesta passes that data to exito only when both the HTTP status and the envelope's
 * exito flag report success.
 */
package com.belsavo.domuscliente.retrofit;

import com.belsavo.domuscliente.json.JSON_Calcular;
import com.belsavo.domuscliente.json.JSON_Categorias;
import com.belsavo.domuscliente.json.JSON_ComercioLink;
import com.belsavo.domuscliente.json.JSON_ComercioProducto;
import com.belsavo.domuscliente.json.JSON_EstadosPedido;
import com.belsavo.domuscliente.json.JSON_Horarios;
import com.belsavo.domuscliente.json.JSON_LugaresFavoritos;
import com.belsavo.domuscliente.json.JSON_Pedidos;
import com.belsavo.domuscliente.json.JSON_Productos;
import com.belsavo.domuscliente.json.JSON_Tarjeta;
import com.belsavo.domuscliente.json.JSON_TipoObra;
import com.belsavo.domuscliente.pojo.POJO_AgregarFavoritoComercio;
import com.belsavo.domuscliente.pojo.POJO_ComercioBuscar;
import com.belsavo.domuscliente.pojo.POJO_ComercioLink;
import com.belsavo.domuscliente.pojo.POJO_IdCliente;
import com.belsavo.domuscliente.pojo.POJO_IdComercio;
import com.belsavo.domuscliente.pojo.POJO_IdDireccion;
import com.belsavo.domuscliente.pojo.POJO_IdPedido;
import com.belsavo.domuscliente.pojo.POJO_Pedido;
import com.belsavo.domuscliente.pojo.POJO_PedidoEnvio;
import com.belsavo.domuscliente.pojo.POJO_RegistrarLugarFavorito;
import com.belsavo.domuscliente.pojo.RequestBodyCalcular;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The server's calls. Every one is a POST whose body is the POJO and whose answer is a Respuesta.
 */
public interface Servicios {

    /**
     * Returns the whole catalogue of the store named by POJO_IdComercio: categories with products,
     * banners, payment methods and weight factors.
     */
    @POST("comercio/productos")
    Call<Respuesta<JSON_Productos>> listarProductosComercio(@Body POJO_IdComercio idComercio);

    /**
     * The Boolean in the envelope is handed as is to the caller's exito; nothing here interprets
     * it.
     */
    @POST("comercio/favorito")
    Call<Respuesta<Boolean>> agregarFavorito(@Body POJO_AgregarFavoritoComercio favorito);

    /**
     * The body bundles the saved point, the search term and the selected category ids.
     */
    @POST("comercio/buscar")
    Call<Respuesta<JSON_ComercioProducto>> buscarComercios(@Body POJO_ComercioBuscar buscar);

    /**
     * Resolves a shared store or product link to the store's data, using the same point fields as
     * the search.
     */
    @POST("comercio/link")
    Call<Respuesta<JSON_ComercioLink>> obtenerDatosComercio(@Body POJO_ComercioLink link);

    @POST("pedido/estados")
    Call<Respuesta<JSON_EstadosPedido>> estadosDelPedido(@Body POJO_IdPedido idPedido);

    /**
     * Here the data is a bare JSON array, so Gson decodes it straight into a List rather than a
     * wrapper object.
     */
    @POST("direccion/listar")
    Call<Respuesta<List<JSON_LugaresFavoritos>>> listarLugaresFavoritos(@Body POJO_IdCliente idCliente);

    /**
     * The answer's data is a single Integer, taken as is.
     */
    @POST("direccion/registrar")
    Call<Respuesta<Integer>> registrarLugarFavorito(@Body POJO_RegistrarLugarFavorito lugar);

    @POST("direccion/eliminar")
    Call<Respuesta<String>> eliminarLugarFavorito(@Body POJO_IdDireccion idDireccion);

    @POST("ciudad/categorias")
    Call<Respuesta<JSON_Categorias>> listarCategorias(@Body POJO_IdCliente idCliente);

    /**
     * The data is a bare array of days, each with its shifts.
     */
    @POST("comercio/horarios")
    Call<Respuesta<List<JSON_Horarios>>> horariosComercio(@Body POJO_IdComercio idComercio);

    /**
     * As with the place registration, the data is only an Integer.
     */
    @POST("pedido/registrar")
    Call<Respuesta<Integer>> realizarPedido(@Body POJO_Pedido pedido);

    @POST("pedido/listar")
    Call<Respuesta<JSON_Pedidos>> listarPedidos(@Body POJO_IdCliente idCliente);

    @POST("tarjeta/listar")
    Call<Respuesta<List<JSON_Tarjeta>>> listarTarjetas(@Body POJO_IdCliente idCliente);

    /**
     * The same POJO_PedidoEnvio type goes out as the body and comes back as data, so a quote
     * reuses the request's shape.
     */
    @POST("envio/cotizar")
    Call<Respuesta<POJO_PedidoEnvio>> cotizarEnvio(@Body POJO_PedidoEnvio envio);

    @POST("envio/solicitar")
    Call<Respuesta<Integer>> solicitarEnvio(@Body POJO_PedidoEnvio envio);

    @POST("obra/tipos")
    Call<Respuesta<List<JSON_TipoObra>>> listarTiposObra(@Body POJO_IdCliente idCliente);

    /**
     * Unlike the other calls, the body type is RequestBodyCalcular and the data is a list of
     * JSON_Calcular entries.
     */
    @POST("obra/calcular")
    Call<Respuesta<List<JSON_Calcular>>> realizarCalculo(@Body RequestBodyCalcular calcular);
}
