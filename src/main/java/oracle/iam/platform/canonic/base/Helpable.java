/*
 * Help text that can be set, cleared with ridHelp, or read.
 */
package oracle.iam.platform.canonic.base;

public abstract
interface Helpable {
  public abstract
  void setHelp(String help);

  public abstract
  void ridHelp();

  public abstract
  String getHelp();
}
