package oracle.iam.platform.canonic.model;

import java.util.Iterator;

import oracle.iam.platform.canonic.base.Data;
import oracle.iam.platform.canonic.base.DataType;
import oracle.iam.platform.canonic.base.Property;
import oracle.iam.platform.canonic.utils.Configurable;
import oracle.iam.platform.utils.MaxLimitException;
import oracle.iam.platform.utils.MinLimitException;
import oracle.iam.platform.utils.Xml;
import oracle.iam.platform.utils.io.XmlPrintWriter;
import oracle.iam.platform.utils.notary.CollectionNotary;

import org.w3c.dom.Element;

/**
 * Set of values implementation.
 */

public final class Values extends Data<Value>
{
  /**
   * Written to XML as "unlimited" by xatts and read back from that word by the Element
   * constructor, so it round-trips.
   */
  public static final int UNLIMITED       = Integer.MAX_VALUE;
  public static final int DEFAULT_MIN_LIMIT = 0;
  public static final int DEFAULT_MAX_LIMIT = 1;
  /**
   * -1 means no maximum length; setMaxLength accepts it, but the XML constructor only reaches -1
   * through "default" and rejects any other negative number.
   */
  public static final int DEFAULT_MAX_LENGTH   = -1;
  public static final boolean DEFAULT_CONFIRMED    = false;

  @Property
  private int minLimit     = DEFAULT_MIN_LIMIT;

  @Property
  private int maxLimit     = DEFAULT_MAX_LIMIT;

  @Property
  private int maxLength = DEFAULT_MAX_LENGTH;

  @Property
  private Boolean confirmed;

  @Property
  private Comparator[] comparators;

  /**
   * While false, the Adapter skips both the min and max checks, so values can pass through sizes
   * outside the limits.
   */
  private boolean checkLimits = true;

  public Values(Value... values)
  {
    this(DEFAULT_DATA_TYPE, values);
  }

  public Values(DataType dataType, Value... values)
  {
    super(new Adapter(), dataType, values);
    
    // adjust limits
    
    int size = size();
    // Keeps size <= maxLimit true for the default maxLimit of 1; e.g. three values give maxLimit
    // 3.
    if (size > maxLimit)
    {
      maxLimit = size;
    }
  }

  public Values(Element element)
  {
    super(new Adapter(), element, new String[] {"Value"}, new Class[] {Value.class});

    // read limits
    
    int size = size();

    String value;
    
    // Only a starting value: an explicit maxLimit attribute below size still fails the check
    // further down.
    if (size > maxLimit)
    {
      maxLimit = size;
    }
    
    value = Xml.getAttribute(element, "minLimit");
    if (value != null)
    {
      if (value.equals("unlimited"))
      {
        minLimit = UNLIMITED;
      }
      else
      {
        // Non-numeric text other than "unlimited" fails here with NumberFormatException.
        minLimit = Integer.valueOf(value);
      }
    }
    
    if (minLimit < 0)
    {
      throw new IllegalArgumentException("minimum limit < 0");
    }
    
    // minLimit is checked against size before maxLimit is read; minLimit > maxLimit is checked
    // only once both are known.
    if (size < minLimit)
    {
      throw new MinLimitException(minLimit, "size < minimum limit");
    }
    
    value = Xml.getAttribute(element, "maxLimit");
    if (value != null)
    {
      if (value.equals("unlimited"))
      {
        maxLimit = UNLIMITED;
      }
      else
      {
        maxLimit = Integer.valueOf(value);
      }
    }
    
    if (maxLimit < 0)
    {
      throw new IllegalArgumentException("maximum limit < 0");
    }
    
    if (size > maxLimit)
    {
      throw new MaxLimitException(maxLimit, "size > maximum limit");
    }
    
    if (minLimit > maxLimit)
    {
      throw new IllegalArgumentException("minimum limit > maximum limit");
    }

    // read comparators
    
    this.comparators = Comparator.values(element);

    value = Xml.getAttribute(element, "maxLength");
    if (value != null)
    {
      // "default" restores -1; any explicit number must be >= 0.
      if (value.equals("default"))
      {
        maxLength = DEFAULT_MAX_LENGTH;
      }
      else
      {
        maxLength = Integer.valueOf(value);
        
        if (maxLength < 0)
        {
          throw new IllegalArgumentException("maximum length < 0");
        }
      }
    }
  }

