package com.calvetec.shareme.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calvetec.shareme.R
import com.calvetec.shareme.adapter.HistoryDateAdapter
import com.calvetec.shareme.model.HistoryModel

import java.util.ArrayList
import java.util.LinkedHashMap

class HistoryListFragment : Fragment() {

    var type: String = ""
    var files: ArrayList<HistoryModel> = ArrayList()

    /**
     * Not a factory: it fills this instance and returns it, so call it on a freshly constructed
     * fragment.
     */
    fun newInstance(type:String, files:ArrayList<HistoryModel>): HistoryListFragment {
        this.type = type
        this.files = files
        return this@HistoryListFragment
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_history_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.findViewById<RecyclerView>(R.id.rvHistory)
        val noHistory = view.findViewById<LinearLayout>(com.sharekaro.shareit.R.id.noHistory)

        val hashMap = LinkedHashMap<String, ArrayList<HistoryModel>>()   //create a map to store the data in key value pairs

        val dataList = files

        // Groups items by dateString; each group keeps the input order of its items.
        for (b in dataList) {
            var modelList = hashMap[b.dateString]  //check if a list already exists in the map for the date of the current item
            if (modelList == null) {
                //if there is no list for the key, create a new list associated with the key
                modelList = ArrayList()
                hashMap[b.dateString] = modelList
            }
            //add the item to the list associated with the key
            modelList.add(b)
        }

        // Keys are sorted as plain strings, character by character, so the order is chronological
        // only if the dateString format sorts that way. The first-seen order kept by the
        // LinkedHashMap is lost here.
        val sortedMap: Map<String, List<HistoryModel>> = hashMap.toSortedMap()

        // With no files the placeholder is shown and the RecyclerView gets no adapter.
        if (files.isEmpty()) {
            noHistory.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
        } else {
            noHistory.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            val adapter = type?.let {
                HistoryDateAdapter(
                    recyclerView.context,
                    it, sortedMap
                )
            }
            recyclerView.adapter = adapter
        }
    }
}
