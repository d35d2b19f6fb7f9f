package com.belsavo.domuscliente.activity.tarjeta;

import androidx.appcompat.app.AppCompatActivity;

public class MisTarjetas extends AppCompatActivity {
}
