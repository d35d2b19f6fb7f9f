package com.belsavo.domuscliente.activity;

import androidx.appcompat.app.AppCompatActivity;

public class UbicacionClienteHuawei extends AppCompatActivity {
}
