package com.garvozo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.Backend;

import com.garvozo.utils.SharedPreferencesUtil;
import com.garvozo.utils.http.HttpUtils_2;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

/** Base of the app's tests: one in-process backend for the JVM, the app pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static Backend backend;

    @Before
    public void pointAppAtBackend() throws IOException {
        if (backend == null) {
            backend = Backend.start(0);
        }
        System.setProperty("garvozo.baseUrl", backend.baseUrl());
    }

    /**
     * Lets every reply still on its way land while its screens live: a reply landing after its
     * screen is destroyed, or in the next test, would reach a fragment with no activity.
     */
    @After
    public void settle() throws Exception {
        Field f = HttpUtils_2.class.getDeclaredField("executor");
        f.setAccessible(true);
        ThreadPoolExecutor requests = (ThreadPoolExecutor) f.get(null);
        // Quiet once no request runs and no reply waits. A reply run by idle() may start a request
        // that the pool doesn't count at once, so each look follows a pause.
        await(() -> {
            Thread.sleep(10);
            return requests.getActiveCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle();
        });
    }

    /** Leaves the prefs as a login of this member leaves them. */
    protected Map<String, Object> loginAs(String uid) {
        Map<String, Object> m = backend.store.members.get(uid);
        android.content.Context c = RuntimeEnvironment.getApplication();
        SharedPreferencesUtil.saveData(c, "type", true);
        SharedPreferencesUtil.saveData(c, "username", m.get("username"));
        SharedPreferencesUtil.saveData(c, "password", m.get("password"));
        SharedPreferencesUtil.saveData(c, "uid", uid);
        SharedPreferencesUtil.saveData(c, "uuid", m.get("uuid"));
        SharedPreferencesUtil.saveData(c, "cid", m.get("s_cid"));
        SharedPreferencesUtil.saveData(c, "gender", m.get("gender"));
        return m;
    }

    /** Runs the main looper until {@code cond} holds; fails after ten seconds. */
    protected void await(Callable<Boolean> cond) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not reached in 10 s");
            }
            Thread.sleep(10);
        }
    }
}
