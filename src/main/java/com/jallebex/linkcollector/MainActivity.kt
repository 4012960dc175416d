/*
 * Shows a list of links kept in a local table named links, refreshed from a remote server, with
 * banner and interstitial ads around it. On start the activity draws whatever the table already
 * holds, then fetchLinks asks the server for the full list. On success it empties the table,
 * inserts the new rows and only then reads them back through readAll into dataToDisplay and
 * displayLinks. dataToDisplay is the shared state: row binding, clicks and deletes all index it by
 * adapter position, so it has to match what the recycler view shows. Long-pressing a row asks the
 * server to delete it and swaps in the list the server returns.
 */
package com.jallebex.linkcollector

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.koushikdutta.async.future.FutureCallback
import com.koushikdutta.ion.Ion
import com.jallebex.twirrylibrary.Jallebex
import com.jallebex.twirrylibrary.database.finalizers.Delete
import com.jallebex.twirrylibrary.database.finalizers.Insert
import com.jallebex.twirrylibrary.database.finalizers.ReadJSONArray
import com.jallebex.twirrylibrary.recyclerview.doers.JallebexRecyclerView
import com.jallebex.twirrylibrary.recyclerview.finalizers.Event
import java.util.Timer
import java.util.TimerTask
import kotlinx.android.synthetic.main.activity_main.*
import org.json.JSONArray
import org.json.JSONObject

/**
 * Acts as its own pull-to-refresh listener, so a swipe on the refreshing layout reruns fetchLinks.
 */
class MainActivity : AppCompatActivity(), SwipeRefreshLayout.OnRefreshListener {
    companion object {
        /** The link backend's address; the system property linkcollection.server points it elsewhere. */
        val server: String
            get() = System.getProperty("linkcollection.server", "http://203.0.113.10/linkcollection/")
    }

    override fun onRefresh() {
        fetchLinks()
    }

    /**
     * Null until displayLinks first runs, which is why deleteThis reaches it with a safe call.
     */
    private var jallebex: JallebexRecyclerView? = null
    /**
     * Starts as an empty array so binding and clicks never see null; readAll and deleteThis
     * replace it whole rather than editing it.
     */
    var dataToDisplay: JSONArray = JSONArray()
    lateinit var mAdViewBottom: AdView
    private lateinit var mInterstitialAd: InterstitialAd
    private lateinit var timer: Timer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setSupportActionBar(toolbar)

        // The interstitial is loaded once here, and the timer below shows it only when isLoaded
        // reports true.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000")
        mAdViewBottom = findViewById(R.id.adViewBottom)
        mInterstitialAd = InterstitialAd(this)
        mAdViewBottom.loadAd(AdRequest.Builder().build())
        mInterstitialAd.adUnitId = "ca-app-pub-0000000000000000/0000000000"
        mInterstitialAd.loadAd(AdRequest.Builder().build())


