// The start: runs the app the way its host here, Robolectric, runs it. Starts the stand-in server, points
// Preferencias at it (with the session values a signed-in client has), launches the launcher activity, or the
// activity that opens the link given with -Dlink=..., follows the screens it opens, and prints the texts the
// last screen shows. Run: mvn -q test -Dtest=Lanzador [-Dlink=https://shop.example/link/app/pizzeria-roma]
package servidor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belsavo.domuscliente.utilis.Preferencias;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Lanzador {

    @Test
    public void iniciar() throws Exception {
        ServidorStub servidor = new ServidorStub();
        Application app = RuntimeEnvironment.getApplication();
        Preferencias preferencias = new Preferencias(app);
        preferencias.setBaseUrl(servidor.getBaseUrl());
        preferencias.setBaseArchivos(servidor.getBaseUrl());
        preferencias.setIdUsuario(1);
        preferencias.setToken("sesion-demo");
        preferencias.setMoneda("Bs");
        preferencias.setTelefonos("59170000010,59170000011");
        preferencias.setDireccion("Av. Busch 123");
        preferencias.setLat(-17.78f);
        preferencias.setLng(-63.185f);

        String link = System.getProperty("link", "");
        Intent intent = link.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        Activity pantalla = null;
        for (int i = 0; intent != null && i < 5; i++) {
            ResolveInfo destino = app.getPackageManager().resolveActivity(intent, 0);
            Class<? extends Activity> clase = Class.forName(destino.activityInfo.name).asSubclass(Activity.class);
            pantalla = Robolectric.buildActivity(clase, intent).setup().get();
            esperar(3000);
            intent = shadowOf(app).getNextStartedActivity();
        }
        System.out.println("== " + pantalla.getClass().getSimpleName());
        imprimir(pantalla.getWindow().getDecorView());
        Dialog dialogo = ShadowDialog.getLatestDialog();
        if (dialogo != null && dialogo.isShowing()) {
            System.out.println("== diálogo");
            imprimir(dialogo.getWindow().getDecorView());
        }
        servidor.detener();
    }

    /** Lets the main looper run the answers of the server for a while. */
    static void esperar(long ms) throws InterruptedException {
        long fin = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < fin) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static void imprimir(View vista) {
        for (String texto : textos(vista)) {
            if (!texto.isEmpty()) System.out.println(texto);
        }
    }

    /** The texts of the shown views under this one, in layout order. */
    public static List<String> textos(View vista) {
        List<String> textos = new ArrayList<>();
        juntar(vista, textos);
        return textos;
    }

    private static void juntar(View vista, List<String> textos) {
        if (vista.getVisibility() != View.VISIBLE) return;
        if (vista instanceof TextView) textos.add(((TextView) vista).getText().toString());
        if (vista instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) juntar(((ViewGroup) vista).getChildAt(i), textos);
        }
    }
}
