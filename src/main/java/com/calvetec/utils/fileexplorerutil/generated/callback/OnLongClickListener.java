package com.calvetec.utils.fileexplorerutil.generated.callback;

import android.view.View;

public final class OnLongClickListener implements View.OnLongClickListener {
    final Listener mListener;
    final int mSourceId;
    public OnLongClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }
    @Override
    public boolean onLongClick(View view) {
        // The source id fixed at construction tells the binding which view was long-pressed.
        return mListener._internalCallbackOnLongClick(mSourceId, view);
    }
    public interface Listener {
        boolean _internalCallbackOnLongClick(int sourceId , View callbackArg_0);
    }
}
