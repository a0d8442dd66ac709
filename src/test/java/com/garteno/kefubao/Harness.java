package com.garteno.kefubao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elterel.base.BaseConfig;
import com.elterel.base.util.ACache;
import com.elterel.base.view.FormEditView;
import com.garteno.kefubao.activity.LoginActivity;
import com.garteno.kefubao.activity.MainActivity;
import com.garteno.kefubao.app.AppSession;
import com.garteno.kefubao.db.BaseSQLite;
import com.garteno.kefubao.db.ChatProvider;
import com.garteno.kefubao.meta.resp.UserLoginResp;
import com.garteno.kefubao.stubserver.Records.Agent;
import com.garteno.kefubao.stubserver.StubServer;
import com.hyphenate.chat.EMClient;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Shared by the tests: the stub server (fresh seed records for each test), waiting for HTTP answers
 * on the main looper, following the activities the app starts, and the app's process-wide state
 * dropped after each test as a new process would have it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Harness {
    /**
     * Started once and kept for the whole JVM. Each test gets the same server, with its records
     * put back to the seed values by reset.
     */
    protected static StubServer server;

    @Before
    public void seedServer() {
        // Port 0 lets the system pick any free port, so the base URL is only known after start.
        if (server == null) {
            server = StubServer.start(0);
        }
        // Without the reset, records changed by an earlier test (passwords, names, pictures) would
        // carry into this one.
        server.reset();
        // Points the app at this server before any activity is built, because the URL depends on
        // the port picked.
        BaseConfig.setServer(server.baseUrl());
    }

    @After
    public void endProcess() throws Exception {
        // Replaced by an empty body rather than left holding the logged-in user, as a fresh
        // process would have it.
        AppSession.sUserInfo = new UserLoginResp.Response_Body();
        // These handles live in static fields and outlive the test. Closing them lets the next
        // test open its own.
        BaseSQLite.freeDatabases();
        ChatProvider.mOpenHelper.close();
        // The chat client is a process-wide singleton, so its login would otherwise carry into the
        // next test.
        EMClient.getInstance().logout(true);
        ((List<?>) field(EMClient.getInstance().chatManager(), "listeners")).clear();
        // With the default instance set to null, the next getDefault builds a new bus, which drops
        // every subscriber from this test.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /**
     * Looks only at fields declared on the owner's own class, not on its superclasses. A missing
     * name throws NoSuchFieldException.
     */
    static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /**
     * Runs the main looper until done holds: answers come back from OkHttp's threads, and the
     * looper's clock moves on 50 ms a round so that delayed posts run too.
     */
    protected static void await(BooleanSupplier done) {
        // Ten seconds of wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Moves the looper clock on and runs whatever became due, including replies posted by
            // the network threads.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // Gives the network threads real time to answer, since idling the looper alone
                // does not wait for them.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static <T extends Activity> T open(Class<T> cls) {
        return open(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return build(cls, intent).get();
    }

    /** Like open, keeping the controller for the activity's later lifecycle. */
    protected static <T extends Activity> ActivityController<T> build(Class<T> cls, Intent intent) {
        // setup runs the activity through create, start, resume and visible. The window then gets
        // focus, as on a device.
        return Robolectric.buildActivity(cls, intent).setup().windowFocusChanged(true);
    }

    /** Waits until the app starts an activity and gives its intent. */
    protected static Intent nextStarted() {
        // A one-element array, so the lambda can hand out the intent it found.
        final Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each started activity is seen
        // only once.
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Waits until the app starts an activity, checks its class and gives its intent. */
    protected static Intent started(Class<?> cls) {
        Intent next = nextStarted();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Waits until the app starts an activity, checks its class and opens it. */
    protected static <T extends Activity> T follow(Class<T> cls) {
        return open(cls, started(cls));
    }

    /** Logs in through the login screen, as a user does, and opens the main screen it starts. */
    protected static MainActivity login(String servnum, String password) {
        return loginKeepingMain(servnum, password).get();
    }

    /** Like login, keeping the main screen's controller for its lifecycle. */
    protected static ActivityController<MainActivity> loginKeepingMain(String servnum, String password) {
        LoginActivity activity = open(LoginActivity.class);
        type(activity, R.id.account, servnum);
        type(activity, R.id.password, password);
        activity.attemptLogin(null);
        // Main must be built from the intent that login started, so it sees the same extras.
        ActivityController<MainActivity> main = build(MainActivity.class, started(MainActivity.class));
        // Login counts as done only once merchant_info is in the cache, so tests can read it
        // without waiting again.
        await(() -> ACache.get().getAsString("merchant_info") != null);
        return main;
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void type(Activity activity, int id, String text) {
        TextView view = activity.findViewById(id);
        assertNotNull(view);
        // The focus is also recorded on the shadow, so code that asks for the current focus sees
        // the field being typed into.
        view.requestFocus();
        shadowOf(activity).setCurrentFocus(view);
        view.setText(text);
    }

    /** The text of a TextView or FormEditView in view. */
    protected static String text(View view, int id) {
        View v = view.findViewById(id);
        // Any view that is not a FormEditView must be a TextView; otherwise the cast throws.
        return v instanceof FormEditView ? String.valueOf(((FormEditView) v).getText()) : ((TextView) v).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Waits until the list shows row position (laying it out if it has not since a change) and gives its view. */
    protected static View row(RecyclerView list, int position) {
        await(() -> {
            if (list.findViewHolderForAdapterPosition(position) == null) {
                // Lays the list out at a fixed 480 by 1600 px so rows get bound. A position that
                // does not fit in that height never appears, and the wait times out.
                list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 480, 1600);
            }
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The server's agent with this userid or servnum, or null. */
    protected static Agent agent(String useridOrServnum) {
        // Returns the first match. A userid match and a servnum match count the same.
        for (Agent a : server.agents) {
            if (a.userid.equals(useridOrServnum) || a.servnum.equals(useridOrServnum)) {
                return a;
            }
        }
        return null;
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
    }
}
