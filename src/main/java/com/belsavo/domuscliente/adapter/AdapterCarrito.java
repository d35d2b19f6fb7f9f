/*
 * Shows a cart as a RecyclerView list that mixes header rows (Sucursal, holding one string) and
 * product rows (Producto, wrapping a ProductoModel), choosing the layout and holder from each
 * item's getType. Product rows let the user expand or collapse the name and detail text, add or
 * take away units, and delete the product after a confirmation dialog. Quantity changes are
 * written both to the ProductoModel and to the shared VariablesCarrito instance obtained for the
 * currency stored in Preferencias. Each change ends with notifyDataSetChanged, so the whole list
 * is rebound. The booleans list runs parallel to items, one flag per position, so any insertion or
 * removal in items has to be mirrored in booleans.
 */
package com.belsavo.domuscliente.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belsavo.domuscliente.R;
import com.belsavo.domuscliente.activity.comercio.Comercio;
import com.belsavo.domuscliente.dialog.Animacion;
import com.belsavo.domuscliente.dialog.Icono;
import com.belsavo.domuscliente.dialog.RonaldAlertDialog;
import com.belsavo.domuscliente.dialog.RonaldAlertDialogListener;
import com.belsavo.domuscliente.utilis.Preferencias;
import com.belsavo.domuscliente.utilis.VariablesCarrito;

import java.util.ArrayList;
import java.util.List;

