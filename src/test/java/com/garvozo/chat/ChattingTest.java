/*
 * Tests the chat screen and ExpressionUtil's face spans. Face keys such as "#=3.gif=#" stay in the
 * text, and each known key gets an ImageSpan over its characters. A sent message lands in
 * backend.store.chats. The other member's reply is injected through the backend's chat/sendMsg
 * route and waited for in the list. The list fills asynchronously, so the test waits on row counts
 * rather than asserting at once.
 */
package com.garvozo.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvozo.AppTest;
import com.garvozo.R;
import com.garvozo.activity.user.ChattingActivity;
import com.garvozo.utils.ExpressionUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

public class ChattingTest extends AppTest {

    /** J27: empty text refused, a face at the cursor, a message sent, the other's message polled in. */
    @Test
    public void chatSendsReceivesAndShowsFaces() throws Exception {
        // The sent chat is stored with fromid 100001, so this is the sending side.
        loginAs("100001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChattingActivity.class)
                .putExtra("tid", "100007").putExtra("nickname", "李娜").putExtra("imgurl", "");
        ActivityController<ChattingActivity> c = Robolectric.buildActivity(ChattingActivity.class, intent).setup();
        ChattingActivity a = c.get();
        EditText et = a.findViewById(R.id.chat_message_content_et);
        ListView list = a.findViewById(R.id.chat_message_listview);
        GridView faces = a.findViewById(R.id.faces_gv);

        // An empty box is refused with a toast, before anything is sent.
        a.findViewById(R.id.chat_message_content_send).performClick();
        assertEquals("说点什么吧！", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.chat_message_content_bq_bt).performClick();
        assertEquals(View.VISIBLE, faces.getVisibility());
        et.setText("ab");
        // With the cursor between "a" and "b", face item 3 is inserted at the cursor as
        // "#=3.gif=#" and shown as one ImageSpan.
        et.setSelection(1);
        faces.performItemClick(faces.getAdapter().getView(3, null, faces), 3, 3);
        assertEquals("a#=3.gif=#b", et.getText().toString());
        assertEquals(1, et.getText().getSpans(0, et.length(), ImageSpan.class).length);

        a.findViewById(R.id.chat_message_content_send).performClick();
        // Sending is asynchronous: wait for the row, then check that the box was cleared.
        await(() -> list.getCount() == 1);
        assertEquals("", et.getText().toString());
        // The sender's own row uses the mainimg view.
        assertNotNull(list.getAdapter().getView(0, null, list).findViewById(R.id.mainimg));
        List<Map<String, Object>> chats = backend.store.chats;
        Map<String, Object> sent = chats.get(chats.size() - 1);
        assertEquals("100001>100007:a#=3.gif=#b", sent.get("fromid") + ">" + sent.get("toid") + ":" + sent.get("content"));

        Map<String, Object> her = backend.store.members.get("100007");
        // Sends as 100007, using her uuid from the store and a URL-encoded message; opening the
        // stream is what makes the request.
        new URL(backend.baseUrl() + "chat/sendMsg?uid=100007&uuid=" + her.get("uuid") + "&tid=100001&msg="
                + URLEncoder.encode("你好#=7.gif=#", "UTF-8")).openStream().close();
        // The screen picks her message up by itself; the test only waits for the second row.
        await(() -> list.getCount() == 2);
        View row = list.getAdapter().getView(1, null, list);
        ImageView avatar = row.findViewById(R.id.otherimg); // she has no photo: the default one
        assertEquals(R.drawable.userphoto_default, shadowOf(avatar.getDrawable()).getCreatedFromResId());
        TextView content = row.findViewById(R.id.tv_chatcontent);
        assertEquals("你好#=7.gif=#", content.getText().toString());
        assertEquals(1, ((Spanned) content.getText()).getSpans(0, content.length(), ImageSpan.class).length);
        // Once the screen has received it, the store marks her message delivered.
        assertEquals(Boolean.TRUE, chats.get(chats.size() - 1).get("delivered"));
        // Runs the activity through pause, stop and destroy, so its lifecycle ends inside the
        // test.
        c.pause().stop().destroy();
    }

    /** Each well-formed key of a known face gets its face's span; the text stays as it was. */
    @Test
    public void expressionSpansCoverOnlyFaceKeys() {
        Context ctx = RuntimeEnvironment.getApplication();
        // Worked case: "#=0.gif=#" covers 1-10 and "#=134.gif=#" covers 11-22. "#=135.gif=#" gets
        // no span, and neither does the non-numeric "#=x.gif=#" or the trailing "#=5.gif=", which
        // has no closing "#".
        String text = "a#=0.gif=#b#=134.gif=##=135.gif=##=x.gif=##=5.gif=";
        SpannableString ss = ExpressionUtil.getSpannableString(ctx, text);
        assertEquals(text, ss.toString());
        ImageSpan[] spans = ss.getSpans(0, ss.length(), ImageSpan.class);
        assertEquals(2, spans.length);
        StringBuilder got = new StringBuilder();
        for (ImageSpan s : spans) {
            got.append(ss.getSpanStart(s)).append('-').append(ss.getSpanEnd(s)).append(':')
                    .append(shadowOf(s.getDrawable()).getCreatedFromResId() == R.drawable.f0 ? "f0 " : "")
                    .append(shadowOf(s.getDrawable()).getCreatedFromResId() == R.drawable.f134 ? "f134 " : "");
        }
        assertEquals("1-10:f0 11-22:f134 ", got.toString());
        // Each face drawable is sized to the face_text_width dimension.
        assertEquals(ctx.getResources().getDimensionPixelSize(R.dimen.face_text_width),
                spans[0].getDrawable().getBounds().width());
    }
}
