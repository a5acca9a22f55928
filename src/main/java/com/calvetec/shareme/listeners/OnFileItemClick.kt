/*
 * Handles a click on a file row, passing its view holder, a possibly null Shareable and its
 * position.
 */
package com.calvetec.shareme.listeners

import androidx.recyclerview.widget.RecyclerView

import com.calvetec.shareme.model.Shareable

interface OnFileItemClick {

    fun onClick(holder: RecyclerView.ViewHolder, file: Shareable?, position: Int)

}
