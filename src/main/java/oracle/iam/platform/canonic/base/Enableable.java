/*
 * Enabled flag that can be set, cleared with ridEnabled, or read.
 */
package oracle.iam.platform.canonic.base;

public abstract
interface Enableable {
  public abstract
  void setEnabled(boolean enabled);

  public abstract
  void ridEnabled();

  public abstract
  boolean isEnabled();

  public static final
  boolean DEFAULT_ENABLED = true; // Unspecified means enabled.
}