  protected void configure(Configurable configurable)
  {
    // avoid limits checking while configuring
    
    try
    {
      // Restored in finally so a failing configure never leaves limit checks off.
      checkLimits = false;
      super.configure(configurable);
      
      // Cast happens after super.configure has already run, so a non-Values argument fails with
      // ClassCastException part way through.
      Values that = (Values) configurable;
      
      // comparators
      
      if (comparators == null)
      {
        // Taken from the other instance only when this one has none; the same array is then shared
        // by both.
        comparators = that.comparators;
      }
    }
    finally
    {
      checkLimits = true;
    }
  }
  
  public Values clone()
  {
    Values clone = (Values) super.clone();
    return(clone);
  }

  public Values clone(boolean recursive)
  {
    Values clone = (Values) super.clone(recursive);
    if (recursive)
    {
      // clone comparators
      
      if (clone.comparators != null)
      {
        // Only a recursive clone gets its own array; its elements are still shared.
        clone.comparators = clone.comparators.clone();
      }
    }
    return(clone);
  }

  /**
   * Sets collection minimum limit.
   *
   * @param  minLimit  new minimum value count.
   *
   * @exception IllegalArgumentException if minimum limit < 0
   * @exception IllegalArgumentException if minimum limit > maximum limit
   * @exception MinLimitException if minimum limit > collection size
   */

  public void setMinLimit(int minLimit)
  {
    checkModifiable();
    if (minLimit < 0)
    {
      throw new IllegalArgumentException("minimum limit < 0");
    }
    // An UNLIMITED minimum is accepted only when the maximum is UNLIMITED too.
    if (minLimit > getMaxLimit())
    {
      throw new IllegalArgumentException("minimum limit > maximum limit");
    }
    if (size() < minLimit)
    {
      throw new MinLimitException(minLimit, "size < minimum limit");
    }
    this.minLimit = minLimit;
  }

  /**
   * Gets the minimum value count.
   *
   * @return  count.
   */

  public int getMinLimit()
  {
    return(this.minLimit);
  }

  /**
   * Sets the collection maximum limit.
   *
   * @param  maxLimit  new maximum value count.
   *
   * @exception IllegalArgumentException if maximum limit < 0
   * @exception IllegalArgumentException if minimum limit > maximum limit
   * @exception MaxLimitException if values size > maximum limit
   */

  public void setMaxLimit(int maxLimit)
  {
    checkModifiable();
    if (maxLimit < 0)
    {
      throw new IllegalArgumentException("maximum limit < 0");
    }
    if (getMinLimit() > maxLimit)
    {
      throw new IllegalArgumentException("minimum limit > maximum limit");
    }
    if (size() > maxLimit)
    {
      throw new MaxLimitException(maxLimit, "size > maximum limit");
    }
    this.maxLimit = maxLimit;
  }

  /**
   * Gets the maximum value count.
   *
   * @return  count.
   */

  public int getMaxLimit()
  {
    return(this.maxLimit);
  }

  /**
   * Sets the collection maximum length.
   *
   * @param  maxLength  new maximum length.
   */

  public void setMaxLength(int maxLength)
  {
    checkModifiable();
    // -1 is allowed here and means the default (no maximum length).
    if (maxLength < -1)
    {
      throw new IllegalArgumentException("maximum length < -1");
    }
    this.maxLength = maxLength;
  }

  /**
   * Gets the maximum value length.
   *
   */

  public int getMaxLength()
  {
    return(this.maxLength);
  }

  /**
   * Has no effect; the confirmed flag can no longer be set.
   *
   * @param  confirmed  ignored.
   */
  
  @Deprecated
  public void setConfirmed(boolean confirmed)
  {
  }

  /**
   * Has no effect; the confirmed flag can no longer be removed.
   */

  @Deprecated
  public void ridConfirmed()
  {
  }
  
  /**
   * Gets the values confirmed flag.
   *
   * @return  true if set else false (default value).
   */

  public boolean isConfirmed()
  {
    // Null means never set and reads as false; setConfirmed cannot change it.
    if (confirmed == null)
    {
      return(DEFAULT_CONFIRMED);
    }
    return(this.confirmed);
  }

  /**
   * Sets the values comparators.
   *
   * @param  comparators  comparators to set.
   *
   * @see    Comparator
   */

