package com.belsavo.domuscliente.activity.calculadora;

import androidx.appcompat.app.AppCompatActivity;

public class CompartirMateriales extends AppCompatActivity {
}
