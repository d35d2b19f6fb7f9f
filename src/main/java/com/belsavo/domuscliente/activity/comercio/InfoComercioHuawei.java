package com.belsavo.domuscliente.activity.comercio;

import androidx.appcompat.app.AppCompatActivity;

public class InfoComercioHuawei extends AppCompatActivity {
}
