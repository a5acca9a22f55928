/*
 * Renders scan history in which an entry of type 777 becomes a date header showing its msg and
 * every other entry becomes a row with a type icon, its content text and a QR image. Each bind of
 * a normal row encodes the content with QRGen, writes the image to a file, records that file's
 * path in the entry's filePath and decodes it back into the image view. Tapping a normal row opens
 * DisplayResultActivity with the entry as "DATA" and the "history" flag set.
 */
package com.calvetec.qrscanner.adapters

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.calvetec.qrscanner.DisplayResultActivity
import com.calvetec.qrscanner.R
import com.calvetec.qrscanner.models.QrData

import net.glxn.qrgen.android.QRCode
import net.glxn.qrgen.core.scheme.VCard

class HistoryAdapter(var context: Context, var historyList: ArrayList<QrData>)
    : RecyclerView.Adapter<HistoryAdapter.MyViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_history_item, parent, false)
        return MyViewHolder(view)
    }

    override fun getItemCount(): Int {
        return historyList.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        try {
            val data = historyList[position]
            val context = holder.itemView.context
            // Type 777 marks a date header row
            if (data.type != 777) {
                // Both visibilities are set on each bind because a recycled holder may last have
                // shown a header.
                holder.dateText.visibility = View.GONE
                holder.itemLayout.visibility = View.VISIBLE
                // Type 1 is a contact, 2 a link, and any other value is shown as text.
                when (data.type) {
                    1 -> {
                        holder.qrType.setImageResource(R.drawable.contact)
                        // The three contact fields become three lines, e.g. name N, email E and
                        // phone P give "N\nE\nP".
                        var displayString = ""
                        displayString += data.fullName + "\n"
                        displayString += data.emailId + "\n"
                        displayString += data.phnNumber
                        holder.qrContent.text = displayString
                        val vCard = VCard()
                        vCard.name = data.fullName
                        vCard.phoneNumber = data.phnNumber
                        vCard.email = data.emailId
                        // The image encodes a vCard built from the same three fields, not the
                        // displayed string.
                        val myFile = QRCode.from(vCard)
                            .withSize(500, 500)//w:500 h:500 (in pixels)
                            .withColor(
                                ContextCompat.getColor(context, R.color.black),
                                ContextCompat.getColor(context, R.color.white)
                            ) //custom color for qr-code
                            .file()
                        // The path is stored on the list entry itself, so it travels with the
                        // entry when the row is tapped and the entry is sent as the DATA extra.
                        data.filePath = myFile.absolutePath
                        val myBitmap = BitmapFactory.decodeFile(myFile.absolutePath)
                        holder.qrImage.setImageBitmap(myBitmap);
                    }
                    2 -> {
                        holder.qrType.setImageResource(R.drawable.link)
                        holder.qrContent.text = data.url
                        val myFile = QRCode.from(data.url)
                            .withSize(500, 500)//w:500 h:500 (in pixels)
                            .withColor(
                                ContextCompat.getColor(context, R.color.black),
                                ContextCompat.getColor(context, R.color.white)
                            )//custom color for qr-code
                            .file()
                        data.filePath = myFile.absolutePath
                        val myBitmap = BitmapFactory.decodeFile(myFile.absolutePath)
                        holder.qrImage.setImageBitmap(myBitmap);
                    }
                    else -> {
                        holder.qrType.setImageResource(R.drawable.text)
                        holder.qrContent.text = data.text
                        val myFile = QRCode.from(data.text)
                            .withSize(500, 500)//w:500 h:500 (in pixels)
                            .withColor(
                                ContextCompat.getColor(context, R.color.black),
                                ContextCompat.getColor(context, R.color.white)
                            ) //custom color for qr-code
                            .file()
                        data.filePath = myFile.absolutePath
                        val myBitmap = BitmapFactory.decodeFile(myFile.absolutePath)
                        holder.qrImage.setImageBitmap(myBitmap);
                    }
                }
                // The listener captures this position's entry and is replaced on every bind.
                holder.itemView.setOnClickListener {
                    val intent = Intent(context, DisplayResultActivity::class.java)
                    // Passing the entry as an extra needs QrData to be Parcelable or Serializable.
                    intent.putExtra("DATA", data)
                    intent.putExtra("history", true)
                    context.startActivity(intent)
                }
            } else {
                holder.dateText.visibility = View.VISIBLE
                holder.itemLayout.visibility = View.GONE
                // Header rows drop the listener so a recycled holder does not still open the
                // previous row's entry.
                holder.itemView.setOnClickListener(null)
                holder.dateText.text = data.msg
            }
        } catch (e : Exception){
            e.printStackTrace()
        }
    }

    /**
     * Looks up the row's views once per holder so every bind reuses them.
     */
    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var qrType: ImageView = view.findViewById(R.id.qrType)
        var qrImage: ImageView = view.findViewById(R.id.qrImage)
        var qrContent: TextView = view.findViewById(R.id.qrContent)
        var itemLayout: View = view.findViewById(R.id.itemLayout)
        var dateText: TextView = view.findViewById(R.id.dateText)
    }
}
