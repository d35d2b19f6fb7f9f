/*
 * Drives the material calculator under Robolectric. obras() opens the main menu and switches its
 * list to work types. calculadora() taps one of those rows and returns the dialog it opens, and
 * medir() and total() fill and read that dialog. The tests cover filtering, area and volume
 * measurement lists with their running totals, the Intent started by the calculate button and the
 * materials it carries, and the empty-input and server-failure toasts. The sharing tests instead
 * build CompartirMateriales from a hand-made Intent. Each test that checks started activities must
 * go through obras() first, because that call sets the menu field those checks read.
 */
package com.belsavo.domuscliente;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsavo.domuscliente.activity.MenuPrincipal;
import com.belsavo.domuscliente.activity.calculadora.CompartirMateriales;
import com.belsavo.domuscliente.adapter.AdapterTipoObra;
import com.belsavo.domuscliente.json.JSON_Calcular;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CalculadoraTest extends PruebaApp {

    /**
     * Reassigned on every obras() call, so it always refers to the most recently built menu, whose
     * started activities the tests inspect.
     */
    private MenuPrincipal menu;

    /**
     * Builds a fresh MenuPrincipal and returns its shared list once it shows work types. The obras
     * tab is clicked only after the first adapter exists. The method returns only when the adapter
     * has been replaced by an AdapterTipoObra.
     */
    private RecyclerView obras() throws Exception {
        menu = Robolectric.buildActivity(MenuPrincipal.class).setup().get();
        RecyclerView lista = menu.findViewById(R.id.rv_menu);
        esperar(() -> lista.getAdapter() != null);
        menu.findViewById(R.id.tv_menu_obras).performClick();
        esperar(() -> lista.getAdapter() instanceof AdapterTipoObra);
        return lista;
    }

    /** Opens the calculator of the work type at that position of the list. */
    private Dialog calculadora(int posicion) throws Exception {
        tocarFila(obras(), posicion);
        // Runs the work queued by the row click so the dialog exists before it is looked up. If
        // the row opens no dialog, getLatestDialog yields null, which the no-works test relies on.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * idsYValores alternates a field id and the whole number to type into it, e.g. (et_largo_m2,
     * 2, et_ancho_m2, 3). An odd-length array would fail on the missing value. With no pairs it
     * only presses the add button, leaving the fields as they are.
     */
    private static void medir(Dialog dialogo, int... idsYValores) {
        for (int i = 0; i < idsYValores.length; i += 2) {
            ((EditText) dialogo.findViewById(idsYValores[i])).setText(String.valueOf(idsYValores[i + 1]));
        }
        dialogo.findViewById(R.id.btn_agregar_medicion).performClick();
        // Idles the main looper so the new measurement row and the updated total are in place
        // before the caller asserts on them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String total(Dialog dialogo) {
        return ((TextView) dialogo.findViewById(R.id.tv_total_materiales)).getText().toString();
    }

    @Test
    public void elCampoFiltraLosTiposDeObra() throws Exception {
        RecyclerView lista = obras();
        // The filter ignores case: "LO" keeps only Losas, since no other name contains those
        // letters. Clearing the field brings back all four types.
        assertEquals(List.of("Pisos", "Losas", "Muros", "Techos"), filas(lista, R.id.card_tv_nombre_categoria));
        ((EditText) menu.findViewById(R.id.et_menu_filtrar)).setText("LO");
        esperar(() -> filas(lista, R.id.card_tv_nombre_categoria).equals(List.of("Losas")));
        ((EditText) menu.findViewById(R.id.et_menu_filtrar)).setText("");
        esperar(() -> filas(lista, R.id.card_tv_nombre_categoria).size() == 4);
    }

    @Test
    public void unTipoSinObrasLoAvisaSinAbrirLaCalculadora() throws Exception {
        // Position 3 is Techos, which has no registered works, so the tap shows a toast instead of
        // a dialog.
        assertEquals(null, calculadora(3));
        assertEquals("Registrar una Obra", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void elegirUnaObraPorVolumenMuestraSusCamposYCalculaConElla() throws Exception {
        Dialog dialogo = calculadora(2);
        assertEquals(View.VISIBLE, dialogo.findViewById(R.id.ll_tipo_categoria_1).getVisibility());
        ((Spinner) dialogo.findViewById(R.id.sp_tipo_techo)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, dialogo.findViewById(R.id.ll_tipo_categoria_1).getVisibility());
        assertEquals(View.VISIBLE, dialogo.findViewById(R.id.ll_tipo_categoria_2).getVisibility());
        medir(dialogo, R.id.et_largo_m3, 2, R.id.et_ancho_m3, 3, R.id.et_alto_m3, 1);
        // 2 × 3 × 1 gives the 6.0 m3 total, held as a single measurement row.
        assertEquals("6.0 m3", total(dialogo));
        assertEquals(1, ((RecyclerView) dialogo.findViewById(R.id.rv_medicion)).getAdapter().getItemCount());
        dialogo.findViewById(R.id.btn_calcular_materiales).performClick();
        esperar(() -> shadowOf(menu).peekNextStartedActivity() != null);
        ArrayList<JSON_Calcular> lista = shadowOf(menu).getNextStartedActivity().getParcelableArrayListExtra("lista");
        // The started Intent carries the materials under "lista". For 6 m3, the first material's
        // 45.0 works out to 7.5 per cubic metre.
        assertEquals(45.0, lista.get(0).getCantidadTamanio(), 1e-9);
    }

    @Test
    public void medidasDeAreaSeAgreganYQuitanYElCalculoAbreLosMateriales() throws Exception {
        Dialog dialogo = calculadora(0);
        assertEquals("Pisos", ((TextView) dialogo.findViewById(R.id.tv_titulo_dialog)).getText().toString());
        assertEquals("Área", ((TextView) dialogo.findViewById(R.id.tv_titulo_tipo_medida)).getText().toString());
        // Two area rows: 2 × 3 = 6 and 1 × 4 = 4, so the total is 10.0 m2. Deleting row 0 leaves
        // 4.0, and adding 1 × 1 brings it to 5.0.
        medir(dialogo, R.id.et_largo_m2, 2, R.id.et_ancho_m2, 3);
        medir(dialogo, R.id.et_largo_m2, 1, R.id.et_ancho_m2, 4);
        assertEquals("10.0 m2", total(dialogo));
        RecyclerView medidas = dialogo.findViewById(R.id.rv_medicion);
        // The returned rows are ignored. The list is read here so the row at position 0 is present
        // before its delete icon is looked up and clicked.
        filas(medidas, R.id.card_tv_area_producto);
        medidas.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card_iv_eliminar_producto).performClick();
        assertEquals("4.0 m2", total(dialogo));
        medir(dialogo, R.id.et_largo_m2, 1, R.id.et_ancho_m2, 1);
        assertEquals("5.0 m2", total(dialogo));

        dialogo.findViewById(R.id.btn_calcular_materiales).performClick();
        esperar(() -> shadowOf(menu).peekNextStartedActivity() != null);
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals("Pisos", intent.getStringExtra("nombreObra"));
        assertEquals("5.0 m2", intent.getStringExtra("totalObra"));
        // Opens the materials screen from the very Intent the calculator started. This checks that
        // name, total and list pass through intact: 5.25 m2 of Cerámica is 5.0 × 1.05.
        CompartirMateriales materiales = Robolectric.buildActivity(CompartirMateriales.class, intent).setup().get();
        RecyclerView lista = materiales.findViewById(R.id.rv_compartir_materiales);
        assertEquals(List.of("Cerámica", "Pegamento"), filas(lista, R.id.tv_nombre_material));
        assertEquals(List.of("5.25", "1"), filas(lista, R.id.tv_cantidad_material));
        assertEquals(List.of("m2", "bolsas"), filas(lista, R.id.tv_unidad_material));
        assertEquals("5.0 m2", ((TextView) materiales.findViewById(R.id.tv_compartir_total)).getText().toString());
    }

    @Test
    public void unTipoPorVolumenCalculaConElVolumen() throws Exception {
        // Position 1 is Losas, which is measured by volume directly without a spinner choice. 2 ×
        // 3 × 2 gives 12.0 m3.
        Dialog dialogo = calculadora(1);
        assertEquals("Volumen", ((TextView) dialogo.findViewById(R.id.tv_titulo_tipo_medida)).getText().toString());
        medir(dialogo, R.id.et_largo_m3, 2, R.id.et_ancho_m3, 3, R.id.et_alto_m3, 2);
        assertEquals("12.0 m3", total(dialogo));
        dialogo.findViewById(R.id.btn_calcular_materiales).performClick();
        esperar(() -> shadowOf(menu).peekNextStartedActivity() != null);
        ArrayList<JSON_Calcular> lista = shadowOf(menu).getNextStartedActivity().getParcelableArrayListExtra("lista");
        assertEquals("Cemento", lista.get(0).getNombre());
        // For 12 m3, the expected amounts are 7 per cubic metre for Cemento (84.0) and 0.5 per
        // cubic metre for the second material (6.0).
        assertEquals(84.0, lista.get(0).getCantidadTamanio(), 1e-9);
        assertEquals(6.0, lista.get(1).getCantidadTamanio(), 1e-9);
    }

    @Test
    public void camposVaciosNadaQueCalcularYErrorDelServidor() throws Exception {
        Dialog dialogo = calculadora(0);
        // Pressing add with every field empty only raises the "Ingrese los datos" toast.
        dialogo.findViewById(R.id.btn_agregar_medicion).performClick();
        assertEquals("Ingrese los datos", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((EditText) dialogo.findViewById(R.id.et_ancho_m2)).setText("2");
        ((EditText) dialogo.findViewById(R.id.et_largo_m2)).setText(".");
        // A lone "." is not a number, so no area is computed. The following empty medir() call is
        // refused with the same toast.
        assertEquals("", ((EditText) dialogo.findViewById(R.id.et_area)).getText().toString());
        medir(dialogo);
        assertEquals("Ingrese los datos", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        medir(dialogo, R.id.et_largo_m2, 2, R.id.et_ancho_m2, 2);
        RecyclerView medidas = dialogo.findViewById(R.id.rv_medicion);
        filas(medidas, R.id.card_tv_area_producto);
        medidas.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card_iv_eliminar_producto).performClick();
        // Once the only row has been deleted the list is empty, so calculate is refused locally
        // before any request.
        dialogo.findViewById(R.id.btn_calcular_materiales).performClick();
        assertEquals("No hay datos para calcular", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        medir(dialogo, R.id.et_largo_m2, 3, R.id.et_ancho_m2, 3);
        assertEquals("9.0 m2", total(dialogo));
        // Stops the test server so the next calculate request fails, which the screen reports with
        // the error toast.
        servidor.detener();
        dialogo.findViewById(R.id.btn_calcular_materiales).performClick();
        esperar(() -> "Error al obtener respuesta".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Builds by hand the extras the calculator sends (work name, total text and the material
     * list), so the sharing tests need no calculator run or server.
     */
    private CompartirMateriales materiales() {
        Intent intent = new Intent(app, CompartirMateriales.class);
        intent.putExtra("nombreObra", "Muros");
        intent.putExtra("totalObra", "2.0 m2");
        intent.putParcelableArrayListExtra("lista", new ArrayList<>(List.of(
                material("Ladrillo", 72, "piezas"), material("Cemento", 0.6, "bolsas"))));
        return Robolectric.buildActivity(CompartirMateriales.class, intent).setup().get();
    }

    /**
     * Writes name, amount and unit into a Parcel in that order, then rewinds to position 0 so
     * CREATOR reads them from the start.
     */
    private static JSON_Calcular material(String nombre, double cantidad, String unidad) {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        parcel.writeString(nombre);
        parcel.writeDouble(cantidad);
        parcel.writeString(unidad);
        parcel.setDataPosition(0);
        return JSON_Calcular.CREATOR.createFromParcel(parcel);
    }

    @Test
    public void compartirEnviaLaListaComoTexto() throws Exception {
        CompartirMateriales materiales = materiales();
        materiales.findViewById(R.id.bt_compartir_texto).performClick();
        // The started activity is a chooser. The actual ACTION_SEND Intent is wrapped inside it as
        // EXTRA_INTENT.
        Intent enviar = shadowOf(materiales).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, enviar.getAction());
        // The text is a "name (total)" header followed by one "material: amount unit" line per
        // entry. Amounts are doubles, so 72 prints as 72.0.
        assertEquals("Muros (2.0 m2)\nLadrillo: 72.0 piezas\nCemento: 0.6 bolsas", enviar.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void guardarLaImagenYSiFallaPidePermiso() throws Exception {
        CompartirMateriales materiales = materiales();
        materiales.findViewById(R.id.bt_compartir_guardar).performClick();
        assertEquals("Imagen guardada en la galería.", ultimoToast());
        // A successful save leaves exactly one non-empty file in the DCIM folder of external
        // storage.
        File[] guardadas = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM).listFiles();
        assertTrue(guardadas.length == 1 && guardadas[0].length() > 0);

        // Swaps the DCIM folder for a plain file of the same name, so the next save cannot write
        // there. That failure shows the error toast and asks for WRITE_EXTERNAL_STORAGE.
        File dcim = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM);
        for (File f : dcim.listFiles()) f.delete();
        dcim.delete();
        assertTrue(dcim.createNewFile());
        materiales.findViewById(R.id.bt_compartir_guardar).performClick();
        assertEquals("¡No se ha podido guardar la imagen!", ultimoToast());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(materiales).getLastRequestedPermission().requestedPermissions[0]);
    }
}
