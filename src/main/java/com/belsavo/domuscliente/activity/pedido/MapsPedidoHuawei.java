package com.belsavo.domuscliente.activity.pedido;

import androidx.appcompat.app.AppCompatActivity;

public class MapsPedidoHuawei extends AppCompatActivity {
}
