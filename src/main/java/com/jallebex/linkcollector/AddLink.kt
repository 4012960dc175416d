package com.jallebex.linkcollector

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import com.koushikdutta.async.future.FutureCallback
import com.koushikdutta.ion.Ion
import org.json.JSONObject

/**
 * The + button's dialog: posts a header and a link to the backend's addLink/, then has
 * MainActivity fetch the list again.
 */
class AddLink : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.add_link, container, false)
        view.findViewById<View>(R.id.add).setOnClickListener {
            Ion.with(context)
                    .load(MainActivity.server + "addLink/")
                    .setBodyParameter("header", view.findViewById<EditText>(R.id.link_header).text.toString())
                    .setBodyParameter("url", view.findViewById<EditText>(R.id.link_url).text.toString())
                    .asString()
                    .setCallback(object : FutureCallback<String> {
                        override fun onCompleted(e: Exception?, result: String?) {
                            if (e == null) {
                                try {
                                    val json = JSONObject(result)
                                    if (json.getBoolean("status")) {
                                        val main = activity as MainActivity
                                        dismiss()
                                        main.fetchLinks()
                                    } else {
                                        Toast.makeText(context, json.getString("message"), Toast.LENGTH_LONG).show()
                                    }
                                } catch (e: Exception) {
                                }
                            }
                        }
                    })
        }
        return view
    }
}
