/*
 * A single canonical value: a Serializable object plus an optional translatable display text. When
 * written to XML, the value's class name goes in an attribute so that the XML constructor can load
 * that class and read the value back. Configure and recursive clone copy the value through the
 * platform Cloneable, or through a public clone() method for java.lang.Cloneable values. Data
 * marks a datum as secret before printing, and then the value is replaced by <secret/>.
 */
package oracle.iam.platform.canonic.base;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;

import oracle.iam.platform.canonic.utils.Bean;
import oracle.iam.platform.canonic.utils.Configurable;
import oracle.iam.platform.utils.Xml;
import oracle.iam.platform.utils.XmlException;
import oracle.iam.platform.utils.io.XmlPrintWriter;
import oracle.iam.platform.utils.io.XmlPrintable;

import org.w3c.dom.Element;

public abstract
class Datum
extends Canonic {
  protected Datum(Serializable value) {
    this.value = value;
    addChildrenAndProperties();
  }

  protected Datum(Element element) {
    super(element);
    Class<?> clazz = String.class;
    // Without a className attribute the value is read as a String; a class name that cannot be
    // loaded raises XmlException.
    String className = Xml.getAttribute(element, "className", clazz.getName());
    try {
      clazz = Class.forName(className);
    } catch (ClassNotFoundException cnfe) {
      throw new XmlException("cannot find class " + className, cnfe);
    }
    this.value = (Serializable)Xml.getElement(element, clazz);
    this.text = Xml.getElement(element, "Text");
    addChildrenAndProperties();
  }

  /**
   * Registers text as translatable; both clone methods run this again on the copy.
   */
  private
  void addChildrenAndProperties() {
    translatableProperties.add("text");
  }

  @Override
  protected void configure(Configurable configurable) {
    super.configure(configurable);
    Datum that = (Datum)configurable;
    // The value is copied only when this datum has none; a value that is neither kind of Cloneable
    // is not copied at all, and any reflection failure becomes an InternalError.
    if (this.value == null && that.value != null) {
      if (that.value instanceof Cloneable) {
        this.value = (Serializable)((Cloneable)that.value).clone(true);
      } else if (that.value instanceof java.lang.Cloneable) {
        try {
          this.value = (Serializable)that.value.getClass().getMethod("clone").invoke(that.value);
        } catch (NoSuchMethodException nsme) {
          throw new InternalError(nsme.getMessage());
        } catch (IllegalAccessException iae) {
          throw new InternalError(iae.getMessage());
        } catch (InvocationTargetException ite) {
          throw new InternalError(ite.getMessage());
        }
      }
    }
    if (this.text == null) {
      // The text is inherited by reference when missing.
      this.text = that.text;
    }
  }

  @Override
  public Datum clone() {
    Datum clone = (Datum)super.clone();
    clone.addChildrenAndProperties();
    return clone;
  }

  @Override
  public Datum clone(boolean recursive) {
    Datum clone = (Datum)super.clone(recursive);
    // A shallow clone shares the value object, and only a recursive clone copies it.
    if (recursive && clone.value != null) {
      if (clone.value instanceof Cloneable) {
        clone.value = (Serializable)((Cloneable)clone.value).clone(recursive);
      } else if (clone.value instanceof java.lang.Cloneable) {
        try {
          clone.value = (Serializable)clone.value.getClass().getMethod("clone").invoke(clone.value);
        } catch (NoSuchMethodException nsme) {
          throw new InternalError(nsme.getMessage());
        } catch (IllegalAccessException iae) {
          throw new InternalError(iae.getMessage());
        } catch (InvocationTargetException ite) {
          throw new InternalError(ite.getMessage());
        }
      }
    }
    clone.addChildrenAndProperties();
    return clone;
  }

  @Override
  public boolean equals(Object object) {
    // Equality needs superclass equality plus equal values; text is not compared.
    if (!super.equals(object)) {
      return false;
    }
    if (object == null || !(object instanceof Datum)) {
      return false;
    }
    Datum that = (Datum)object;
    return equal(get(), that.get());
  }

  @Override
  public int hashCode() {
    // The sum is kept in a long and cast, so only the low 32 bits survive.
    long hc = super.hashCode();
    Serializable value = get();
    if (value != null) {
      hc += value.hashCode();
    }
    return (int)hc;
  }

  @Override
  public String toString() {
    return Bean.toString(this, xname, "id", "");
  }

  public String getClassName() {
    Serializable value = get();
    if (value == null) {
      return null;
    }
    return value.getClass().getName();
  }

  @Property
  private Serializable value;

  public void set(Serializable value) {
    checkModifiable();
    this.value = value;
  }

  public void rid() {
    checkModifiable();
    this.value = null;
  }

  public Serializable get() {
    return value;
  }

  @Property
  @Translate
  private String text;

  public void setText(String text) {
    checkModifiable();
    this.text = text;
  }

  public void ridText() {
    checkModifiable();
    this.text = null;
  }

  /**
   * Tries the explicit text first, then a String "text" property read from the value through Bean,
   * then value.toString(); it returns null only when neither text nor value is set.
   */
  public String getText() {
    if (this.text != null) {
      return this.text;
    }
    Serializable value = get();
    if (value != null) {
      try {
        String text = Bean.get(value, String.class, "text");
        if (text != null) {
          return text;
        }
      } catch (NoSuchMethodException nsme) {
        // Bean not applicable.
      } catch (IllegalAccessException iae) {
        // Bean not applicable.
      } catch (InvocationTargetException ite) {
        // Bean not applicable.
      }
      return value.toString();
    }
    return null;
  }

  @Override
  protected String xatts() {
    String xatts = super.xatts();
    String className = getClassName();
    if (className != null) {
      // The className attribute lets the XML constructor rebuild the value with its original
      // class.
      xatts = xatts(new String[] {xatts, "className=\"" + className + "\""});
    }
    return xatts;
  }

  /**
   * Set by Data.xprintb just before printing; no other shown code changes it.
   */
  boolean xsecret = false;

  @Override
  protected void xprintb(XmlPrintWriter out) {
    super.xprintb(out);
    Serializable value = get();
    // Secret takes precedence over every other branch, then an empty value, then the value's own
    // XML form, then generic printing.
    if (xsecret) {
      out.iprintln("<secret/>");
    } else if (value == null) {
      out.xprint();
    } else if (value instanceof XmlPrintable) {
      out.xprint((XmlPrintable)value);
    } else {
      out.xprint(value);
    }
    out.xprint(this.text, "Text");
  }

  @Override
  public void setTranslatedValue(String property, Object value) {
    // Translated text is written directly, without the modifiable check; any other property goes
    // to the superclass.
    if (property.equals("text")) {
      this.text = (String)value;
      return;
    }
    super.setTranslatedValue(property, value);
  }
}
