package oracle.iam.platform.canonic.utils;

/**
 * {@link Visitable} object configurable.
 *
 */

public interface Configurable extends oracle.iam.platform.canonic.base.Cloneable, Visitable
{
  /**
   * {@inheritDoc}
   *
   */

  public Configurable clone();

  /**
   * {@inheritDoc}
   *
   */

  public Configurable clone(boolean recursive);
  
  /**
   * letConfigure is overloaded: with an argument it sets the flag, and without one it reads it.
   */
  public void letConfigure(boolean configure);
  
  public boolean letConfigure();
  
  public boolean istranslated();
  
  
  /**
   * Configures object fields using given configurator.
   *
   * @param configurator  to use for configure.
   */

  public void configure(Configurator configurator);
}
