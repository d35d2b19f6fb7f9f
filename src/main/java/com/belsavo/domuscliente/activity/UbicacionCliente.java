package com.belsavo.domuscliente.activity;

import androidx.appcompat.app.AppCompatActivity;

public class UbicacionCliente extends AppCompatActivity {
}
