package com.belsavo.domuscliente.activity.envios;

import androidx.appcompat.app.AppCompatActivity;

public class EnviosExpress extends AppCompatActivity {
}
