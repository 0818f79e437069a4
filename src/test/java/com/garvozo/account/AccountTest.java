package com.garvozo.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garvozo.AppTest;
import com.garvozo.R;
import com.garvozo.activity.user.CommonItemActivity;
import com.garvozo.utils.http.HttpResponseHandler;
import com.garvozo.utils.http.HttpUtils_2;

import org.json.JSONObject;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** Helpers of the account tests; members they add have phones starting 1390000 and are dropped after. */
abstract class AccountTest extends AppTest {

    @After
    public void dropTestMembers() {
        synchronized (backend.store) {
            backend.store.members.values().removeIf(m -> String.valueOf(m.get("username")).startsWith("1390000"));
            backend.store.codes.keySet().removeIf(k -> k.startsWith("1390000"));
        }
    }

    /** A member (a copy of seed member 100007) with this phone and password "123456". */
    Map<String, Object> addMember(String phone) {
        synchronized (backend.store) {
            Map<String, Object> m = new LinkedHashMap<String, Object>(backend.store.members.get("100007"));
            m.put("uid", backend.store.newId());
            m.put("username", phone);
            backend.store.members.put((String) m.get("uid"), m);
            return m;
        }
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Builds the activity that {@code from} started last, checking its type. */
    <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks the view and waits for the message box that follows; returns its message. */
    String clickForAlert(Activity a, int id) throws Exception {
        ShadowAlertDialog.reset();
        a.findViewById(id).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /** Clicks the row, picks {@code label} in the CommonItemActivity it opens, and hands the result back. */
    static void pick(Activity a, int rowId, String label) {
        a.findViewById(rowId).performClick();
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).getNextStartedActivity();
        Activity list = open(CommonItemActivity.class, started.intent);
        ListView lv = (ListView) list.findViewById(R.id.lst_item);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            if (label.equals(((TextView) row.findViewById(R.id.tv_content)).getText().toString())) {
                lv.performItemClick(row, i, i);
                break;
            }
        }
        assertTrue(label, list.isFinishing());
        shadowOf(a).receiveResult(started.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }

    /** Clicks the row and returns the wheel dialog it shows. */
    static AlertDialog dialogOf(Activity a, int rowId) {
        ShadowAlertDialog.reset();
        a.findViewById(rowId).performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Drags the view slowly by {@code dy} px and lets it settle. */
    static void drag(View v, float dy) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 200, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 10, 200 + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 10, 200 + dy, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** What a handler was told: "success", "error" or "failure", the tag, the status and the data. */
    static class Reply implements HttpResponseHandler {
        volatile String kind, tag;
        int status;
        Object data;

        @Override
        public void onSuccess(String tag, Object data) {
            this.data = data;
            this.tag = tag;
            kind = "success";
        }

        @Override
        public void onError(int status, String tag, String msg) {
            this.status = status;
            this.data = msg;
            this.tag = tag;
            kind = "error";
        }

        @Override
        public void onFailure(int status, String tag) {
            this.status = status;
            this.tag = tag;
            kind = "failure";
        }
    }

    Reply await(Reply r) throws Exception {
        await(() -> r.kind != null);
        return r;
    }

    /** GETs the route with {@code key, value, ...} and returns the JSON reply. */
    JSONObject get(String route, String... kv) throws Exception {
        Map<Object, Object> params = new HashMap<Object, Object>();
        for (int i = 0; i < kv.length; i += 2) {
            params.put(kv[i], kv[i + 1]);
        }
        Reply r = new Reply();
        HttpUtils_2.get(route, params, r);
        return (JSONObject) await(r).data;
    }
}
