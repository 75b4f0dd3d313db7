package oracle.iam.platform.canonic.model;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import oracle.iam.platform.canonic.base.Canonic;
import oracle.iam.platform.canonic.base.Property;
import oracle.iam.platform.canonic.base.Translate;
import oracle.iam.platform.canonic.utils.Bean;
import oracle.iam.platform.canonic.utils.Configurable;
import oracle.iam.platform.utils.Xml;
import oracle.iam.platform.utils.XmlException;
import oracle.iam.platform.utils.io.XmlPrintWriter;
import oracle.iam.platform.utils.io.XmlPrintable;

/**
 * Wraps arbitrary serializable content with an entity type and an optional display text.
 */
public final
class Entity extends Canonic implements Target {
  // properties
  public static final EntityType          DEFAULT_ENTITY_TYPE = EntityType.CANONIC;
  /**
   * The public constructors never leave this null, but the DOM constructor does when the tag is
   * missing. getEntityType then falls back to CANONIC, while getTargetType returns the raw value.
   */
  @Property                                             private EntityType          entityType;
  @Property                                             private Serializable        content;
  @Translate @Property                                  private String              text;

  public Entity() {
    this(DEFAULT_ENTITY_TYPE);
  }

  public Entity(EntityType entityType) {
    if (entityType == null) {
      throw new NullPointerException("entityType");
    }
    this.entityType = entityType;
    // children and properties
    addChildrenAndProperties();
  }

  public Entity(org.w3c.dom.Element root) {
    // ensure inheritance
    super(root);
    this.entityType = Xml.getElement(root, "EntityType", EntityType.class);

    // Without a className attribute, the content is read as a java.lang.String.
    Class<?> cls = String.class;
    String className = Xml.getAttribute(root, "className", cls.getName());
    try {
      cls = Class.forName(className);
    }
    catch (ClassNotFoundException cnfe) {
      // An unknown class name becomes an XmlException; a class that isn't Serializable fails the
      // cast below.
      throw new XmlException("cannot find class " + className, cnfe);
    }
    this.content = (Serializable)Xml.getElement(root, cls);
    this.text = Xml.getElement(root, "Text");
    // children and properties
    addChildrenAndProperties();
  }

  /**
   * Add referenced objects to the children list and properties to the property list
   */
  private void addChildrenAndProperties() {
    // referenced children
    addVisitableToList(this.entityType);
    // properties 
    this.translatableProperties.add("text");
  }

  @Override
  protected void configure(Configurable configurable) {
    // ensure inheritance
    super.configure(configurable);

    Entity that = (Entity)configurable;

    // Configuring from an entity of another type is an error, not a merge. Raw fields are
    // compared, so null and CANONIC count as different here.
    if (!equal(this.entityType, that.entityType)) {
      throw new InternalError("entityType mismatch");
    }
    if (this.content == null && that.content != null) {
      // Canonic cloneables are cloned deep, and other Cloneables through a public clone(). Any
      // other content is not copied, and this.content stays null.
      if (that.content instanceof oracle.iam.platform.canonic.base.Cloneable) {
        // take a clone with all components as clones as well
        this.content = (Serializable)((oracle.iam.platform.canonic.base.Cloneable)that.content).clone(true);
      }
      else if (that.content instanceof java.lang.Cloneable) {
        try {
          // getMethod finds only a public clone(). Object.clone is protected, so a Cloneable class
          // that doesn't override it publicly ends in InternalError.
          Method clone = that.content.getClass().getMethod("clone");
          this.content = (Serializable)clone.invoke(that.content);
        }
        catch (NoSuchMethodException nsme) {
          throw new InternalError(nsme.getMessage());
        }
        catch (IllegalAccessException iae) {
          throw new InternalError(iae.getMessage());
        }
        catch (InvocationTargetException ite) {
          throw new InternalError(ite.getMessage());
        }
      }
    }
    if (this.text == null) {
      this.text = that.text;
    }
  }

  //////////////////////////////////////////////////////////////////////////////
  // Overriding clone
  //////////////////////////////////////////////////////////////////////////////

  @Override
  public Entity clone() {
    Entity that = (Entity)super.clone();
    that.addChildrenAndProperties();
    return that;
  }

  public Entity clone(boolean recursive) {
    Entity that = (Entity)super.clone(recursive);
    // Content is copied as in configure. Content that is neither kind of Cloneable stays shared
    // with the original here, rather than left null.
    if (recursive) {
      if (that.entityType != null) {
        that.entityType = that.entityType.clone(recursive);
      }
      if (that.content != null) {
        if (that.content instanceof oracle.iam.platform.canonic.base.Cloneable) {
          that.content = (Serializable)((oracle.iam.platform.canonic.base.Cloneable)that.content).clone(recursive);
        }
        else if (that.content instanceof java.lang.Cloneable) {
          try {
            Method clone = that.content.getClass().getMethod("clone");
            that.content = (Serializable)clone.invoke(that.content);
          }
          catch (NoSuchMethodException nsme) {
            throw new InternalError(nsme.getMessage());
          }
          catch (IllegalAccessException iae) {
            throw new InternalError(iae.getMessage());
          }
          catch (InvocationTargetException ite) {
            throw new InternalError(ite.getMessage());
          }
        }
      }
    }
    that.addChildrenAndProperties();
    return that;
  }

