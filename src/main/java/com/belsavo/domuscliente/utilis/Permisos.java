package com.belsavo.domuscliente.utilis;

import android.Manifest;
import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * Asks for the storage permission that saving an image needs.
 */
public class Permisos {
    private final Activity activity;

    public Permisos(Activity activity) {
        this.activity = activity;
    }

    public void solicitarPermisos() {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }
}
