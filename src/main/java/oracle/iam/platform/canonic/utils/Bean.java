/*
 * Works with JavaBean-style objects through reflection: builds setter, ridder and getter names
 * from a property name, invokes them by name, and uses them to format a toString listing property
 * values. It also clones objects by the best available route and compares them null-safely.
 */
package oracle.iam.platform.canonic.utils;

import java.lang.reflect.InvocationTargetException;

import org.w3c.dom.Node;

/**
 * Bean utilities implementation.
 *
 */

public final class Bean
{
  private Bean()
  {
    super();
  }

  /**
   * Underscores are dropped and the first letter plus each letter after an underscore is
   * upper-cased: "max_limit" becomes "MaxLimit", "_a_b" becomes "AB", and an empty name gives "".
   */
  private static String capitalize(String property)
  {
    if (property == null)
    {
      throw new NullPointerException("property");
    }

    // build capitalized name
    
    boolean capitalize = true;
    StringBuffer capitalized = new StringBuffer();
    
    for (int index = 0, length = property.length(); index < length; index++)
    {
      char c = property.charAt(index);

      if (c == '_')
      {
        capitalize = true;
      }
      else
      {
        if (capitalize)
        {
          c = Character.toUpperCase(c);
          capitalize = false;
        }
        
        capitalized.append(c);
      }
    }
    
    return(capitalized.toString());
  }

  public static String setter(Class<?> type, String property)
  {
    // The type is only checked here and does not shape the setter name; a null type still fails at
    // once.
    if (type == null)
    {
      throw new NullPointerException("type");
    }

    // build name

    String setter = "set";
    setter += capitalize(property);
    return(setter);
  }

  public static String ridder(Class<?> type, String property)
  {
    if (type == null)
    {
      throw new NullPointerException("type");
    }

    // build name

    String ridder = "rid";
    ridder += capitalize(property);
    return(ridder);
  }

  /**
   * Only Boolean.class, not boolean.class, selects the "is" prefix; for example (Boolean.class,
   * "confirmed") gives "isConfirmed".
   */
  public static String getter(Class<?> type, String property)
  {
    if (type == null)
    {
      throw new NullPointerException("type");
    }

    // build name

    String getter = Boolean.class.equals(type) ? "is" : "get";
    getter += capitalize(property);
    return(getter);
  }

  /**
   * getMethod needs a public method whose single parameter type is exactly type, so a setter
   * declared with a primitive or a supertype is not found when a wrapper or subtype class is
   * passed.
   */
  public static <T> void set(Object bean, Class<T> type, String property, T value) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException
  {
    if (bean == null)
    {
      throw new NullPointerException("bean");
    }

    // set property
    
    bean.getClass().getMethod(setter(type, property), type).invoke(bean, value);
  }

  public static <T> void rid(Object bean, Class<T> type, String property) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException
  {
    if (bean == null)
    {
      throw new NullPointerException("bean");
    }

    // rid property

    bean.getClass().getMethod(ridder(type, property)).invoke(bean);
  }

  /**
   * The type only picks the prefix and the cast; since the cast is unchecked, the returned object
   * is not checked against type here.
   */
  @SuppressWarnings("unchecked")
  public static <T> T get(Object bean, Class<T> type, String property) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException
  {
    if (bean == null)
    {
      throw new NullPointerException("bean");
    }

    // get property

    return((T) bean.getClass().getMethod(getter(type, property)).invoke(bean));
  }

  //
  // clone
  //
  
  /**
   * Clones bean.
   *
   * @param bean to clone.
   */
  
