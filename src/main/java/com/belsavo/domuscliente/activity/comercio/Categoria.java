package com.belsavo.domuscliente.activity.comercio;

import androidx.appcompat.app.AppCompatActivity;

public class Categoria extends AppCompatActivity {
}
