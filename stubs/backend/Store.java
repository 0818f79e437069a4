/* Part of the backend stand-in (see Backend.java): everything the server holds, in memory. */
package backend;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Store {
    /** Members by uid: the profile fields (all strings), "password", "uuid", "userchoice" (a map), "photo" (a list). */
    public final Map<String, Map<String, Object>> members = new LinkedHashMap<String, Map<String, Object>>();
    public final List<Map<String, Object>> visits = new ArrayList<Map<String, Object>>();
    public final List<Map<String, Object>> follows = new ArrayList<Map<String, Object>>();
    public final List<Map<String, Object>> greetings = new ArrayList<Map<String, Object>>();
    public final List<Map<String, Object>> mails = new ArrayList<Map<String, Object>>();
    public final List<Map<String, Object>> commissions = new ArrayList<Map<String, Object>>();
    public final List<Map<String, Object>> chats = new ArrayList<Map<String, Object>>();
    public final List<Map<String, Object>> orders = new ArrayList<Map<String, Object>>();
    /** Codes sent by SMS, by phone number. */
    public final Map<String, String> codes = new HashMap<String, String>();
    /** The seed file's other parts: "templates", "stories", "bank". */
    public final Map<String, Object> seed;
    private long nextId = 100000;

    @SuppressWarnings("unchecked")
    Store(String seedPath) throws IOException {
        String json = new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8);
        seed = Backend.GSON.fromJson(json, new TypeToken<Map<String, Object>>() { }.getType());
        for (Object o : (List<Object>) seed.remove("members")) {
            Map<String, Object> m = (Map<String, Object>) o;
            m.put("uuid", UUID.randomUUID().toString());
            members.put((String) m.get("uid"), m);
            nextId = Math.max(nextId, Long.parseLong((String) m.get("uid")) + 1);
        }
    }

    /** A fresh id for a new member or record. */
    public String newId() {
        return String.valueOf(nextId++);
    }

    public Map<String, Object> byPhone(String telphone) {
        for (Map<String, Object> m : members.values()) {
            if (telphone != null && telphone.equals(m.get("username"))) {
                return m;
            }
        }
        return null;
    }

    /** Unix seconds now, as the app reads dates. */
    public static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
