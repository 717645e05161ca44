package app.search;

import java.util.HashMap;
import java.util.Map;

/**
 * State shared by the screens for as long as the process lives: the page reset and ads flags and
 * the reload flags that a sign-in sets.
 */
public class SessionState {
    /**
     * Created eagerly, one per process. All screens read and write the same fields.
     */
    private static final SessionState instance = new SessionState();

    public boolean resetPage;
    public boolean adsEnabled;
    private final Map<String, Boolean> flags = new HashMap<>();

    public static SessionState getInstance() {
        return instance;
    }

    /**
     * False for a key that was never put.
     */
    public boolean getBoolean(String key) {
        Boolean value = flags.get(key);
        // get returns null for a missing key. Checking before unboxing returns false instead of
        // throwing.
        return value != null && value;
    }

    /**
     * A later put under the same key replaces the earlier value.
     */
    public void putBoolean(String key, boolean value) {
        flags.put(key, value);
    }
}
