/*
 * Hierarchy flag that can be set, cleared with ridHierarchical, or read.
 */
package oracle.iam.platform.canonic.base;

public abstract
interface Hierarchical {
  void setHierarchical(boolean hierarchical);

  void ridHierarchical();

  boolean isHierarchical();

  boolean DEFAULT_HIERARCHICAL = false; // Unspecified means not hierarchical.
}
