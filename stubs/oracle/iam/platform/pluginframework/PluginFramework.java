/*
 * Stand-in for the identity server's plug-in framework (a host service): it
 * hands out the one plug-in registry of this process.
 */
package oracle.iam.platform.pluginframework;

public final class PluginFramework {

  private static final PluginRegistry REGISTRY = new PluginRegistry();

  private PluginFramework() {
  }

  public static PluginRegistry getPluginRegistry() {
    return REGISTRY;
  }
}
