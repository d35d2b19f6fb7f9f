/*
 * Writes a Bitmap as a JPEG into the DCIM folder of external storage, named after the current time
 * to the millisecond, and returns the file's absolute path, or an empty string when writing fails.
 * The Context is cast to Activity to build the permission and toast helpers, so any other context
 * throws ClassCastException. Success shows a toast, while an I/O failure requests permissions and
 * shows an error toast.
 */
package com.belsavo.domuscliente.utilis;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.StrictMode;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SaveImage {

    Permisos permisos;


    ToastMensaje toastMensaje;
    public String saveImage(Context context, Bitmap bitmap, int quality) {
        permisos = new Permisos((Activity) context);
        toastMensaje = new ToastMensaje((Activity) context);

        String storageDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_DCIM;
        File dir = new File(storageDir);

        if (!dir.exists())
            dir.mkdirs();

        // The pattern yyyy-MM-dd HH:mm:ss:SSS becomes yyyy_MM_dd HH_mm_ss_SSS after both
        // replacements, and the space is kept.
        String imageFileName = getCurrentDateAndTime().replace(":", "_");
        imageFileName = imageFileName.replace("-", "_");

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // An empty builder installs a process-wide VM policy with no checks, and it stays in force
        // after this method returns.
        StrictMode.setVmPolicy(builder.build());
        System.out.println(dir + File.separator + imageFileName + ".jpg" + "  jaksalmkxascasc");
        File imageFile = new File(dir + File.separator + imageFileName + ".jpg");

        try {
            imageFile.createNewFile();
            try (FileOutputStream fos = new FileOutputStream(imageFile)) {
                // quality must be 0 to 100. Outside that range compress throws
                // IllegalArgumentException, which neither catch block handles.
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);

                fos.flush();
            }


            imageFile.setReadable(true, false);

            AbleToSave();
            return dir + File.separator + imageFileName + ".jpg";
        } catch (FileNotFoundException e) {
            System.out.println(e.toString() + "  saveimagenerror 1");
            UnableToSave();
        } catch (IOException e) {
            System.out.println(e.toString() + "  saveimagenerror 2");
            UnableToSave();
        }
        return "";
    }

    private String getCurrentDateAndTime() {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        Calendar calendar = Calendar.getInstance();
        @SuppressLint("SimpleDateFormat") String currentDateandTime = dateFormat.format(calendar.getTime());
        return currentDateandTime;
    }

    private void UnableToSave() {
        permisos.solicitarPermisos();
        toastMensaje.msj( "¡No se ha podido guardar la imagen!");
    }

    private void AbleToSave() {
        toastMensaje.msj( "Imagen guardada en la galería.");
    }
}
