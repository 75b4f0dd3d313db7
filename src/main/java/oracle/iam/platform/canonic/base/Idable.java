/*
 * String identifier that can be set, cleared with ridId, or read.
 */
package oracle.iam.platform.canonic.base;

public abstract
interface Idable {
  public abstract
  void setId(String id);

  public abstract
  void ridId();

  public abstract
  String getId();
}
