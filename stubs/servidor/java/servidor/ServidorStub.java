// Stand-in for the app's back-end server, which is not here: a small HTTP server on loopback (port chosen at
// start) that answers every call the app makes from its data file, datos.json, and keeps what the calls change
// (favourites, places, orders) in memory while it runs.
package servidor;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class ServidorStub {
    private final HttpServer http;
    private final JsonObject datos;
    private final Map<String, Function<JsonObject, JsonObject>> rutas = new HashMap<>();
    private final PasarelaPagos pasarela = new PasarelaPagos();

    public ServidorStub() throws IOException {
        datos = JsonParser.parseReader(new InputStreamReader(
                ServidorStub.class.getResourceAsStream("/datos.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        rutas.put("comercio/buscar", this::buscar);
        rutas.put("comercio/productos", this::productos);
        rutas.put("comercio/favorito", this::favorito);
        rutas.put("comercio/link", this::link);
        rutas.put("pedido/estados", this::estados);
        rutas.put("direccion/eliminar", this::eliminarLugar);
        rutas.put("obra/calcular", this::calcular);
        rutas.put("ciudad/categorias", this::categorias);
        rutas.put("comercio/horarios", this::horarios);
        rutas.put("pedido/registrar", this::registrarPedido);
        rutas.put("pedido/listar", this::listarPedidos);
        rutas.put("tarjeta/listar", this::tarjetas);
        rutas.put("direccion/listar", this::lugares);
        rutas.put("direccion/registrar", this::registrarLugar);
        rutas.put("envio/cotizar", this::cotizacion);
        rutas.put("obra/tipos", this::tiposObra);
        rutas.put("envio/solicitar", this::solicitarEnvio);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/api/", this::atender);
        http.start();
    }

    /** The base URL the app's Preferencias.setBaseUrl takes. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/api/";
    }

    public void detener() {
        http.stop(0);
    }

    private synchronized void atender(HttpExchange exchange) throws IOException {
        String ruta = exchange.getRequestURI().getPath().substring("/api/".length());
        JsonObject respuesta;
        try (InputStreamReader in = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonElement cuerpo = JsonParser.parseReader(in);
            Function<JsonObject, JsonObject> ruta_ = rutas.get(ruta);
            respuesta = ruta_ == null ? error("Ruta desconocida: " + ruta)
                    : ruta_.apply(cuerpo.isJsonObject() ? cuerpo.getAsJsonObject() : new JsonObject());
        }
        byte[] bytes = new Gson().toJson(respuesta).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static JsonObject exito(JsonElement data, String mensaje) {
        JsonObject r = new JsonObject();
        r.addProperty("exito", true);
        r.addProperty("mensaje", mensaje);
        r.add("data", data);
        return r;
    }

    static JsonObject error(String mensaje) {
        JsonObject r = new JsonObject();
        r.addProperty("exito", false);
        r.addProperty("mensaje", mensaje);
        return r;
    }

    private JsonArray lista(String nombre) {
        return datos.getAsJsonArray(nombre);
    }

    private JsonObject buscarPor(String lista, String campo, JsonElement valor) {
        for (JsonElement e : lista(lista)) {
            if (e.getAsJsonObject().get(campo).equals(valor)) return e.getAsJsonObject();
        }
        return null;
    }

    private boolean esFavorito(int idcliente, int idcomercio) {
        for (JsonElement f : lista("favoritos")) {
            JsonObject o = f.getAsJsonObject();
            if (o.get("idcliente").getAsInt() == idcliente && o.get("idcomercio").getAsInt() == idcomercio) return true;
        }
        return false;
    }

    /** A store as the lists show it: without its catalogue, with the client's favourite flag. */
    private JsonObject comercioPara(JsonObject comercio, int idcliente) {
        JsonObject copia = comercio.deepCopy();
        for (String catalogo : new String[]{"categoriasproductos", "banners", "formasPago", "factorPesos", "horarios"}) {
            copia.remove(catalogo);
        }
        copia.addProperty("favorito", esFavorito(idcliente, comercio.get("id").getAsInt()));
        return copia;
    }

    /** Metres between the point of a call and a store's point. */
    private static int distancia(JsonObject pedido, JsonObject comercio) {
        return (int) Math.round(metros(pedido.get("latitud").getAsDouble(), pedido.get("longitud").getAsDouble(),
                comercio.get("latitud").getAsDouble(), comercio.get("longitud").getAsDouble()));
    }

    private static double metros(double latitud1, double longitud1, double latitud2, double longitud2) {
        double lat1 = Math.toRadians(latitud1), lat2 = Math.toRadians(latitud2);
        double dLng = Math.toRadians(longitud2 - longitud1);
        double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.asin(Math.sqrt(a));
    }

    /** Stores (nearest first) and products whose name contains the term ("" for all), in the categories asked for. */
    private JsonObject buscar(JsonObject pedido) {
        String termino = pedido.get("buscar").getAsString().toLowerCase();
        int idcliente = pedido.get("idcliente").getAsInt();
        JsonArray categorias = pedido.has("categorias") ? pedido.getAsJsonArray("categorias") : new JsonArray();
        JsonArray comercios = new JsonArray();
        JsonArray productos = new JsonArray();
        for (JsonElement e : lista("comercios")) {
            JsonObject comercio = e.getAsJsonObject();
            if (categorias.size() > 0 && !categorias.contains(comercio.get("idcategoria"))) continue;
            JsonObject resumen = comercioPara(comercio, idcliente);
            resumen.addProperty("distancia", distancia(pedido, comercio));
            if (comercio.get("nombre").getAsString().toLowerCase().contains(termino)) comercios.add(resumen);
            for (JsonElement c : comercio.getAsJsonArray("categoriasproductos")) {
                for (JsonElement p : c.getAsJsonObject().getAsJsonArray("productos")) {
                    if (!p.getAsJsonObject().get("nombre").getAsString().toLowerCase().contains(termino)) continue;
                    JsonObject producto = p.getAsJsonObject().deepCopy();
                    producto.addProperty("idcomercio", comercio.get("id").getAsInt());
                    producto.add("comercio", resumen);
                    productos.add(producto);
                }
            }
        }
        JsonObject data = new JsonObject();
        List<JsonElement> porDistancia = comercios.asList();
        porDistancia.sort(Comparator.comparingInt(c -> c.getAsJsonObject().get("distancia").getAsInt()));
        data.add("comercios", comercios);
        data.add("productos", productos);
        return exito(data, "");
    }

    /** The catalogue of a store. */
    private JsonObject productos(JsonObject pedido) {
        JsonObject comercio = buscarPor("comercios", "id", pedido.get("idcomercio"));
        if (comercio == null) return error("Comercio no encontrado");
        JsonObject data = new JsonObject();
        for (String catalogo : new String[]{"categoriasproductos", "banners", "formasPago", "factorPesos"}) {
            data.add(catalogo, comercio.get(catalogo));
        }
        return exito(data, "");
    }

    /** Marks the store as the client's favourite, or unmarks it; answers the new state. */
    private JsonObject favorito(JsonObject pedido) {
        int idcliente = pedido.get("idcliente").getAsInt();
        int idcomercio = pedido.get("idcomercio").getAsInt();
        JsonArray favoritos = lista("favoritos");
        boolean marcado = !esFavorito(idcliente, idcomercio);
        if (marcado) {
            JsonObject f = new JsonObject();
            f.addProperty("idcliente", idcliente);
            f.addProperty("idcomercio", idcomercio);
            favoritos.add(f);
        } else {
            favoritos.asList().removeIf(f -> f.getAsJsonObject().get("idcliente").getAsInt() == idcliente
                    && f.getAsJsonObject().get("idcomercio").getAsInt() == idcomercio);
        }
        return exito(new JsonPrimitive(marcado), marcado ? "Agregado a favoritos" : "Quitado de favoritos");
    }

    /** The store (with its catalogue) whose link is the one given. */
    private JsonObject link(JsonObject pedido) {
        JsonObject comercio = buscarPor("comercios", "link", pedido.get("comercio"));
        if (comercio == null) return error("El enlace no corresponde a ningún comercio");
        JsonObject completo = comercio.deepCopy();
        completo.addProperty("favorito", esFavorito(pedido.get("idcliente").getAsInt(), comercio.get("id").getAsInt()));
        JsonObject data = new JsonObject();
        data.add("comercio", completo);
        return exito(data, "");
    }

    /** An order with its states, times, amounts, lines, store and driver; the driver goes one point further on his route each time. */
    private JsonObject estados(JsonObject pedido) {
        JsonObject encontrado = buscarPor("pedidos", "idpedido", pedido.get("idpedido"));
        if (encontrado == null) return error("Pedido no encontrado");
        JsonObject respuesta = exito(encontrado.deepCopy(), "");
        if (encontrado.get("conductor").isJsonObject()) {
            JsonObject conductor = encontrado.getAsJsonObject("conductor");
            JsonArray ruta = conductor.getAsJsonArray("ruta");
            int punto = conductor.has("punto") ? conductor.get("punto").getAsInt() : 0;
            JsonArray posicion = ruta.get(Math.min(punto, ruta.size() - 1)).getAsJsonArray();
            JsonObject enviado = respuesta.getAsJsonObject("data").getAsJsonObject("conductor");
            enviado.add("latitud", posicion.get(0));
            enviado.add("longitud", posicion.get(1));
            conductor.addProperty("punto", punto + 1);
        }
        return respuesta;
    }

    /**
     * Stores a new order: its lines priced from the store's catalogue, its first state received. A
     * card payment goes through the gateway first, and an unpaid one is refused.
     */
    private JsonObject registrarPedido(JsonObject pedido) {
        JsonObject comercio = buscarPor("comercios", "id", pedido.get("idcomercio"));
        if (comercio == null) return error("Comercio no encontrado");
        double total = pedido.get("preciototalpedido").getAsDouble();
        if (pedido.get("is_pasarela").getAsInt() == 1
                && !pasarela.cobrar(pedido.get("tarjeta_id").getAsString(), pedido.get("cvn").getAsString(), total)) {
            return error("El pago con tarjeta no fue aprobado por la pasarela");
        }
        JsonArray lineas = new JsonArray();
        for (JsonElement p : pedido.getAsJsonArray("productos")) {
            JsonObject linea = p.getAsJsonObject();
            JsonObject producto = productoDe(comercio, linea.get("id").getAsInt());
            if (producto == null) return error("Producto no encontrado");
            double unidad = producto.get("precio").getAsDouble();
            for (JsonElement g : linea.getAsJsonArray("obligatoriosextras")) {
                for (JsonElement o : g.getAsJsonObject().getAsJsonArray("opciones")) {
                    unidad += precioOpcion(producto, o.getAsJsonObject().get("id").getAsInt()) * o.getAsJsonObject().get("cantidad").getAsInt();
                }
            }
            JsonObject guardada = new JsonObject();
            guardada.add("cantidad", linea.get("cantidad"));
            guardada.add("nombre", producto.get("nombre"));
            guardada.addProperty("monto", unidad * linea.get("cantidad").getAsInt());
            lineas.add(guardada);
        }
        boolean recoger = pedido.get("idtipopedido").getAsInt() == 2;
        JsonObject nuevo = new JsonObject();
        nuevo.add("idcliente", pedido.get("idcliente"));
        nuevo.add("nombrecomercio", comercio.get("nombre"));
        nuevo.add("imagencomercio", comercio.get("imagen"));
        nuevo.add("latitudcomercio", comercio.get("latitud"));
        nuevo.add("longitudcomercio", comercio.get("longitud"));
        nuevo.add("codigopaistelefonocomercio", comercio.get("codigopaistelefono"));
        nuevo.addProperty("telefonocomercio", comercio.get("telefono").getAsString());
        nuevo.add("tipopago", formaDePago(comercio, pedido.get("id_forma_pago")));
        nuevo.addProperty("total", total);
        nuevo.add("tiempo", tiempo(comercio.get("tiempoaproximado").getAsInt(), comercio.get("tiempoespera").getAsInt()));
        nuevo.add("lineas", lineas);
        nuevo.add("direccion", pedido.get("direccion"));
        int id = guardarPedido(nuevo, recoger ? new String[]{"Pedido recibido", "En preparación", "Listo para recoger"}
                : new String[]{"Pedido recibido", "En preparación", "En camino", "Entregado"});
        return exito(new JsonPrimitive(id), "Pedido registrado");
    }

    private static JsonObject tiempo(int aproximado, int espera) {
        JsonObject tiempo = new JsonObject();
        tiempo.addProperty("tiempoaproximado", aproximado);
        tiempo.addProperty("tiempoespera", espera);
        return tiempo;
    }

    /** Gives a new order its id, its states (the first done now) and no driver yet, and keeps it. */
    private int guardarPedido(JsonObject nuevo, String[] titulos) {
        LocalDateTime ahora = LocalDateTime.now();
        String hora = ahora.format(DateTimeFormatter.ofPattern("HH:mm"));
        JsonArray estados = new JsonArray();
        for (int i = 0; i < titulos.length; i++) {
            JsonObject estado = new JsonObject();
            estado.addProperty("titulo", titulos[i]);
            estado.addProperty("estado", i == 0);
            estado.addProperty("hora", i == 0 ? hora : "");
            estados.add(estado);
        }
        int id = 100;
        for (JsonElement e : lista("pedidos")) id = Math.max(id, e.getAsJsonObject().get("idpedido").getAsInt() + 1);
        nuevo.addProperty("idpedido", id);
        nuevo.add("estados", estados);
        nuevo.add("conductor", JsonNull.INSTANCE);
        nuevo.addProperty("fecha", ahora.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")));
        nuevo.addProperty("hora", hora);
        nuevo.addProperty("encurso", true);
        nuevo.addProperty("nombreestadopedido", titulos[0]);
        lista("pedidos").add(nuevo);
        return id;
    }

    private static JsonObject productoDe(JsonObject comercio, int id) {
        for (JsonElement c : comercio.getAsJsonArray("categoriasproductos")) {
            for (JsonElement p : c.getAsJsonObject().getAsJsonArray("productos")) {
                if (p.getAsJsonObject().get("id").getAsInt() == id) return p.getAsJsonObject();
            }
        }
        return null;
    }

    private static double precioOpcion(JsonObject producto, int id) {
        for (JsonElement g : producto.getAsJsonArray("obligatoriosextras")) {
            for (JsonElement o : g.getAsJsonObject().getAsJsonArray("opciones")) {
                if (o.getAsJsonObject().get("id").getAsInt() == id) return o.getAsJsonObject().get("precio").getAsDouble();
            }
        }
        return 0;
    }

    private static JsonElement formaDePago(JsonObject comercio, JsonElement id) {
        for (JsonElement f : comercio.getAsJsonArray("formasPago")) {
            if (f.getAsJsonObject().get("id").equals(id)) return f.getAsJsonObject().get("nombre");
        }
        return new JsonPrimitive("");
    }

    /**
     * The quote of a shipment from the two points and the rate of its tipo: distance in km, minutes
     * at the rate's speed plus the pickup time (and a margin for the maximum), and the cost (base
     * plus the rate per km) times the rate's weight factor. Origin and destination must differ.
     */
    private JsonObject cotizacion(JsonObject envio) {
        JsonObject tarifa = datos.getAsJsonObject("tarifasEnvio").getAsJsonObject(envio.get("tipo_envio").getAsString());
        if (tarifa == null) return error("Tipo de envío desconocido");
        double km = metros(envio.get("latitud_origen").getAsDouble(), envio.get("longitud_origen").getAsDouble(),
                envio.get("latitud_destino").getAsDouble(), envio.get("longitud_destino").getAsDouble()) / 1000;
        if (km < 0.05) return error("El origen y el destino son el mismo lugar");
        long minimo = Math.round(km / tarifa.get("velocidad").getAsDouble() * 60) + tarifa.get("recojo").getAsInt();
        double costo = (tarifa.get("base").getAsDouble() + tarifa.get("porKm").getAsDouble() * km) * tarifa.get("factor").getAsDouble();
        JsonObject cotizado = envio.deepCopy();
        cotizado.addProperty("distancia", String.format(java.util.Locale.ROOT, "%.2f", km));
        cotizado.addProperty("tiempoMin", String.valueOf(minimo));
        cotizado.addProperty("tiempoMax", String.valueOf(minimo + tarifa.get("margen").getAsInt()));
        cotizado.addProperty("costoEnvio", String.format(java.util.Locale.ROOT, "%.2f", costo));
        cotizado.addProperty("factorEnvio", tarifa.get("factor").getAsString());
        cotizado.add("factorEnvioDescripcion", tarifa.get("descripcion"));
        return exito(cotizado, "");
    }

    /** Quotes the shipment again and stores it as an order with its states; answers its id. */
    private JsonObject solicitarEnvio(JsonObject envio) {
        JsonObject cotizada = cotizacion(envio);
        if (!cotizada.get("exito").getAsBoolean()) return cotizada;
        JsonObject datosEnvio = cotizada.getAsJsonObject("data");
        double costo = datosEnvio.get("costoEnvio").getAsDouble();
        JsonObject linea = new JsonObject();
        linea.addProperty("cantidad", 1);
        linea.add("nombre", envio.get("descripcion"));
        linea.addProperty("monto", costo);
        JsonArray lineas = new JsonArray();
        lineas.add(linea);
        JsonObject nuevo = new JsonObject();
        nuevo.add("idcliente", envio.get("cliente_id"));
        nuevo.addProperty("nombrecomercio", "Envío express: " + datosEnvio.get("factorEnvioDescripcion").getAsString());
        nuevo.addProperty("imagencomercio", "");
        nuevo.add("latitudcomercio", envio.get("latitud_origen"));
        nuevo.add("longitudcomercio", envio.get("longitud_origen"));
        nuevo.addProperty("codigopaistelefonocomercio", "");
        nuevo.add("telefonocomercio", envio.get("telefono_origen"));
        nuevo.addProperty("tipopago", "Efectivo");
        nuevo.addProperty("total", costo);
        nuevo.add("tiempo", tiempo(datosEnvio.get("tiempoMin").getAsInt(), datosEnvio.get("tiempoMax").getAsInt()));
        nuevo.add("lineas", lineas);
        nuevo.add("direccion", envio.get("direccion_destino"));
        int id = guardarPedido(nuevo, new String[]{"Solicitud recibida", "Conductor asignado", "En camino", "Entregado"});
        return exito(new JsonPrimitive(id), "Envío solicitado");
    }

    /** The client's orders, newest first, as the history lists them. */
    private JsonObject listarPedidos(JsonObject pedido) {
        JsonArray pedidos = new JsonArray();
        for (JsonElement e : lista("pedidos")) {
            JsonObject o = e.getAsJsonObject();
            if (!o.get("idcliente").equals(pedido.get("idcliente"))) continue;
            JsonObject fila = new JsonObject();
            fila.add("id", o.get("idpedido"));
            for (String campo : new String[]{"nombrecomercio", "imagencomercio", "direccion", "fecha", "hora", "nombreestadopedido", "encurso"}) {
                fila.add(campo, o.get(campo));
            }
            pedidos.add(fila);
        }
        pedidos.asList().sort(Comparator.comparingInt((JsonElement f) -> f.getAsJsonObject().get("id").getAsInt()).reversed());
        JsonObject data = new JsonObject();
        data.add("pedidos", pedidos);
        return exito(data, "");
    }

    /** The client's saved cards. */
    private JsonObject tarjetas(JsonObject pedido) {
        JsonArray tarjetas = new JsonArray();
        for (JsonElement t : lista("tarjetas")) {
            if (t.getAsJsonObject().get("idcliente").equals(pedido.get("idcliente"))) tarjetas.add(t);
        }
        return exito(tarjetas, "");
    }

    /** The client's favourite places. */
    private JsonObject lugares(JsonObject pedido) {
        JsonArray lugares = new JsonArray();
        for (JsonElement l : lista("lugares")) {
            if (l.getAsJsonObject().get("idcliente").equals(pedido.get("idcliente"))) lugares.add(l);
        }
        return exito(lugares, "");
    }

    /** Keeps a new favourite place of the client, whose alias must be new among the client's. */
    private JsonObject registrarLugar(JsonObject pedido) {
        for (JsonElement l : lista("lugares")) {
            JsonObject lugar = l.getAsJsonObject();
            if (lugar.get("idcliente").equals(pedido.get("idcliente"))
                    && lugar.get("alias").getAsString().equalsIgnoreCase(pedido.get("alias").getAsString())) {
                return error("Ya tienes un lugar con ese nombre");
            }
        }
        int id = 1;
        for (JsonElement l : lista("lugares")) id = Math.max(id, l.getAsJsonObject().get("id").getAsInt() + 1);
        JsonObject nuevo = pedido.deepCopy();
        nuevo.addProperty("id", id);
        lista("lugares").add(nuevo);
        return exito(new JsonPrimitive(id), "Lugar guardado");
    }

    private JsonObject eliminarLugar(JsonObject pedido) {
        boolean quitado = lista("lugares").asList().removeIf(l -> l.getAsJsonObject().get("id").equals(pedido.get("iddireccion")));
        return quitado ? exito(new JsonPrimitive("Lugar eliminado"), "Lugar eliminado") : error("Lugar no encontrado");
    }

    /** The city's store categories. */
    private JsonObject categorias(JsonObject pedido) {
        JsonObject data = new JsonObject();
        data.add("categoriasciudades", lista("categoriasciudades"));
        return exito(data, "");
    }

    /** The week's schedule of a store, today marked. */
    private JsonObject horarios(JsonObject pedido) {
        JsonObject comercio = buscarPor("comercios", "id", pedido.get("idcomercio"));
        if (comercio == null) return error("Comercio no encontrado");
        JsonArray dias = comercio.getAsJsonArray("horarios").deepCopy();
        int hoy = LocalDate.now().getDayOfWeek().getValue() - 1;
        for (int i = 0; i < dias.size(); i++) {
            dias.get(i).getAsJsonObject().addProperty("diaactual", i == hoy);
        }
        return exito(dias, "");
    }

    /** The work types of the calculator, with their obras. */
    private JsonObject tiposObra(JsonObject pedido) {
        return exito(lista("tiposObra"), "");
    }

    private JsonObject obra(JsonElement id) {
        for (JsonElement tipo : lista("tiposObra")) {
            for (JsonElement obra : tipo.getAsJsonObject().getAsJsonArray("obras")) {
                if (obra.getAsJsonObject().get("id").equals(id)) return obra.getAsJsonObject();
            }
        }
        return null;
    }

    /** Each measure times the rate of every material of its obra, summed by material. */
    private JsonObject calcular(JsonObject pedido) {
        Map<String, JsonObject> materiales = new LinkedHashMap<>();
        for (JsonElement m : pedido.getAsJsonArray("lista")) {
            JsonObject medida = m.getAsJsonObject();
            JsonObject obra = obra(medida.get("id_material"));
            if (obra == null) return error("Obra no encontrada");
            double cantidad = medida.get("medida").getAsDouble();
            for (JsonElement t : obra.getAsJsonArray("materiales")) {
                JsonObject tasa = t.getAsJsonObject();
                JsonObject material = materiales.computeIfAbsent(tasa.get("nombre").getAsString(), nombre -> {
                    JsonObject nuevo = new JsonObject();
                    nuevo.addProperty("nombre", nombre);
                    nuevo.addProperty("cantidadTamanio", 0.0);
                    nuevo.add("unidadTamanio", tasa.get("unidad"));
                    return nuevo;
                });
                material.addProperty("cantidadTamanio", material.get("cantidadTamanio").getAsDouble() + cantidad * tasa.get("tasa").getAsDouble());
            }
        }
        if (materiales.isEmpty()) return error("No hay medidas para calcular");
        JsonArray data = new JsonArray();
        materiales.values().forEach(data::add);
        return exito(data, "Cálculo realizado");
    }
}
