/*
 * Keeps one process-wide, synchronized map of configuration objects by id; the first value stored
 * for an id wins and later sets for that id are ignored.
 */
package oracle.iam.platform.canonic.utils;

import java.util.Hashtable;
import java.util.Map;

public final class AgentConfigHolder {

    private static Map<String, Object> configurations = new Hashtable<String, Object>();

    public static void setConfiguration(String id, Object element) {
        if (!configurations.containsKey(id)) {
            configurations.put(id, element);
        }
    }
    
    public static Object getConfiguration(String id) {
        return configurations.get(id);
    }
}