public class AdapterCarrito extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<ItemCarrito> items = new ArrayList<>();
    /**
     * One collapse flag per entry of items, index for index; true means the name and detail are
     * shown on a single line. It is filled only in the constructor, and clear() leaves it as it
     * is.
     */
    List<Boolean>booleans = new ArrayList<>();
    Context context;
    Preferencias preferencias;

    /**
     * Swaps in a new empty list instead of clearing the one given to the constructor, so the
     * caller's list keeps its entries.
     */
    public void clear() {
        this.items =  new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list itself rather than a copy, and starts every row expanded with one
     * false flag per item, so booleans lines up with items from the first bind.
     */
    public AdapterCarrito(List<ItemCarrito> items,  Context context) {
        this.items = items;
        this.context = context;
        preferencias = new Preferencias(context);
        booleans = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            booleans.add(false);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is what getItemViewType returned, that is the item's getType: 0 inflates the
        // header card and 1 the product card.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ItemCarrito.TYPE_HEADER: {
                View itemView = inflater.inflate(R.layout.card_carrito_info_cabecera, parent, false);
                viewHolder = new HeaderViewHolder(itemView);
                break;
            }
            case ItemCarrito.TYPE_EVENT:  {
                View itemView = inflater.inflate(R.layout.card_carrito_info, parent, false);
                viewHolder = new EventViewHolder(itemView);
                break;
            }
            default:
                // Any other type throws, so every ItemCarrito subclass must return one of the two
                // constants.
                throw new IllegalStateException("unsupported item type");
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // Items are cast by their view type, so a Sucursal has to report TYPE_HEADER and a
        // Producto TYPE_EVENT or the cast fails.
        switch (getItemViewType(position)) {
            case ItemCarrito.TYPE_HEADER: {
                final Sucursal itemController = (Sucursal) items.get(position);
                HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
                headerHolder.txt_header.setText(itemController.getString());
                break;
            }
            case ItemCarrito.TYPE_EVENT: {
                // The cart is looked up once per bind for the stored currency, and the click
                // listeners below capture this instance.
                final VariablesCarrito mCarrito = VariablesCarrito.getInstance(preferencias.getMoneda());
                final Producto itemController = (Producto) items.get(position);
                final EventViewHolder eventViewHolder = (EventViewHolder) holder;

                // An empty clarification shows only the full detail; otherwise the clarification
                // is appended on its own line after it.
                if (itemController.getProducto().getAclaracion().equals("")) {
                    eventViewHolder.detalle.setText(itemController.getProducto().getDetalleTotal());
                }else {
                    eventViewHolder.detalle.setText(itemController.getProducto().getDetalleTotal() + "\nAclaración: " + itemController.getProducto().getAclaracion());
                }

                // Concatenating with an empty string turns the int into text; passing the int to
                // setText directly would make Android treat it as a string resource id.
                eventViewHolder.cantidad.setText(""+ itemController.getProducto().getCantidad());
                eventViewHolder.nombre.setText(itemController.getProducto().getNombreProducto());
                // A recycled holder shows this row's own collapse state.
                eventViewHolder.detalle.setSingleLine(booleans.get(position));
                eventViewHolder.nombre.setSingleLine(booleans.get(position));
                // Tapping the row flips this position's flag and applies it straight to the
                // holder's views without a rebind; later binds read the same flag back.
                eventViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the value captured at bind time, and it stays current only
                        // until the next rebind, which every quantity button triggers.
                        booleans.set(position, !booleans.get(position));
                        if (booleans.get(position)) {
                            eventViewHolder.detalle.setSingleLine(true);
                            eventViewHolder.nombre.setSingleLine(true);

                        } else {
                            eventViewHolder.detalle.setSingleLine(false);
                            eventViewHolder.nombre.setSingleLine(false);
                        }

                    }
                });
                // Adds one unit and sends the new quantity, keyed by product code, to the cart
                // held by VariablesCarrito; when the cart refuses it, the unit is taken back.
                // notifyDataSetChanged rebinds so the count, icon and line total are recomputed.
                eventViewHolder.positivo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The count is shown at once, before the cart answers; the rebind at the
                        // end redraws it from the model, which may have been stepped back.
                        itemController.getProducto().setCantidad(itemController.getProducto().getCantidad() + 1 );
                        eventViewHolder.cantidad.setText("" + itemController.getProducto().getCantidad());
                        // Any quantity above 1 uses the minus icon, so the trash icon shown at
                        // quantity 1 is replaced right away.
                        eventViewHolder.negativo.setBackgroundResource(R.drawable.ic_menos);
                        if (!mCarrito.actualizarCantidadEnProducto(itemController.getProducto().getCodigo(), itemController.getProducto().getCantidad(), context)) {
                            itemController.getProducto().setCantidad(itemController.getProducto().getCantidad() - 1);
                        }
                        notifyDataSetChanged();
                    }
                });
                // Three cases by the current quantity: at 1 nothing is decreased and the delete
                // dialog opens, at 2 the quantity drops to 1 and the icon turns to the trash can
                // because the next tap deletes, and above 2 it simply drops by one.
                eventViewHolder.negativo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // cantidad - 1 == 0 holds exactly when the current quantity is 1.
                        if (itemController.getProducto().getCantidad()-1 == 0){

                            eliminarDeCarrito(position);
                        }else if( itemController.getProducto().getCantidad()==2) {
                            eventViewHolder.negativo.setBackgroundResource(R.drawable.ic_basurero);
                            itemController.getProducto().setCantidad(itemController.getProducto().getCantidad() - 1);
                            eventViewHolder.cantidad.setText("" + itemController.getProducto().getCantidad());
                            mCarrito.actualizarCantidadEnProducto(itemController.getProducto().getCodigo(), itemController.getProducto().getCantidad(), context);
                        }else {
                            itemController.getProducto().setCantidad(itemController.getProducto().getCantidad() - 1 );
                            eventViewHolder.cantidad.setText(""+ itemController.getProducto().getCantidad());
                            mCarrito.actualizarCantidadEnProducto(itemController.getProducto().getCodigo(), itemController.getProducto().getCantidad(), context);
                        }


                        // This also runs after the dialog opens at quantity 1; the model is
                        // unchanged then, so the row redraws as it was.
                        notifyDataSetChanged();
                    }
                });

                System.out.println(itemController.getProducto().getPrecio() + "   " + itemController.getProducto().getCantidad() + " adslfjalöksdjf");
                // The line total is unit price times quantity, rounded to two decimals like the
                // cart's total, e.g. precio 12.5 with cantidad 3 shows the currency followed by 37.5.
                eventViewHolder.precio.setText(preferencias.getMoneda() + " " + VariablesCarrito.round(itemController.getProducto().getPrecio() * itemController.getProducto().getCantidad(), 2));

                // The icon is set on every bind so a recycled holder never keeps another row's
                // icon; quantity 1 shows the trash can since the next minus tap deletes.
                if (itemController.getProducto().getCantidad()==1){
                    eventViewHolder.negativo.setBackgroundResource(R.drawable.ic_basurero);
                }
                else {
                    eventViewHolder.negativo.setBackgroundResource(R.drawable.ic_menos);
                }
                break;
            }
            default:
                throw new IllegalStateException("unsupported item type");
        }


    }

    /**
     * Asks for confirmation and, on Si, removes the product from the shared cart by its code, then
     * removes the row and its flag at the same index so items and booleans stay aligned. context
     * is cast to Activity to build the dialog, so the adapter must be created with an Activity.
     * Cancelar does nothing, and the quantity stays at 1.
     */
    private void eliminarDeCarrito(int position) {
        Producto itemController = (Producto) items.get(position);

        new RonaldAlertDialog.Builder((Activity)context)
                .setTitle("Eliminar " + itemController.getProducto().getNombreProducto())
                .setMessage("¿Seguro de eliminar Producto del carrito?")
                .setNegativeBtnText("Cancelar")
                .setPositiveBtnText("Si")
                .setAnimation(Animacion.POP)
                .isCancellable(true)
                .setIcon(R.drawable.ic_atras, Icono.Gone)
                .OnPositiveClicked(new RonaldAlertDialogListener() {
                    @Override
                    public void OnClick() {
                        VariablesCarrito.getInstance(preferencias.getMoneda()).eliminarProducto(itemController.getProducto().getCodigo());
                        // The cart has already dropped the product at this point; any exception
                        // from the list removals or the notify calls is caught and ignored.
                        try {
                            items.remove(position);
                            booleans.remove(position);
                            notifyDataSetChanged();
                            // The object in the static field Comercio.carritoInfo is also told
                            // that this position was removed.
                            Comercio.carritoInfo.notifyItemRemoved(position);
                        }catch (Exception e) {
                        }
                    }
                }).OnNegativeClicked(new RonaldAlertDialogListener() {
            @Override
            public void OnClick() {

            }
        })
                .build();
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // onCreateViewHolder and onBindViewHolder both switch on this value.
        return items.get(position).getType();
    }

    /**
     * Base type for all rows; getType must return TYPE_HEADER or TYPE_EVENT, the only two values
     * the adapter accepts.
     */
    public static abstract class ItemCarrito {
        public static final int TYPE_HEADER = 0;
        public static final int TYPE_EVENT = 1;

        public abstract int getType();
    }

    /**
     * Header row whose single string is shown unchanged in the header card.
     */
    public static class Sucursal extends ItemCarrito {
        private String letter;

        public Sucursal(String letter) {
            this.letter = letter;
        }

        public String getString() {
            return letter;
        }

        @Override
        public int getType() {
            return TYPE_HEADER;
        }
    }

    /**
     * Product row; the buttons change the wrapped ProductoModel in place, so anything else holding
     * the same model sees the new quantity.
     */
    public static class Producto extends ItemCarrito {
        private ProductoModel event;

        public Producto(ProductoModel event) {
            this.event = event;
        }

        public ProductoModel getProducto() {
            return event;
        }

        @Override
        public int getType() {
            return TYPE_EVENT;
        }
    }


    /**
     * precio is the unit price that the line total multiplies by cantidad, and cantidad is the
     * only field the buttons change.
     */
    public static class ProductoModel {
        String aclaracion;
        String nombreProducto;
        String codigo;
        double precio;
        int cantidad;
        String urlFoto;
        double precioProducto;
        String detalleTotal;

        public ProductoModel(String aclaracion, String nombreProducto, String codigo, double precio, int cantidad, String urlFoto, double precioProducto, String detalleTotal) {
            this.aclaracion = aclaracion;
            this.nombreProducto = nombreProducto;
            this.codigo = codigo;
            this.precio = precio;
            this.cantidad = cantidad;
            this.urlFoto = urlFoto;
            this.precioProducto = precioProducto;
            this.detalleTotal = detalleTotal;
        }

        public String getDetalleTotal() {
            return detalleTotal;
        }

        public double getPrecioProducto() {
            return precioProducto;
        }

        public void setPrecioProducto(double precioProducto) {
            this.precioProducto = precioProducto;
        }

        public String getAclaracion() {
            return aclaracion;
        }

        public void setAclaracion(String aclaracion) {
            this.aclaracion = aclaracion;
        }

        public String getNombreProducto() {
            return nombreProducto;
        }

        public void setNombreProducto(String nombreProducto) {
            this.nombreProducto = nombreProducto;
        }

        public String getCodigo() {
            return codigo;
        }

        public void setCodigo(String codigo) {
            this.codigo = codigo;
        }

        public double getPrecio() {
            return precio;
        }

        public void setPrecio(double precio) {
            this.precio = precio;
        }

        public int getCantidad() {
            return cantidad;
        }

        public void setCantidad(int cantidad) {
            this.cantidad = cantidad;
        }

        public String getUrlFoto() {
            return urlFoto;
        }

        public void setUrlFoto(String urlFoto) {
            this.urlFoto = urlFoto;
        }
    }

    /**
     * Holds the product card's views; negativo is the minus or trash image and positivo the plus
     * image, and both get new listeners on every bind.
     */
    private class EventViewHolder extends RecyclerView.ViewHolder {
        TextView detalle, cantidad, nombre, precio;
        ImageView negativo, positivo;

        EventViewHolder(View v) {
            super(v);
            detalle = v.findViewById( R.id.card_carrito_info_detalle );
            cantidad = v.findViewById( R.id.card_carrito_info_cantidad);
            nombre = v.findViewById( R.id.card_carrito_info_nombre);
            precio = v.findViewById( R.id.card_carrito_info_precio);
            negativo = v.findViewById(R.id.card_producto_item_negativo);
            positivo = v.findViewById(R.id.card_producto_item_positivo);

        }
    }

    /**
     * Holds the header card's single text view.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView txt_header;

        HeaderViewHolder(View v) {
            super(v);
            txt_header = v.findViewById( R.id.txt_header );
        }
    }




}
