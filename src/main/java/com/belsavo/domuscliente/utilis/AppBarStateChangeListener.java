package com.belsavo.domuscliente.utilis;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Turns the app bar's offset into a state and reports only the changes: offset 0 is EXPANDED, the
 * whole scroll range is COLLAPSED, anything in between is IDLE.
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED, COLLAPSED, IDLE
    }

    private State estadoActual = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        State estado;
        if (offset == 0) {
            estado = State.EXPANDED;
        } else if (Math.abs(offset) >= appBarLayout.getTotalScrollRange()) {
            estado = State.COLLAPSED;
        } else {
            estado = State.IDLE;
        }
        if (estado != estadoActual) {
            estadoActual = estado;
            onStateChanged(appBarLayout, estado);
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
