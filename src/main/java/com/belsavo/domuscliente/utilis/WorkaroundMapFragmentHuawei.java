/*
 * A Huawei maps SupportMapFragment that reports touches on the map. onCreateView lays a
 * transparent, full-size TouchableWrapper over the map view. Its dispatchTouchEvent calls the
 * listener on each press and release, then passes the event on so the map still receives it.
 * setListener must be called before the first touch, since mListener is called without a null
 * check.
 */
package com.belsavo.domuscliente.utilis;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.huawei.hms.maps.SupportMapFragment;

public class WorkaroundMapFragmentHuawei extends SupportMapFragment {

    public interface OnTouchListener {
        public abstract void onTouch();
    }

    public class TouchableWrapper extends FrameLayout {

        public TouchableWrapper(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mListener.onTouch();
                    break;
                case MotionEvent.ACTION_UP:
                    mListener.onTouch();
                    break;
            }
            return super.dispatchTouchEvent(event);
        }
    }

    // Store the listener object
    private WorkaroundMapFragmentHuawei.OnTouchListener mListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view from super is cast to ViewGroup so the overlay can be added as its last child,
        // drawn above the map.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Workaround for existing Map

        TouchableWrapper frameLayout = new TouchableWrapper(getActivity());
        frameLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        ((ViewGroup) v).addView(frameLayout,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        return v;
    }

    public void setListener(WorkaroundMapFragmentHuawei.OnTouchListener listener) {
        mListener = listener;
    }
}
