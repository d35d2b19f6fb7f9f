package com.belsavo.domuscliente.utilis;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.SupportMapFragment;

/**
 * Simple Map Fragment which hacks the normal one to add a touch listener and publish touch events.
 * <p>
 * This is a simple solution for detecting when someone touches the map (but does not involve overridding MapView)
 */
public class WorkaroundMapFragment extends SupportMapFragment {

    public interface OnTouchListener {
        public abstract void onTouch();
    }

    /**
     * A transparent overlay sits on top of the map and sees each touch before the map does.
     */
    public class TouchableWrapper extends FrameLayout {

        public TouchableWrapper(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            // Only finger down and finger up notify the listener; move events do not.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // setListener must be called before the first touch, because mListener is not
                    // checked for null.
                    mListener.onTouch();
                    break;
                case MotionEvent.ACTION_UP:
                    mListener.onTouch();
                    break;
            }
            // Passing the event on to super keeps map gestures working underneath the overlay.
            return super.dispatchTouchEvent(event);
        }
    }

    // Store the listener object
    private OnTouchListener mListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The map's root view is cast to ViewGroup so the overlay can be added as its last child,
        // filling it and drawn on top.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Workaround for existing Map

        TouchableWrapper frameLayout = new TouchableWrapper(getActivity());
        frameLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        ((ViewGroup) v).addView(frameLayout,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        return v;
    }

    public void setListener(OnTouchListener listener) {
        mListener = listener;
    }
}
