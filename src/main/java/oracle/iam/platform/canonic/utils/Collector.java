/*
 * Holds a caller-supplied collection for the results of a visit; with no collection set, both
 * hasCollected checks return false rather than failing.
 */
package oracle.iam.platform.canonic.utils;

import java.util.Collection;

/**
 * Visitable fields {@link Visitor} collector.
 *
 *@param  <F> the field type.
 */

public abstract class Collector<F> implements Visitor
{
  private Collection<F> collected;

  public void setCollected(Collection<F> collected)
  {
    this.collected = collected;
  }

  public void ridCollected()
  {
    this.collected = null;
  }

  public Collection<F> getCollected()
  {
    return(this.collected);
  }

  public boolean hasCollected()
  {
    return((collected == null) ? false : !collected.isEmpty());
  }
  
  public boolean hasCollected(F object)
  {
    return((collected == null) ? false : collected.contains(object));
  }

  /**
   * Default answers: every field is entered (true), and leave reports false.
   */
  public boolean enter(Visitable field)
  {
    return(true);
  }
  
  public boolean leave(Visitable field)
  {
    return(false);
  }
}
