/*
 * Changed flag that can be set, cleared, or read as a Boolean.
 */
package oracle.iam.platform.canonic.base;

public abstract
interface ChangeIndicator {
  void setChanged(Boolean changed);

  void ridChanged();

  Boolean isChanged();
}
