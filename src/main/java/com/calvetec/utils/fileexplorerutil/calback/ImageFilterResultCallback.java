package com.calvetec.utils.fileexplorerutil.calback;

import java.util.List;

/**
 * Receives the result of one FileFilter query on the main thread.
 */
public interface ImageFilterResultCallback<T> {
    void onResult(List<T> list);
}
