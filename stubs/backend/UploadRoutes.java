/* Part of the backend stand-in (see Backend.java): photo and certificate uploads (multipart, uid and
 * uuid in the query, the image as the form field "file") and the verification states. */
package backend;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class UploadRoutes {
    /** At most this many album photos a member. */
    static final int MAX_PHOTOS = 5;

    static void register(Backend b) {
        final Store s = b.store;
        // The stored images by path.
        final Map<String, byte[]> images = new HashMap<String, byte[]>();

        // The new main image waits for review: "mainimg" (what others see) keeps the old one.
        b.route("site/upmainimg", q -> {
            Map<String, Object> me = q.member();
            String error = check(me, q);
            if (error != null) {
                return Backend.fail(error);
            }
            String path = store(s, images, me, q);
            me.put("mainimg_check", path);
            return Backend.ok(path);
        });

        b.route("site/uptim", q -> {
            Map<String, Object> me = q.member();
            String error = check(me, q);
            if (error != null) {
                return Backend.fail(error);
            }
            @SuppressWarnings("unchecked")
            List<Object> photos = (List<Object>) me.get("photo");
            if (photos.size() >= MAX_PHOTOS) {
                return Backend.fail("最多只可上传" + MAX_PHOTOS + "张");
            }
            String path = store(s, images, me, q);
            Map<String, Object> photo = new LinkedHashMap<String, Object>();
            photo.put("imgid", s.newId());
            photo.put("uid", me.get("uid"));
            photo.put("imgurl", path);
            photo.put("syscheck", "0");
            photos.add(photo);
            return Backend.ok(path);
        });

        b.route("certification/education.html", q -> certificate(s, images, q, "education_img"));
        b.route("certification/caichan.html", q -> certificate(s, images, q, "caichan_img"));

        // identity_check "3" is a verified real name.
        b.route("certification/truenameok.html", q -> {
            Map<String, Object> m = s.members.get(q.get("uid"));
            return m == null ? Backend.fail("false") : Backend.ok(String.valueOf("3".equals(m.get("identity_check"))));
        });

        // A verified phone stands in "telphone".
        b.route("certification/telphoneok.html", q -> {
            Map<String, Object> m = s.members.get(q.get("uid"));
            return m == null ? Backend.fail("false") : Backend.ok(String.valueOf(!isEmpty(m.get("telphone"))));
        });
    }

    private static Object certificate(Store s, Map<String, byte[]> images, Req q, String field) {
        Map<String, Object> me = q.member();
        String error = check(me, q);
        if (error != null) {
            return Backend.fail(error);
        }
        String path = store(s, images, me, q);
        me.put(field, path);
        return Backend.ok(path);
    }

    /** Why the upload is refused, or null. */
    private static String check(Map<String, Object> me, Req q) {
        if (me == null) {
            return "请先登录";
        }
        byte[] file = q.files.get("file");
        return file == null || file.length == 0 ? "请选择图片" : null;
    }

    /** Keeps the uploaded image; returns its path. */
    private static String store(Store s, Map<String, byte[]> images, Map<String, Object> me, Req q) {
        String path = "upload/" + me.get("uid") + "/" + s.newId() + ".jpg";
        images.put(path, q.files.get("file"));
        return path;
    }

    private static boolean isEmpty(Object v) {
        return v == null || String.valueOf(v).isEmpty();
    }
}
