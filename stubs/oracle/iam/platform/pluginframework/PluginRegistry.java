/*
 * Stand-in for the identity server's plug-in registry (a host service): a
 * plug-in is the class named by its id, found on the class path, that
 * implements the plug-in point.
 */
package oracle.iam.platform.pluginframework;

public class PluginRegistry {

  PluginRegistry() {
  }

  /**
   * Returns a new instance of the plug-in class named by the id.
   *
   * @throws ClassNotFoundException when the point or the plug-in is not found
   * @throws ClassCastException when the plug-in does not implement the point
   */
  public Object getPluginInstance(final String pluginPointClassName, final String pluginId) throws Exception {
    final Class<?> point = Class.forName(pluginPointClassName);
    final Class<?> plugin = Class.forName(pluginId);
    if (!point.isAssignableFrom(plugin))
      throw new ClassCastException(pluginId + " does not implement " + pluginPointClassName);
    return plugin.getConstructor().newInstance();
  }
}