        // One AddLink instance is reused for every fab tap and shown under the tag add-link.
        val addLinks=AddLink()
        refreshing.setOnRefreshListener(this)
        fab.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                addLinks.show(supportFragmentManager,"add-link")
            }
        })
        // readAll draws the cached rows at once, and fetchLinks replaces them when the server
        // answers, so the list can be drawn twice on start.
        readAll()
        fetchLinks()

        // Every minute: reload the banner and show the interstitial if it is ready; cancelled in onDestroy
        timer = Timer()
        // Delay 0 and period 1000 * 60 = 60000 ms, so the first tick runs at once; TimerTask runs
        // on the timer's own thread, so each ad call is posted back with runOnUiThread.
        timer.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                runOnUiThread {
                    mAdViewBottom.loadAd(AdRequest.Builder().build())
                }
                runOnUiThread {
                    if (mInterstitialAd.isLoaded) {
                        mInterstitialAd.show()
                    } else {
                        Log.d("TAG", "The interstitial wasn't loaded yet.")
                    }
                }
            }
        }, 0, (1000 * 60).toLong())
    }

    override fun onDestroy() {
        // Cancelling stops further ticks from posting ad calls to a destroyed activity.
        timer.cancel()
        super.onDestroy()
    }


    /**
     * Expects a reply object with a boolean status and a links array. The table is cleared first,
     * and the insert starts from the delete's completion, so the old rows are gone before the new
     * ones arrive. A status of false leaves table and list as they were, a parse error or missing
     * key shows a toast, and a network error only stops the spinner.
     */
    fun fetchLinks() {
        refreshing.isRefreshing = true
        Ion.with(this)
                .load(server + "fetchLink/")
                .asString()
                .setCallback(object : FutureCallback<String> {
                    override fun onCompleted(e: Exception?, result: String?) {
                        // The spinner stops on every outcome, before the result is examined.
                        refreshing.isRefreshing = false
                        if (e == null) {
                            Log.d("result=>", result)
                            try {
                                val json = JSONObject(result)

                                if (json.getBoolean("status")) {
                                    Jallebex.setContext(this@MainActivity)
                                            .iniDatabase("app")
                                            .delete()
                                            .fromTable("links")
                                            .execute(object : Delete {
                                                override fun onComplete(e: java.lang.Exception?, rowId: Long) {
                                                    // Each dataMap names the same key on both sides, so
                                                    // the fields id, header, icon and description carry
                                                    // over unchanged.
                                                    Jallebex.setContext(this@MainActivity)
                                                            .iniDatabase("app")
                                                            .insert(json.getJSONArray("links"))
                                                            .dataMap("id", "id")
                                                            .dataMap("header", "header")
                                                            .dataMap("icon", "icon")
                                                            .dataMap("description", "description")
                                                            .intoTable("links")
                                                            .execute(object : Insert {
                                                                // readAll is called from here because the insert
                                                                // finishes asynchronously, after execute has
                                                                // returned.
                                                                override fun onComplete(e: java.lang.Exception?, rowId: Long) {
                                                                    readAll()
                                                                }

                                                                override fun onInsert(e: java.lang.Exception?, rowId: Long) {

                                                                }

                                                            })
                                                }

                                            })
                                }
                            } catch (e: Exception) {
                                Toast.makeText(this@MainActivity, "Links not Available", Toast.LENGTH_LONG).show()
                            }
                        }
                    }
                })
    }

    /**
     * Reads every row of links as a JSONArray and, on success, makes it the displayed data and
     * rebuilds the list; on error nothing changes.
     */
    fun readAll() {
        Jallebex.setContext(this)
                .iniDatabase("app")
                .readAll()
                .fromTable("links")
                .asJSONArray()
                .execute(object : ReadJSONArray {
                    override fun onComplete(e: java.lang.Exception?, result: JSONArray?) {
                        if (e == null) {
                            dataToDisplay = result!!
                            displayLinks()
                        }
                    }
                })
    }

    /**
     * Builds a new binding over the current dataToDisplay on each call. The header text is mapped
     * straight from the row, while the description and icon are filled in by onBindItem.
     */
    fun displayLinks() {
        this.jallebex = Jallebex.setContext(this)
                .load(dataToDisplay)
                .setSingleLayout(R.layout.unit_group_view, true)
                .dataMapTextView(R.id.header, "header")
                .intoRecyclerView(R.id.links)
                .getEvents(object : Event {
                    override fun onBindItem(view: View, position: Int) {
                        // The description column holds the link itself; the same value is sent to
                        // the server, opened on click and used as the row's tag.
                        val url = dataToDisplay.getJSONObject(position).getString("description")
                        // a recycled row may show another link by the time the answer comes
                        view.tag = url
                        Ion.with(this@MainActivity)
                                .load(server + "getLinkDesc/")
                                .setBodyParameter("url", url)
                                .asString()
                                .setCallback(object : FutureCallback<String> {
                                    override fun onCompleted(e: java.lang.Exception?, result: String?) {
                                        // A failed request leaves the text as it was. A body that
                                        // is not JSON or lacks status shows the fallback text, and
                                        // status false also leaves the text unchanged.
                                        if (e == null && view.tag == url) {
                                            Log.e("Sent=>", "{url=>" + url + "}")
                                            Log.e("Received=>", result)
                                            try {
                                                val d = JSONObject(result)
                                                if (d.getBoolean("status")) {
                                                    view.findViewById<TextView>(R.id.description).text =
                                                            d.getString("description")
                                                }
                                            } catch (e: Exception) {
                                                view.findViewById<TextView>(R.id.description).text =
                                                        "Name not Available"
                                            }

                                        }
                                    }
                                })
                        // The icon loads on each bind without the tag check; Glide ties the load
                        // to the ImageView, so a newer bind takes over that view.
                        Glide.with(this@MainActivity)
                                .load(dataToDisplay.getJSONObject(position).getString("icon"))
                                .into(view.findViewById<ImageView>(R.id.icon_whatsap))
                    }

                    override fun onLongClick(view: View?, position: Int) {
                        deleteThis(position)
                    }

                    override fun onClick(view: View?, position: Int) {
                        // Opens the link with an implicit VIEW intent; if no app can handle the
                        // URI, startActivity throws and the toast appears instead.
                        val uris = Uri.parse(dataToDisplay.getJSONObject(position).getString("description"))
                        val intents = Intent(Intent.ACTION_VIEW, uris)
                        try {
                            startActivity(intents)
                        } catch (e: Exception) {
                            Toast.makeText(this@MainActivity, "Invalid Link", Toast.LENGTH_LONG).show()
                        }
                    }
                })
    }



    /**
     * Sends the row's id to deleteLink/. On status true, the reply's links array replaces
     * dataToDisplay, and only the slot at position is announced as removed; with 5 rows and
     * position 2, the view animates slot 2 away.
     */
    private fun deleteThis(position: Int) {
        refreshing.isRefreshing = true
        Ion.with(this)
                .load(server + "deleteLink/")
                .setBodyParameter("id",dataToDisplay.getJSONObject(position).getString("id"))
                .asString()
                .setCallback(object : FutureCallback<String> {
                    override fun onCompleted(e: java.lang.Exception?, result: String?) {
                        refreshing.isRefreshing = false
                        if (e == null)
                            // A bad reply or missing key ends in the empty catch with no message,
                            // leaving the list unchanged.
                            try {
                                val json = JSONObject(result)
                            if (json.getBoolean("status")){
                                // The where id is read while this chain is built, before
                                // dataToDisplay is reassigned below, so it still names the pressed
                                // row.
                                Jallebex.setContext(this@MainActivity)
                                        .iniDatabase("app")
                                        .delete()
                                        .where("id",dataToDisplay.getJSONObject(position).getString("id"))
                                        .fromTable("links")
                                        .execute(object : Delete {
                                            override fun onComplete(e: Exception?, rowId: Long) {}
                                        })
                                dataToDisplay=json.getJSONArray("links")
                               jallebex?.setNewLoad(dataToDisplay)?.notifyItemRemoved(position)
                            }
                            }catch (e:Exception){}
                    }
                })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menus, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Hands a fixed plain-text message to any app that accepts text; returning true marks
            // the item as handled.
            R.id.action_share -> {
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/plain"
                val shareBody = "Hi friends i found awesome app Whatsappgroups Now you can Join Unlimited groups. check here https://share.example/app "
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
                startActivity(shareIntent)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

}