  public static <T> T clone(T bean)
  {
    if (bean == null)
    {
      return(null);
    }

    @SuppressWarnings("unchecked")
    T clone;
    
    // Order matters: the platform's own Cloneable interface is tried first, then arrays, then
    // java.lang.Cloneable through a public clone method; anything else is returned as is, so the
    // caller gets the same object back.
    if (bean instanceof oracle.iam.platform.canonic.base.Cloneable)
    {
      clone = (T) ((oracle.iam.platform.canonic.base.Cloneable) bean).clone();
    }
    else if (bean.getClass().isArray())
    {
      final int length = java.lang.reflect.Array.getLength(bean);
      clone = (T) java.lang.reflect.Array.newInstance(bean.getClass().getComponentType(), length);
      System.arraycopy(bean, 0, clone, 0, length);
    }
    else if (bean instanceof java.lang.Cloneable)
    {
      try
      {
        // Reflection reaches only a public clone method; a class that keeps Object's protected
        // clone gives NoSuchMethodException, which surfaces as InternalError.
        clone = (T) bean.getClass().getMethod("clone").invoke(bean);
      }
      catch (NoSuchMethodException nsme)
      {
        throw new InternalError(nsme.getMessage());
      }
      catch (IllegalAccessException iae)
      {
        throw new InternalError(iae.getMessage());
      }
      catch (InvocationTargetException ite)
      {
        throw new InternalError(ite.getMessage());
      }
    }
    else
    {
      return(bean);
    }

    return(clone);
  }

  /**
   * Clones bean, recursively if requested.
   *
   * @param  bean to clone.
   */
  
  public static <T> T clone(T bean, boolean recursive)
  {
    if (bean == null)
    {
      return(null);
    }

    @SuppressWarnings("unchecked")
    T clone;
    
    if (bean instanceof oracle.iam.platform.canonic.base.Cloneable)
    {
      clone = (T) ((oracle.iam.platform.canonic.base.Cloneable) bean).clone(recursive);
    }
    else if (bean instanceof Node)
    {
      // DOM nodes copy their children only when recursive is true.
      clone = (T) ((Node) bean).cloneNode(recursive);
    }
    else
    {
      // use simple clone
      
      clone = clone(bean);
    }
    
    return(clone);
  }

  //
  // equal
  //
  
  /**
   * Compares bean objects.
   *
   * @param  bean1        to compare.
   * @param  bean2        to compare to.
   *
   */

  public static <T> boolean equal(T bean1, T bean2)
  {
    // The same reference, including both null, is equal; otherwise a single null means unequal.
    if (bean1 == bean2)
    {
      return(true);
    }

    if (bean1 == null || bean2 == null)
    {
      return(false);
    }

    return(bean1.equals(bean2));
  }
  
  //
  // toString
  //
  
  /**
   * Formats a toString for given bean properties.
   *
   * @param  bean         to format toString from.
   * @param  name         formatting to class name.
   * @param  properties   to fetch property for.
   */

  public static <T> String toString(T bean, String name, String... properties)
  {
    if (bean == null)
    {
      return(null);
    }
    
    if (name == null)
    {
      // Output looks like name@hexhash{a=1,b=true}; properties whose getters are missing or fail
      // are left out.
      name = bean.getClass().getName();
    }

    StringBuffer string = new StringBuffer(name);
    string.append('@');
    string.append(Integer.toHexString(bean.hashCode()));
    string.append('{');

    if (properties != null)
    {
      int count = 0;

      for (String property : properties)
      {
        if (property != null)
        {
          // get property object
          
          Object value = null;
          
          try
          {
            // Tries the get-prefixed getter first and falls back to the is-prefixed one only when
            // the first is absent.
            try
            {
              value = get(bean, Object.class, property);
            }
            catch (NoSuchMethodException nsme)
            {
              value = get(bean, Boolean.class, property);
            }
            
            // The count of written properties, not the loop position, decides the comma, so
            // skipped properties leave no stray separators.
            if (count > 0)
            {
              string.append(',');
            }
            
            // An empty property name adds the bare value with no "name=" prefix.
            if (property.length() > 0)
            {
              string.append(property);
              string.append('=');
            }
            
            string.append(value);

            count++;
          }
          catch (NoSuchMethodException nsme)
          {
          }
          catch (IllegalAccessException iae)
          {
          }
          catch (InvocationTargetException ite)
          {
          }
        }
      }
    }
    
    string.append('}');

    return(string.toString());
  }
}
