package com.jallebex.twirrylibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jallebex.twirrylibrary.fetch.HttpConnection;
import com.jallebex.twirrylibrary.fetch.PostValues;
import com.sun.net.httpserver.HttpServer;

import linkcollection.LinkServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

/** The login chain and the form poster it uses, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /** The caller's layout: two text fields and a login button. */
    public static class LoginActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            LinearLayout layout = new LinearLayout(this);
            // The check id < 3 makes ids 1 and 2 text fields and id 3 the button, the same ids
            // later passed to setAuthentication.
            for (int id = 1; id <= 3; id++) {
                android.widget.TextView view = id < 3 ? new EditText(this) : new Button(this);
                view.setId(id);
                layout.addView(view);
            }
            setContentView(layout);
        }
    }

    private HttpServer backend;
    private String base;

    @Before
    public void startBackend() throws Exception {
        // The data file holds one user (demo/secret) and no links, so after one addLink the new
        // link is at index 0 of fetchLink.
        Path data = Files.writeString(Files.createTempFile("users", ".json"),
                "{\"users\":[{\"username\":\"demo\",\"password\":\"secret\"}],\"links\":[]}");
        // Port 0 lets the system pick a free port, and base is built from the port actually bound.
        backend = LinkServer.start(0, data);
        base = "http://127.0.0.1:" + backend.getAddress().getPort() + "/linkcollection/";
    }

    @After
    public void stopBackend() {
        // Each test gets its own server, so links added in one test never reach another.
        backend.stop(0);
    }

    private static Object[] login(String path, String username, String password) throws InterruptedException {
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AtomicReference<Object[]> answer = new AtomicReference<>();
        // The callback stores error and result as one two-element array, so a null array still
        // means no answer has arrived yet.
        Jallebex.setContext(activity).startSession(path).setAuthentication(1, 2, 3).enableMultiDevice(false)
                .Start((e, obj) -> answer.set(new Object[]{e, obj}));
        ((EditText) activity.findViewById(1)).setText(username);
        ((EditText) activity.findViewById(2)).setText(password);
        // The click starts the login request, using the texts set in fields 1 and 2.
        activity.findViewById(3).performClick();
        // This polls every 20 ms for up to 10 s. Each round advances Robolectric's main looper by
        // 20 ms so that tasks posted to it run, and without this the callback might never fire.
        for (long end = System.currentTimeMillis() + 10_000; answer.get() == null; Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no answer");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return answer.get();
    }

    @Test
    public void theLoginButtonPostsTheFieldsAndHandsOnTheAnswer() throws Exception {
        // Correct credentials give no error, status true and the username echoed back.
        Object[] right = login(base + "login/", "demo", "secret");
        assertNull(right[0]);
        assertTrue(((JSONObject) right[1]).getBoolean("status"));
        assertEquals("demo", ((JSONObject) right[1]).getString("username"));

        // A wrong password is still a normal answer with status false, not an exception.
        Object[] wrong = login(base + "login/", "demo", "guess");
        assertNull(wrong[0]);
        assertEquals(false, ((JSONObject) wrong[1]).getBoolean("status"));
    }

    @Test
    public void aLoginWhereNothingListensGetsTheException() throws Exception {
        // Port 1 on loopback is expected to have no listener, so the connection fails and the
        // error reaches the callback while the result stays null.
        Object[] answer = login("http://127.0.0.1:1/login/", "demo", "secret");
        assertTrue(answer[0] instanceof java.io.IOException);
        assertNull(answer[1]);
    }

    @Test
    public void theFormPosterEncodesValuesAndReturnsTheBody() throws Exception {
        AtomicReference<String> body = new AtomicReference<>();
        // call() returns the response body and also passes it to the callback, which is why the
        // two are compared.
        String result = new HttpConnection(base + "addLink/", (e, r) -> body.set(r),
                Arrays.asList(new PostValues("header", "a b&c=d"), new PostValues("url", "http://x/?q=1"))).call();
        assertEquals(result, body.get());
        assertTrue(new JSONObject(result).getBoolean("status"));
        // An empty value list posts an empty form, and fetchLink returns every stored link.
        JSONObject link = new JSONObject(new HttpConnection(base + "fetchLink/", (e, r) -> {}, Arrays.asList()).call())
                .getJSONArray("links").getJSONObject(0);
        // The space, & and = coming back intact show that names and values are URL-encoded, so &
        // and = inside a value do not split the form.
        assertEquals("a b&c=d", link.getString("header"));
        assertEquals("http://x/?q=1", link.getString("description"));
    }
}
