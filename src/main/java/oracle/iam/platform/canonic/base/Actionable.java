package oracle.iam.platform.canonic.base;

/**
 * Implemented by anything that carries an Actions group. getActions returns null when none was
 * ever set or the group was removed.
 */
public interface Actionable {

  //////////////////////////////////////////////////////////////////////////////
  // setActions, ridActions, getActions
  //////////////////////////////////////////////////////////////////////////////

  /**
   * Set the Actions.
   *
   * @param actions The Actions.
   */
  public void setActions(Actions actions);

  /**
   * Get rid of the Actions.
   */
  public void ridActions();

  /**
   * Get the Actions.
   *
   * @return The Actions. Can be {@code null}.
   */
  public Actions getActions();
}