  public void setComparators(Comparator... comparators)
  {
    checkModifiable();
    this.comparators = comparators;
  }

  /**
   * Removes any previous values comparators setting.
   *
   * @see    Comparator
   */

  public void ridComparators()
  {
    checkModifiable();
    this.comparators = null;
  }

  /**
   * Gets the values comparators.
   *
   * @return  values comparators.
   *
   * @see     Comparator
   */

  public Comparator[] getComparators()
  {
    return(this.comparators);
  }

  
  public void clear()
  {
    checkModifiable();
    // Keeps the first minLimit values instead of emptying, so no removal breaks the minimum.
    clear(getMinLimit());
  }

  /**
   * Removes the values beyond given limit, keeping the first
   * limit ones.
   *
   * @param  limit        requested count of values to keep.
   *
   * @exception IllegalArgumentException if requested limit < minimum limit
   */

  public void clear(int limit)
  {
    checkModifiable();
    
    if (limit < getMinLimit())
    {
      throw new IllegalArgumentException("limit < minimum limit");
    }
    
    if (limit >= size())
    {
      return;
    }
    
    Iterator iterator = iterator();
    
    while (iterator.hasNext())
    {
      iterator.next();
      
      // Post-decrement skips the first limit values; e.g. limit 2, size 5 keeps values 1-2 and
      // removes 3-5. Each removal happens while size > limit >= minLimit, so beforeRemoving never
      // throws.
      if (limit-- > 0)
      {
        continue;
      }
      
      iterator.remove();
    }
  }

  
  // xml support
  
  protected String xatts()
  {
    String atts = super.xatts();
    int minLimit = getMinLimit();
    
    if (minLimit != DEFAULT_MIN_LIMIT)
    {
      // Limits are written only when they differ from the defaults; the constructor restores the
      // defaults when the attributes are absent.
      atts = xatts(new String[] {atts, "minLimit=\"" + ((minLimit == UNLIMITED) ? "unlimited" : String.valueOf(minLimit)) + "\""});
    }
    
    int maxLimit = getMaxLimit();
    
    if (maxLimit != DEFAULT_MAX_LIMIT)
    {
      atts = xatts(new String[] {atts, "maxLimit=\"" + ((maxLimit == UNLIMITED) ? "unlimited" : String.valueOf(maxLimit)) + "\""});
    }

    int maxLength = getMaxLength();

    if (maxLength != DEFAULT_MAX_LENGTH)
    {
      atts = xatts(new String[] {atts, "maxLength=\"" + maxLength + "\""});
    }

    // confirmed is always written, even when false.
    atts = xatts(new String[] {atts, "confirmed=\"" + isConfirmed() + "\""});
    return(atts);
  }
  
  protected void xprintb(XmlPrintWriter xml)
  {
    // Comparators are printed before the values.
    xml.xprint(getComparators(), "Comparators");
    super.xprintb(xml);
  }
  
  
  // implementation classes
  
  protected static final class Adapter extends Data.Adapter<Value>
  {
    public Adapter clone()
    {
      return((Adapter) super.clone());
    }

    public boolean beforeAdding(CollectionNotary<Value> notary, Value value)
    {
      if (!super.beforeAdding(notary, value))
      {
        return(false);
      }
      
      // The notary is the Values instance itself; the cast goes through Object.
      Values values = (Values) (Object) notary;
      
      if (values.checkLimits)
      {
        int size = values.size();
        int maxLimit = values.getMaxLimit();
        
        // Checked before the add, so size == maxLimit already refuses; e.g. maxLimit 1 with one
        // value rejects a second.
        if (size >= maxLimit)
        {
          throw new MaxLimitException(maxLimit, "size >= maximum limit");
        }
      }
      
      return(true);
    }

    public boolean beforeRemoving(CollectionNotary<Value> notary, Value value)
    {
      if (!super.beforeRemoving(notary, value))
      {
        return(false);
      }
      
      Values values = (Values) (Object) notary;
      
      if (values.checkLimits)
      {
        int size = values.size();
        int minLimit = values.getMinLimit();
        
        // Checked before the removal, so size == minLimit already refuses.
        if (size <= minLimit)
        {
          throw new MinLimitException(minLimit, "size <= minimum limit");
        }
      }
      
      return(true);
    }
  }
}
