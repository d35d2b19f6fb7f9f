package com.belsavo.domuscliente.activity.comercio;

import androidx.appcompat.app.AppCompatActivity;

public class InfoComercio extends AppCompatActivity {
}
