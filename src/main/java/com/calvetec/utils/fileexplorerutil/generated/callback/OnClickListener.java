package com.calvetec.utils.fileexplorerutil.generated.callback;

import android.view.View;

public final class OnClickListener implements View.OnClickListener{
    final Listener mListener;
    final int mSourceId;
    public OnClickListener(Listener listener, int sourceId)  {
        mListener = listener;
        mSourceId = sourceId;
    }
    @Override
    public void onClick(View view) {
        // One listener can serve many views; the source id fixed at construction tells it which
        // view was clicked.
        mListener._internalCallbackOnClick(mSourceId, view);
    }
    public interface Listener {
        void _internalCallbackOnClick(int sourceId , View callbackArg_0);
    }

}
