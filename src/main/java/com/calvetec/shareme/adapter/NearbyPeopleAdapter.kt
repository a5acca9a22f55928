/*
 * Shows nearby devices as avatar tiles. Each device is stored as a JSON string in deviceList, with
 * its address at the same index in addressList. addDevice reads the JSON's userId and uses idList
 * to either replace a device it has seen before in place or append a new one, so repeated adds for
 * one userId keep one tile. A tap passes the JSON and the address to the OnNearbyPeopleClick
 * listener.
 */
package com.calvetec.shareme.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.calvetec.shareme.R
import com.calvetec.shareme.databinding.NewAvatarLayoutBinding
import com.calvetec.shareme.listeners.OnNearbyPeopleClick

import org.json.JSONObject

class NearbyPeopleAdapter(private var deviceList: ArrayList<String>, private var addressList: ArrayList<String>, private val listener : OnNearbyPeopleClick): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // Maps a device's userId to its index in deviceList/addressList
    private var idList = HashMap<String, Int>()
    class AvatarViewHolder(val view :NewAvatarLayoutBinding) : RecyclerView.ViewHolder(view.root){

    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: NewAvatarLayoutBinding =
            DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.new_avatar_layout, parent, false)
        return AvatarViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as AvatarViewHolder
        // Parsed again on each bind; if the avatarId or name key is missing, getInt or getString
        // throws JSONException.
        var obj = JSONObject(deviceList[position])
        h.view.avatarIcon.setImageResource(getAvatar(obj.getInt("avatarId")))
        h.view.avatarText.text = obj.getString("name")
        h.view.avatarText.setTextColor(Color.BLACK)
        holder.itemView.setOnClickListener {
            listener.onAvatarClick(obj.toString(), addressList[position])
        }
    }

    override fun getItemCount(): Int {
        return deviceList.size
    }

    /**
     * Ids 1 to 7 map to their own avatar drawables; any other id, such as 0 or 9, falls back to
     * the eighth avatar.
     */
    private fun getAvatar(avatarId: Int): Int {
        when (avatarId) {
            1 -> return R.drawable.ic_myavatar
            2 -> return R.drawable.ic_myavatar_2
            3 -> return R.drawable.ic_myavatar_3
            4 -> return R.drawable.ic_myavatar_4
            5 -> return R.drawable.ic_myavatar_5
            6 -> return R.drawable.ic_myavatar_6
            7 -> return R.drawable.ic_myavatar_7
            else -> return R.drawable.ic_myavatar_8
        }
    }

    fun addDevice(deviceContent: String, deviceAddress: String){
        var obj = JSONObject(deviceContent)
        if(idList.containsKey(obj.getString("userId"))){
            val index = idList[obj.getString("userId")]!!
            deviceList[index] = deviceContent
            addressList[index] = deviceAddress
        }else{
            deviceList.add(deviceContent)
            addressList.add(deviceAddress)
            // The new entry sits at the end, so its index is size - 1, for example 3 once the list
            // grows from 3 to 4 entries.
            idList[obj.getString("userId")] = deviceList.size - 1
        }
        // A full refresh, because the change may be an update at any index or an append.
        notifyDataSetChanged()
    }
}
