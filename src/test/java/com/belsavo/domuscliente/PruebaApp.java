package com.belsavo.domuscliente;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belsavo.domuscliente.utilis.Preferencias;
import com.belsavo.domuscliente.utilis.VariablesCarrito;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import servidor.ServidorStub;

/**
 * Base of the tests: a fresh stand-in server for each test, Preferencias pointed at it with a
 * signed-in client and a saved location, and an empty cart.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PruebaApp {
    protected ServidorStub servidor;
    protected Application app;
    protected Preferencias preferencias;

    @Before
    public void iniciarServidor() throws Exception {
        servidor = new ServidorStub();
        app = RuntimeEnvironment.getApplication();
        preferencias = new Preferencias(app);
        preferencias.setBaseUrl(servidor.getBaseUrl());
        preferencias.setBaseArchivos(servidor.getBaseUrl());
        preferencias.setIdUsuario(1);
        preferencias.setMoneda("Bs");
        preferencias.setDireccion("Av. Busch 123");
        preferencias.setLat(-17.78f);
        preferencias.setLng(-63.185f);
        VariablesCarrito.vaciarCarrito();
    }

    @After
    public void detenerServidor() {
        servidor.detener();
    }

    /** Runs the main looper until the condition holds, for 10 s at most. */
    protected static void esperar(BooleanSupplier condicion) throws InterruptedException {
        long fin = System.currentTimeMillis() + 10000;
        while (!condicion.getAsBoolean()) {
            assertTrue("la condición no se cumplió a tiempo", System.currentTimeMillis() < fin);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The texts a screen shows, in layout order. */
    protected static List<String> textos(Activity activity) {
        List<String> textos = new ArrayList<>();
        juntar(activity.getWindow().getDecorView(), textos);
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
