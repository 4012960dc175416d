package com.jallebex.twirrylibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallebex.linkcollector.R;
import com.jallebex.twirrylibrary.recyclerview.doers.JallebexRecyclerView;
import com.jallebex.twirrylibrary.recyclerview.finalizers.Event;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** Binding a list: Jallebex.setContext(activity).load(…)…intoRecyclerView(…).getEvents(…). */
@RunWith(RobolectricTestRunner.class)
public class ListBindingTest {

    /** The caller's screen: one RecyclerView. */
    public static class ListActivity extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            RecyclerView list = new RecyclerView(this);
            list.setId(R.id.links);
            FrameLayout frame = new FrameLayout(this);
            frame.addView(list, new FrameLayout.LayoutParams(-1, -2));
            setContentView(frame);
        }
    }

    static class Events implements Event {
        final List<String> calls = new ArrayList<>();

        @Override public void onClick(View v, int pos) {
            calls.add("click " + pos);
        }

        @Override public void onLongClick(View v, int pos) {
            calls.add("long " + pos);
        }

        @Override public void onBindItem(View view, int pos) {
            calls.add("bind " + pos);
        }
    }

    private static AppCompatActivity activity() {
        return Robolectric.buildActivity(ListActivity.class).setup().get();
    }

    private static RecyclerView list(AppCompatActivity activity) {
        return activity.findViewById(R.id.links);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static List<String> texts(RecyclerView list, int id) {
        idle();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        return texts;
    }

    @Test
    public void textComesFromAKeyANestedPathOrAStringArray() throws Exception {
        AppCompatActivity activity = activity();
        Jallebex.setContext(activity)
                .load(new JSONArray().put(new JSONObject().put("header", "one").put("info", new JSONObject().put("text", "first")))
                        .put(new JSONObject().put("header", "two").put("info", new JSONObject().put("text", "second"))))
                .setSingleLayout(R.layout.unit_group_view)
                .dataMapTextView(R.id.header, "header")
                .dataMapTextView(R.id.description, "info=>text")
                .intoRecyclerView(R.id.links).getEvents(new Events());
        assertEquals(Arrays.asList("one", "two"), texts(list(activity), R.id.header));
        assertEquals(Arrays.asList("first", "second"), texts(list(activity), R.id.description));

        Jallebex.setContext(activity).load(new JSONArray().put("plain").put("strings"))
                .setSingleLayout(R.layout.unit_group_view).dataMapTextView(R.id.header, "")
                .intoRecyclerView(list(activity)).getEvents(new Events());
        assertEquals(Arrays.asList("plain", "strings"), texts(list(activity), R.id.header));

        Jallebex.setContext(activity).load(Arrays.asList(new DatabaseTest.Link("model one", "u1"), new DatabaseTest.Link("model two", "u2")))
                .setSingleLayout(R.layout.unit_group_view).dataMapTextView(R.id.header, "header")
                .intoRecyclerView(R.id.links).getEvents(new Events());
        assertEquals(Arrays.asList("model one", "model two"), texts(list(activity), R.id.header));
    }

    @Test
    public void imagesComeFromAUrlOrADrawableByName() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        HttpServer site = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        site.createContext("/icon.png", exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(404, -1);
        });
        site.start();
        try {
            AppCompatActivity activity = activity();
            Jallebex.setContext(activity)
                    .load(new JSONArray().put(new JSONObject().put("icon", "http://127.0.0.1:" + site.getAddress().getPort() + "/icon.png")))
                    .setSingleLayout(R.layout.unit_group_view).dataMapImageView(R.id.icon_whatsap, "icon")
                    .intoRecyclerView(R.id.links).getEvents(new Events());
            for (long end = System.currentTimeMillis() + 10_000; requests.get() == 0; Thread.sleep(20)) {
                assertTrue("Glide fetched no image", System.currentTimeMillis() < end);
                idle();
            }
        } finally {
            site.stop(0);
        }

        AppCompatActivity activity = activity();
        Jallebex.setContext(activity)
                .load(new JSONArray().put(new JSONObject().put("name", "abc_btn_check_to_on_mtrl_000"))
                        .put(new JSONObject().put("name", "no_such_drawable")))
                .setSingleLayout(R.layout.unit_group_view).dataMapImageView(R.id.icon_whatsap, "=|drawable|name")
                .intoRecyclerView(R.id.links).getEvents(new Events());
        idle();
        List<Integer> drawn = new ArrayList<>();
        for (int i = 0; i < list(activity).getChildCount(); i++)
            drawn.add(shadowOf(((ImageView) list(activity).getChildAt(i).findViewById(R.id.icon_whatsap)).getDrawable())
                    .getCreatedFromResId());
        assertEquals(Arrays.asList(R.drawable.abc_btn_check_to_on_mtrl_000, R.drawable.ic_photo_missing_black_24dp), drawn);
    }

    @Test
    public void rowEventsReachTheEventWithTheirPosition() throws Exception {
        AppCompatActivity activity = activity();
        Events events = new Events();
        Jallebex.setContext(activity).load(new JSONArray().put(new JSONObject().put("header", "a")).put(new JSONObject().put("header", "b")))
                .setSingleLayout(R.layout.unit_group_view, true).dataMapTextView(R.id.header, "header")
                .intoRecyclerView(R.id.links).getEvents(events);
        idle();
        list(activity).getChildAt(1).performClick();
        list(activity).getChildAt(0).performLongClick();
        assertEquals(Arrays.asList("bind 0", "bind 1", "click 1", "long 0"), events.calls);
    }

    @Test
    public void setNewLoadWithNotifyChangesTheShownRows() throws Exception {
        AppCompatActivity activity = activity();
        JSONArray rows = new JSONArray().put(new JSONObject().put("header", "a")).put(new JSONObject().put("header", "b"));
        JallebexRecyclerView bound = Jallebex.setContext(activity).load(rows)
                .setSingleLayout(R.layout.unit_group_view).dataMapTextView(R.id.header, "header")
                .intoRecyclerView(R.id.links).getEvents(new Events());
        idle();
        bound.setNewLoad(new JSONArray(rows.toString()).put(new JSONObject().put("header", "c"))).notifyItemInserted(2);
        assertEquals(Arrays.asList("a", "b", "c"), texts(list(activity), R.id.header));
        JSONArray less = new JSONArray().put(new JSONObject().put("header", "b")).put(new JSONObject().put("header", "c"));
        bound.setNewLoad(less).notifyItemRemoved(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the removal animation
        assertEquals(Arrays.asList("b", "c"), texts(list(activity), R.id.header));
    }

    @Test
    public void aNestedListIsFilledFromEachRowsArray() throws Exception {
        AppCompatActivity activity = activity();
        JallebexRecyclerView inner = Jallebex.setContext(activity).load()
                .setSingleLayout(R.layout.unit_group_view).dataMapTextView(R.id.header, "")
                .intoRecyclerView(R.id.links).getEvents(new Events());
        inner.setNewLoad(new JSONArray().put("early")); // before any row is bound: no adapter yet
        Jallebex.setContext(activity)
                .load(new JSONArray().put(new JSONObject().put("items", new JSONArray().put("a1").put("a2")))
                        .put(new JSONObject().put("items", new JSONArray().put("b1"))))
                .setSingleLayout(R.layout.activity_main).dataMapRecyclerView(R.id.links, "items", inner)
                .intoRecyclerView(R.id.links).getEvents(new Events());
        // each row fills the list's height: two columns show both rows
        list(activity).setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        idle();
        List<List<String>> shown = new ArrayList<>();
        for (int i = 0; i < list(activity).getChildCount(); i++)
            shown.add(texts(list(activity).getChildAt(i).findViewById(R.id.links), R.id.header));
        assertEquals(Arrays.asList(Arrays.asList("a1", "a2"), Arrays.asList("b1")), shown);
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
