/*
 * Stand-in for the identity server's request context (a host service): the
 * preferences of the user logged in on this thread. setUserPreference plays
 * the login's part.
 */
package oracle.iam.platform.context;

import java.util.HashMap;
import java.util.Map;

public final class ContextManager {

  /** The details of the logged-in user. */
  public enum USERDETAILS {
    KEY("userKey");

    private final String key;

    USERDETAILS(final String key) {
      this.key = key;
    }

    public String getKey() {
      return key;
    }
  }

  private static final ThreadLocal<Map<String, Object>> PREFERENCES = ThreadLocal.withInitial(HashMap::new);

  private ContextManager() {
  }

  public static Object getUserPreference(final String key) {
    return PREFERENCES.get().get(key);
  }

  public static void setUserPreference(final String key, final Object value) {
    PREFERENCES.get().put(key, value);
  }
}
