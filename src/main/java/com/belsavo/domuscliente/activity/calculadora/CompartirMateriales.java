/*
 * Shows the materials of a calculation received as intent extras and lets the client export them.
 * onCreate reads the work name, the total and the parcelable list once into fields. compartir
 * builds a plain-text summary from those fields, while guardar renders the laid-out list view into
 * a bitmap, so it needs the view to have been measured already.
 */
package com.belsavo.domuscliente.activity.calculadora;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsavo.domuscliente.R;
import com.belsavo.domuscliente.adapter.AdapterMateriales;
import com.belsavo.domuscliente.json.JSON_Calcular;
import com.belsavo.domuscliente.utilis.Preferencias;
import com.belsavo.domuscliente.utilis.SaveImage;

import java.util.List;

/**
 * The materials a calculation gave (extras nombreObra, totalObra and lista): shared as text, or
 * saved as an image of the list in the gallery.
 */
public class CompartirMateriales extends AppCompatActivity {
    List<JSON_Calcular> materiales;
    String nombreObra, totalObra;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Preferencias preferencias = new Preferencias(this);
        if (preferencias.getTema().equals("Claro")) {
            setTheme(R.style.LightTheme);
        } else {
            setTheme(R.style.DarkTheme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.compartir_materiales);
        nombreObra = getIntent().getStringExtra("nombreObra");
        totalObra = getIntent().getStringExtra("totalObra");
        // The list must have been put as a parcelable ArrayList under "lista"; both the adapter
        // and compartir iterate over it.
        materiales = getIntent().getParcelableArrayListExtra("lista");
        ((TextView) findViewById(R.id.tv_compartir_obra)).setText(nombreObra);
        ((TextView) findViewById(R.id.tv_compartir_total)).setText(totalObra);
        RecyclerView rv_materiales = findViewById(R.id.rv_compartir_materiales);
        rv_materiales.setLayoutManager(new LinearLayoutManager(this));
        rv_materiales.setAdapter(new AdapterMateriales(this, materiales));
    }

    public void compartir(View view) {
        // The header is "name (total)", followed by one line per material.
        StringBuilder texto = new StringBuilder(nombreObra + " (" + totalObra + ")");
        for (JSON_Calcular material : materiales) {
            // The quantity is rounded to two decimals: 2.345 × 100 = 234.5, which rounds to 235,
            // and 235 / 100.0 gives 2.35.
            texto.append("\n").append(material.getNombre()).append(": ")
                    .append(Math.round(material.getCantidadTamanio() * 100) / 100.0).append(" ").append(material.getUnidadTamanio());
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, texto.toString());
        startActivity(Intent.createChooser(intent, "Compartir materiales:"));
    }

    /** Saves the drawn list as an image; SaveImage shows its message and asks for permission if it fails. */
    public void guardar(View view) {
        View lista = findViewById(R.id.ll_compartir_lista);
        // The bitmap takes the list's laid-out width and height, so it matches the list as drawn
        // on screen.
        Bitmap imagen = Bitmap.createBitmap(lista.getWidth(), lista.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(imagen);
        // A white fill comes first so that transparent parts of the list come out white in the
        // saved image.
        canvas.drawColor(Color.WHITE);
        lista.draw(canvas);
        new SaveImage().saveImage(this, imagen, 90);
    }

    public void atras(View view) {
        onBackPressed();
    }
}
