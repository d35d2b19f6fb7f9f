/*
 * Supplies banner pages to a ViewPager. Each page inflates card_banner and has Glide load an image
 * from the stored files base plus that banner's path. The page view is added to the container when
 * instantiated, returned as its key object, and removed when destroyed.
 */
package com.belsavo.domuscliente.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.belsavo.domuscliente.R;
import com.belsavo.domuscliente.json.JSON_Productos;
import com.belsavo.domuscliente.utilis.Preferencias;

import java.util.List;

public class ViewPagerComercio extends PagerAdapter {
    Context mContext;
    List<JSON_Productos.Banner> items;
    LayoutInflater mLayoutInflater;
    Preferencias preferencias;
    int width, height;

    public ViewPagerComercio(Context context, List<JSON_Productos.Banner> imagen_list, int width, int height) {
        this.width = width;
        this.height = height;
        mContext = context;
        items = imagen_list;
        preferencias = new Preferencias(context);
    }

    @Override
    public int getCount() {
        // A null banner list gives zero pages.
        return items != null ? items.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their own view, the object instantiateItem returns.
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View vista = mLayoutInflater.inflate(R.layout.card_banner, container, false);
        ImageView imagenBanner = vista.findViewById(R.id.cardBannerImagen);
        Glide.with(mContext).load(preferencias.getBaseArchivos()+items.get(position).getBanner())
                .centerCrop()
                .dontAnimate()
                .placeholder(R.drawable.imagen_espera)
                .into(imagenBanner);
        container.addView(vista);
        return vista;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The page title is just the position as text, so the first banner is "0".
        return String.valueOf(position);
    }
}
