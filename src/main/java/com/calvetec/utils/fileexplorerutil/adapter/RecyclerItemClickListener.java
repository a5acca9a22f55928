/*
 * Callback contract for item clicks and selection toggles, each given two views.
 */
package com.calvetec.utils.fileexplorerutil.adapter;

import android.view.View;

public interface RecyclerItemClickListener {
    void onItemClick(View view, View v);
    void onItemSelected(View view, View v, boolean b);
}