  //////////////////////////////////////////////////////////////////////////////
  // Overriding equals/hashCode
  //////////////////////////////////////////////////////////////////////////////

  @Override
  public boolean equals(Object object) {
    // The type is compared through getEntityType, so an entity with no type equals one typed
    // CANONIC if the superclass agrees.
    if (!super.equals(object)) {
      return false;
    }
    if (object != null && object instanceof Entity) {
      Entity that = (Entity)object;
      return (equal(getEntityType(), that.getEntityType()));// the rest taken care of by super
    }
    else {
      return false;
    }
  }

  @Override
  public int hashCode() {
    // The sum is kept in a long and truncated to int on return; it matches equals by using the
    // same defaulted type.
    long hashCode = super.hashCode();
    EntityType entityType = getEntityType();
    if (entityType != null) {
      hashCode += entityType.hashCode();
    }
    return (int)hashCode;
  }

  @Override
  public String toString() {
    // Only id and entityType are shown; the content is left out.
    return Bean.toString(this, this.xname, "id", "entityType");
  }

  //////////////////////////////////////////////////////////////////////////////
  // implement Target
  //////////////////////////////////////////////////////////////////////////////
  /**
   * Returns the <code>EntityType</code> of the <code>Entity</code>
   *
   * @return the <code>EntityType</code>
   */
  public final EntityType getEntityType() {
    return (entityType == null) ? DEFAULT_ENTITY_TYPE : this.entityType;

  }

  /**
   * Returns the <code>TargetType</code> of the <code>Target</code>
   *
   * @return the <code>TargetType</code>
   */
  @Override
  public final EntityType getTargetType() {
    return this.entityType;
  }

  //////////////////////////////////////////////////////////////////////////////
  // Property setter/getters
  //////////////////////////////////////////////////////////////////////////////
  public String getClassName() {
    Object o = get();
    if (o == null) {
      return null;
    }
    // This class name becomes the className attribute, which the DOM constructor loads to rebuild
    // the content.
    return o.getClass().getName();
  }

  /**
   * Sets the <code>Entity</code>
   * to be represented by this <code>Entity</code>.
   *
   * @param content  the <code>Entity</code>.
   */
  public void set(final Serializable content) {
    checkModifiable();
    this.content = content;
  }

  /**
   * Removes the bean.
   */
  public void rid() {
    checkModifiable();
    this.content = null;
  }

  /**
   * Returns the <code>Entity</code>
   * part of the <code>Entity</code>.
   *
   * @return the <code>Entity</code> part.
   */
  public Serializable get() {
    return this.content;
  }

  /**
   * Sets the <code>String</code> representation of the content
   * to be represented by this <code>Entity</code>.
   *
   * @param text  the string representation of the entity.
   */
  public void setText(final String text) {
    checkModifiable();
    this.text = text;
  }

  /**
   * Removes the text.
   */
  public void ridText() {
    checkModifiable();
    this.text = null;
  }

  /**
   * Returns the string representation (description) of the bean defined in this entity.
   * @return the text property if set, otherwise the bean's 'text' property or its
   * <code>toString()</code>, or <code>null</code> if there is no bean.
   */
  public String getText() {
    if (this.text != null)
      return this.text;

    Serializable content = get();
    if (content == null)
      return null;

    // Reflection failures and a null 'text' property both fall through to toString().
    try {
      // look up a 'text' property on the bean
      String description = Bean.get(content, String.class, "text");
      if (description != null)
        return description;
    }
    catch (NoSuchMethodException nsme) {
    }
    catch (IllegalAccessException iae) {
    }
    catch (InvocationTargetException ite) {
    }
    // falling back to toString()
    return content.toString();
  }

  //////////////////////////////////////////////////////////////////////////////
  // implement XmlPrintable
  //////////////////////////////////////////////////////////////////////////////
  @Override
  protected String xatts() {
    String xatts = super.xatts();
    String className = getClassName();
    if (className != null) {
      // The attribute is omitted for null content, so reading it back defaults to String.
      xatts = xatts(xatts, "className=\"" + className + "\"");
    }
    return xatts;
  }

  /**
   * Prints out the body of this {@link Entity} object to an XML string
   *
   * @param out the XML writer
   */
  @Override
  protected void xprintb(XmlPrintWriter out) {
    super.xprintb(out);
    out.xprint(getEntityType(), "EntityType");
    if (this.content == null) {
      out.xprint();
    }
    else if (this.content instanceof XmlPrintable) {
      out.xprint((XmlPrintable)this.content);
    }
    else {
      out.xprint(content);
    }
    // The stored text is printed, not getText(), so derived text is never persisted.
    out.xprint(this.text, "Text");
  }
  
  /**
   * Assigns directly, without checkModifiable; other names go to the superclass.
   */
  public void setTranslatedValue(String property, Object value) {
    if (property.equals("text")) {
      // set the translated property.
      this.text = (String)value;
      return;
    }
    else {
      // call super
      super.setTranslatedValue(property, value);
    }
  }
}
