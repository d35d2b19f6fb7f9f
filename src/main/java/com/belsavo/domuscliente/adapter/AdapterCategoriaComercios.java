/*
 * Shows category tiles in a RecyclerView, loading each image with Glide from the stored file base
 * plus the item's image path and rounding its corners. A null entry is kept at index 2 as an
 * invisible spacer. After layout, the tile at position 0 is doubled in height and the one at
 * position 1 doubled in width. Tapping a tile writes the chosen rubro to Preferencias and opens
 * EnviosExpress for tipo 2 or 3, after clearing the shared POJO_PedidoEnvio, or Categoria for any
 * other tipo.
 */
package com.belsavo.domuscliente.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.belsavo.domuscliente.R;
import com.belsavo.domuscliente.activity.comercio.Categoria;
import com.belsavo.domuscliente.activity.envios.EnviosExpress;
import com.belsavo.domuscliente.json.JSON_Categorias;
import com.belsavo.domuscliente.pojo.POJO_PedidoEnvio;
import com.belsavo.domuscliente.utilis.Preferencias;

import java.util.List;

public class AdapterCategoriaComercios extends RecyclerView.Adapter<AdapterCategoriaComercios.RevistaViewHolder> {

    /**
     * Reference size from the caller: images take 0.3 of it on each side, the image of tile 0 is
     * 0.66 of it high and the image of tile 1 is 0.62 of it wide.
     */
    int width;

    private List<JSON_Categorias.Categoriasciudade> items;
    private Context context;
    Preferencias preferencias;

    /**
     * New entries go before the existing ones, so everything already present moves to higher
     * indices; the spacer is put back at index 2.
     */
    public void addAll(List<JSON_Categorias.Categoriasciudade> categoriasList) {
        // remove(null) drops only the first null, the old spacer; for example [A,B,null,C] becomes
        // [A,B,C], then with new [X,Y] it becomes [X,Y,A,B,C] and finally [X,Y,null,A,B,C].
        this.items.remove(null);
        this.items.addAll( 0, categoriasList );
        this.items.add(2, null);
        notifyDataSetChanged();
    }

    /**
     * The spacer goes into the caller's own list, which therefore needs at least two entries, or
     * add(2, null) throws IndexOutOfBoundsException.
     */
    public AdapterCategoriaComercios(Context context, List<JSON_Categorias.Categoriasciudade> items, int width) {
        this.width = width;
        this.context = context;
        this.items = items;
        preferencias = new Preferencias(context);
        this.items.add(2, null);
    }

    /**
     * This removes the spacer too; the next addAll then needs at least two new entries for its
     * insert at index 2.
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RevistaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from( parent.getContext() ).inflate( R.layout.card_categoria_comercios, parent, false );
        return new RevistaViewHolder( view );


    }

    @Override
    public void onBindViewHolder(@NonNull RevistaViewHolder holder, final int position) {
        // A recycled cell may carry the enlarged size of cell 0 or 1, so each bind starts from
        // the layout's own size.
        holder.itemView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Index 2 holds null, so only the other positions may read the item or attach the click
        // listener.
        if (position != 2) {
            // A cell that was the spacer before is shown again.
            holder.itemView.setVisibility(View.VISIBLE);
            // The image is loaded as a bitmap so setResource can wrap it in a
            // RoundedBitmapDrawable with an 8 dp corner radius.
            Glide.with(context)
                    .asBitmap()
                    .load(preferencias.getBaseArchivos() + items.get(position).getImagen())
                    .centerCrop()
                    .placeholder(R.drawable.imagen_espera)
                    .into(new BitmapImageViewTarget(holder.imagen) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            circularBitmapDrawable.setCornerRadius(dpToPx(8));
                            circularBitmapDrawable.setAntiAlias(true);
                            holder.imagen.setImageDrawable(circularBitmapDrawable);
                        }
                    });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Tipo 2 and 3 both go to EnviosExpress; the pending shipment order is cleared
                    // first, and the rubro id stored is the tipo itself rather than the item's id.
                    if (items.get(position).getTipo() == 2 || items.get(position).getTipo() == 3) {

                        POJO_PedidoEnvio.getInstance().clear();
                        if (items.get(position).getTipo() == 2) {
                            preferencias.setIdRubro(2);
                        } else {
                            preferencias.setIdRubro(3);
                        }

                        preferencias.setImagenRubro(items.get(position).getPortada());
                        preferencias.setDetalleEnvios(items.get(position).getDetalle());
                        context.startActivity(new Intent(context, EnviosExpress.class));

                    } else {
                        preferencias.setIdRubro(items.get(position).getId());
                        preferencias.setNombreRubro(items.get(position).getNombre());
                        context.startActivity(new Intent(context, Categoria.class));
                    }


                }
            });
            // The image is square at 0.3 of width on each side; for example, a width of 1000 gives
            // 300 by 300.
            ViewGroup.LayoutParams layoutParams = holder.imagen.getLayoutParams();
            layoutParams.width = (int) (width * 0.3);
            layoutParams = holder.imagen.getLayoutParams();
            layoutParams.height = (int) (width * 0.3);
            holder.imagen.requestLayout();
            holder.nombre.setText(items.get(position).getNombre());
        }else {
            // The spacer gets the same image size so it takes up the same room as a real tile
            // while staying invisible.
            ViewGroup.LayoutParams layoutParams = holder.imagen.getLayoutParams();
            layoutParams.height = (int) (width * 0.3);
            layoutParams = holder.imagen.getLayoutParams();
            layoutParams.width = (int) (width * 0.3);
            holder.nombre.setText("Placeholder");
            holder.itemView.setVisibility(View.INVISIBLE);
        }

            // The measurement waits for the first layout pass, and the listener removes itself so
            // it runs once per registration; tile 0 doubles its measured height, so 250 becomes
            // 500.
            if (position == 0) {
                ViewTreeObserver vto = holder.itemView.getViewTreeObserver();
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        holder.itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int height = holder.itemView.getMeasuredHeight();
                        System.out.println(height + " height");
                        holder.itemView.getLayoutParams().height = height * 2;
                        ViewGroup.LayoutParams layoutParams = holder.imagen.getLayoutParams();
                        layoutParams.height = (int) (width * 0.66);
                    }
                });
            } else if (position == 1) {
                ViewTreeObserver vto = holder.itemView.getViewTreeObserver();
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        holder.itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int width2 = holder.itemView.getMeasuredWidth();
                        System.out.println(width2 + " width");
                        holder.itemView.getLayoutParams().width = width2 * 2;
                        ViewGroup.LayoutParams layoutParams = holder.imagen.getLayoutParams();
                        layoutParams.width = (int) (width * 0.62);

                    }
                });
            }


    }

    /**
     * Scales by xdpi over the default density of 160; for example, 8 dp at an xdpi of 320 gives
     * 16.
     */
    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return px;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }

    class RevistaViewHolder extends RecyclerView.ViewHolder {
        TextView nombre;
        ImageView imagen;

        RevistaViewHolder(View v) {
            super( v );
            nombre = v.findViewById( R.id.card_tv_categoria_comercio_nombre );
            imagen = v.findViewById( R.id.card_iv_categoria_comercio_imagen );
        }
    }


}
