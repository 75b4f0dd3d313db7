/*
 * Base for canonical elements: it holds the common properties (id, translation, help, intents,
 * actions, notes, style and display flags), reads them from an XML element, and serves
 * configuration, cloning, translation, visiting and XML printing. Several operations walk the
 * class hierarchy by reflection, from the runtime class up to but not including the superclass of
 * Canonic, and act on fields marked @Property, some also marked @Translate. The visitableChildren
 * list mirrors the non-null intents, actions and notes, so each setter or configure step that
 * replaces one of them also updates that list. A Boolean flag left null means unset and reads as
 * true through its is-method.
 */
package oracle.iam.platform.canonic.base;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Set;
import java.util.logging.Level;

import oracle.iam.platform.canonic.resources.LRB;
import oracle.iam.platform.canonic.utils.Bean;
import oracle.iam.platform.canonic.utils.Configurable;
import oracle.iam.platform.canonic.utils.ConfigurationException;
import oracle.iam.platform.canonic.utils.Configurator;
import oracle.iam.platform.canonic.utils.Visitable;
import oracle.iam.platform.canonic.utils.Visitor;
import oracle.iam.platform.utils.SuperObject;
import oracle.iam.platform.utils.SuperResourceBundle;
import oracle.iam.platform.utils.Xml;
import oracle.iam.platform.utils.io.XmlPrintWriter;
import oracle.iam.platform.utils.io.XmlPrintable;

import org.w3c.dom.Element;

public abstract class Canonic
              extends
                SuperObject
             implements
                Canonical {

  /**
   * Stop point for the reflective walks in configure, getTransKey and addTransKeys, so fields
   * declared in the superclass of Canonic and above are never inspected.
   */
  static final Class<?> SUPERCLASS = Canonic.class.getSuperclass();
  /**
   * Decides whether configure(Configurator) fetches a template and fills unset properties from it;
   * it stays false unless the XML configure attribute or letConfigure(true) changes it.
   */
  private boolean configure;
  
  //////////////////////////////////////////////////////////////////////////////
  // Properties
  //////////////////////////////////////////////////////////////////////////////

  @Property private Boolean         modifiable;

  /**
   * The id is, together with the runtime class, all that equals and hashCode look at, so changing
   * it changes the object's identity.
   */
  @Property private String          id;

  @Property private Boolean         translatable;

  @Property private String          transId;

  @Translate
  @Property private String          help;

  @Property private Intents         intents;

  @Property private Actions         actions;

  @Property private Notes           notes;

  @Property private String          styleClass;

  @Property private String          styleId;

  @Property private Boolean         renderable;

  @Property private Boolean         visible;
  
  @Property private Boolean         enabled;

  /**
   * Set in the finally block of translate, so it becomes true after any call that passed the
   * translatable and null-bundle checks, even if the loop threw.
   */
  @Property private boolean         translated = false;
  
  /**
   * Children visited by accept, kept in step with intents, actions and notes by the add, replace
   * and remove helpers at the end of the class.
   */
  protected List<Visitable>         visitableChildren;
  
  /**
   * Property names that translate looks up; if setTranslatedValue does not recognise a name, the
   * value found for it is discarded.
   */
  protected List<String>            translatableProperties;
  
  private Map<String, String>       params;
  
  public Map<String, String> getParams() {
    return params;
  }
  
  public void setParams ( Map<String, String> params ) {
    this.params = params;
  }

  //////////////////////////////////////////////////////////////////////////////
  // Constructors
  //////////////////////////////////////////////////////////////////////////////

  protected Canonic() {
    super();
    createListOfChildrenAndProperties();
  }

  /**
   * Attributes carry the flags (configure, modifiable, translatable, renderable, visible,
   * enabled), while Id, TransId, Help, StyleClass, StyleId, Intents, Actions and Notes come from
   * child elements.
   */
  protected Canonic(final Element element) {
    super();
    // The current field value, still false at this point, is passed as the fallback value.
    configure = Xml.getAttribute(element, "configure", Boolean.class, configure);
    modifiable = Xml.getAttribute(element, "modifiable", Boolean.class);
    id = Xml.getElement(element, "Id");
    translatable = Xml.getAttribute(element, "translatable", Boolean.class);
    transId = Xml.getElement(element, "TransId");
    help = Xml.getElement(element, "Help");
    intents = Xml.getElement(element, "Intents", Intents.class);
    actions = Xml.getElement(element, "Actions", Actions.class);
    notes = Xml.getElement(element, "Notes", Notes.class);
    styleClass = Xml.getElement(element, "StyleClass");
    styleId = Xml.getElement(element, "StyleId");
    renderable = Xml.getAttribute(element, "renderable", Boolean.class);
    visible = Xml.getAttribute(element, "visible", Boolean.class);
    enabled = Xml.getAttribute(element, "enabled", Boolean.class);
    
    // Must run after the fields are read, because the visitable list is built from whatever
    // intents, actions and notes the XML supplied.
    createListOfChildrenAndProperties();
  }
  
  private void createListOfChildrenAndProperties() {

    // List of children for traversing tree structure
    visitableChildren = new ArrayList<Visitable>();
    // This order fixes the visit order of a newly built instance: actions, then intents, then
    // notes. Null entries are skipped.
    addVisitableToList(actions);
    addVisitableToList(intents);
    addVisitableToList(notes);
    
    // List of properties whose value gets replaced with value obtained for
    // that property from the message bundle
    // default is help - all other fields that need to be replaced are added
    // by derived classes.
    translatableProperties = new ArrayList<String>();
    translatableProperties.add("help");
  }

  //////////////////////////////////////////////////////////////////////////////
  // Configurable
  //////////////////////////////////////////////////////////////////////////////

  protected void configure(final Configurable configurable) {
    // Fills only the properties that are still null on this instance, taking them from the
    // template. The cast throws ClassCastException if the template is not a Canonic.
    final Canonic that = (Canonic)configurable;
    if (modifiable == null)
      modifiable = that.modifiable;
    if (id == null)
      id = that.id;
    if (translatable == null)
      translatable = that.translatable;
    if (transId == null)
      transId = that.transId;
    if ((help == null) && (that.help != null))
      help = that.help;
    // The collections are deep-cloned rather than shared, so edits here cannot alter the template.
    // Each new copy is appended to visitableChildren after any children already there.
    if ((intents == null) && (that.intents != null)) {
      intents = that.intents.clone(true);
      addVisitableToList(intents);
    }
    if ((actions == null) && (that.actions != null)) {
      actions = that.actions.clone(true);
      addVisitableToList(actions);
    }
    if ((notes == null) && (that.notes != null)) {
      notes = that.notes.clone(true);
      addVisitableToList(notes);
    }
    if (styleClass == null)
      styleClass = that.styleClass;
    if (styleId == null)
      styleId = that.styleId;
    if (renderable == null)
      renderable = that.renderable;
    if (visible == null)
      visible = that.visible;
    if (enabled == null)
      enabled = that.enabled;
  }

  //////////////////////////////////////////////////////////////////////////////
  // Configurable
  //////////////////////////////////////////////////////////////////////////////

  @Override
  public void letConfigure(final boolean configure) {
    this.configure = configure;
  }

  @Override
  public boolean letConfigure() {
    return configure;
  }

  //////////////////////////////////////////////////////////////////////////////
  // Configurable
  //////////////////////////////////////////////////////////////////////////////

  @Override
  public void configure(final Configurator configurator) {
    // With configure on, the configurator supplies a template, which may be this object itself, in
    // which case nothing is copied. A null template is logged and raised as
    // ConfigurationException.
    if (letConfigure()) {
      final Configurable that = configurator.getConfigured(this);
      if (that == null) {
        __.LOGGER.log(Level.SEVERE, "IAM-0092010", this);
        throw new ConfigurationException(LRB.DEFAULT.getString("IAM-0092010", this), this);
      }
      if (that != this)
        configure(that);
    }
    // Runs whether or not this instance configured itself, so nested Canonic and Canonicals values
    // reached through @Property fields are always offered the same configurator.
    for (Class<?> clazz = getClass(); clazz != SUPERCLASS; clazz = clazz.getSuperclass()) {
      final Field[] fields = clazz.getDeclaredFields();
      for (final Field field : fields) {
        final int modifiers = field.getModifiers();
        if (Modifier.isStatic(modifiers) || !field.isAnnotationPresent(Property.class))
          continue;
        Object value = null;
        try {
          // Reads the value with Bean.get by field type and name; a field that cannot be read this
          // way is skipped instead of failing the whole walk.
          value = Bean.get(this, field.getType(), field.getName());
        }
        catch (NoSuchMethodException nsme) {
          continue;
        }
        catch (IllegalAccessException iae) {
          continue;
        }
        catch (InvocationTargetException ite) {
          continue;
        }
        if (value != null) {
          // Recursion follows only Canonic and Canonicals values; strings, Booleans, DOM elements
          // and other types are left alone.
          if (value instanceof Canonic)
            ((Canonic)value).configure(configurator);
          else if (value instanceof Canonicals)
            ((Canonicals)value).configure(configurator);
        }
      }
    }
  }

  //////////////////////////////////////////////////////////////////////////////
  // clone
  //////////////////////////////////////////////////////////////////////////////

  @Override
  public Canonic clone() {
    // A plain clone is the non-recursive variant, so its intents, actions and notes stay shared
    // with the original.
    final Canonic clone = clone(false);
    return clone;
  }

  @Override
  public Canonic clone(final boolean recursive) {
    try {
      final Canonic clone = (Canonic)super.clone();
      // With recursive set, each non-null collection is replaced by its own recursive clone; other
      // fields keep what super.clone() gave them.
      if (recursive) {
        if (clone.intents != null)
          clone.intents = clone.intents.clone(recursive);
        if (clone.actions != null)
          clone.actions = clone.actions.clone(recursive);
        if (clone.notes != null)
          clone.notes = clone.notes.clone(recursive);
      }
      // The copy from super.clone() still points at the original's lists. Rebuilding them gives
      // the clone its own visitableChildren, filled from its own intents, actions and notes, and a
      // new translatableProperties holding help.
      clone.createListOfChildrenAndProperties();
      return clone;
    }
    catch (CloneNotSupportedException cnse) {
      throw new InternalError(cnse.getMessage());
    }
  }

  //////////////////////////////////////////////////////////////////////////////
  // equals, hashCode, toString
  //////////////////////////////////////////////////////////////////////////////

  @Override
  public boolean equals(final Object object) {
    if ((object == null) || !(object instanceof Canonic))
      return false;
    final Canonic that = (Canonic)object;
    // Equality rests only on the runtime class and the id, each compared through equal; help,
    // flags and collections play no part.
    return equal(getClass(), that.getClass())
        && equal(getId(), that.getId());
  }

  @Override
  public int hashCode() {
    // The class hash and the id hash are summed in a long and truncated to int. A null id adds
    // nothing, so the hash is then just the class hash, which matches equals.
    long hc = getClass().hashCode();
    final String id = getId();
    if (id != null)
      hc += id.hashCode();
    return (int)hc;
  }

  @Override
  public String toString() {
    // Prints through Bean.toString with the xname and only the id property.
    return Bean.toString(this, xname, "id");
  }

  ///////////////////////////////////////////////////////////////////////////////
  // modifiable
  ///////////////////////////////////////////////////////////////////////////////

  @Override
  public void unmodifiable() {
    modifiable = false;
  }

  public void modifiable() {
    modifiable = true;
  }

  @Override
  public boolean isModifiable() {
    // Null means never set, which counts as modifiable; unmodifiable(), a false XML attribute or a
    // template value during configure can turn it off.
    if (modifiable == null)
      return true;
    return modifiable;
  }

  protected void checkModifiable() {
    // translate registers this object in __.TRANSLATING before its loop, so writes made while this
    // same object is being translated pass even when it is unmodifiable.
    if ( __.TRANSLATING.get ( ) == this ) 
      return;
    if (!isModifiable())
      throw new UnmodifiableException(this);
  }

  ///////////////////////////////////////////////////////////////////////////////
  // setId, ridId, getId
  ///////////////////////////////////////////////////////////////////////////////

  @Override
  public void setId(final String id) {
    // Throws UnmodifiableException after unmodifiable() has been called, like setHelp, setActions,
    // setParameters and their rid counterparts.
    checkModifiable();
    this.id = id;
  }

  @Override
  public void ridId() {
    checkModifiable();
    this.id = null;
  }

  @Override
  public String getId() {
    return id;
  }

  @Override
  public boolean istranslated() {
    return translated;
  }
  
  ///////////////////////////////////////////////////////////////////////////////
  // untranslatable
  ///////////////////////////////////////////////////////////////////////////////

  @Override
  public void untranslatable() {
    // Also clears transId, so a later translate or setTransId on this object throws
    // UntranslatableException, and addTransKeys adds nothing.
    translatable = false;
    transId = null;
  }

  ///////////////////////////////////////////////////////////////////////////////
  // isTranslatable
  ///////////////////////////////////////////////////////////////////////////////

  @Override
  public boolean isTranslatable() {
    if (translatable == null)
      return true;
    return translatable;
  }

  protected void checkTranslatable() {
    if (!isTranslatable())
      throw new UntranslatableException(this);
  }

  ///////////////////////////////////////////////////////////////////////////////
  // setTransId, ridTransId, getTransId
  ///////////////////////////////////////////////////////////////////////////////

  @Override
  public void setTransId(final String transId) {
    checkTranslatable();
    this.transId = transId;
  }

  @Override
  public void ridTransId() {
    this.transId = null;
  }

  @Override
  public String getTransId() {
    return transId;
  }

  ///////////////////////////////////////////////////////////////////////////////
  // getTransKey
  ///////////////////////////////////////////////////////////////////////////////

  @Override
  public String getTransKey(final String property) {
    boolean found = false;
    // Looks for a declared field with exactly this name, from the runtime class upward. Lookup
    // failures are ignored so the search goes on in the superclass.
    for (Class<?> clazz = getClass(); clazz != SUPERCLASS; clazz = clazz.getSuperclass()) {
      try {
        final Field field = clazz.getDeclaredField(property);
        final int modifiers = field.getModifiers();
        if (!Modifier.isStatic(modifiers) && field.isAnnotationPresent(Property.class) && field.isAnnotationPresent(Translate.class)) {
          found = true;
          break;
        }
      }
      catch (final NoSuchFieldException nsfe) {
      }
      catch (final SecurityException se) {
      }
    }
    // For example, getTransKey("help") resolves through __.getTransKey, while getTransKey("id")
    // throws because id has no @Translate.
    if (!found)
      throw new IllegalArgumentException("not a translatable property: " + property);
    return __.getTransKey(xname, getTransId(), property);
  }

  ////////////////////////////////////////////////////////////////////////////////
  // getTransKeys, addTransKeys
  ////////////////////////////////////////////////////////////////////////////////

  @Override
  public Set<String> getTransKeys() {
    final Set<String> keys = new HashSet<String>();
    addTransKeys(keys);
    return keys;
  }

  @Override
  public void addTransKeys(final Set<String> keys) {
    // An untranslatable object adds no keys. Keys go into the caller's set, so duplicates across
    // several objects collapse into one.
    if (!isTranslatable())
      return;
    for (Class<?> clazz = getClass(); clazz != SUPERCLASS; clazz = clazz.getSuperclass()) {
      final Field[] fields = clazz.getDeclaredFields();
      for (final Field field : fields) {
        final int modifiers = field.getModifiers();
        if (Modifier.isStatic(modifiers) || !field.isAnnotationPresent(Property.class) || !field.isAnnotationPresent(Translate.class) || !isTranslatable())
          continue;
        // A null key is skipped rather than stored in the set.
        final String key = __.getTransKey(xname, getTransId(), field.getName());
        if (key != null)
          keys.add(key);
      }
    }
  }

  ///////////////////////////////////////////////////////////////////////////////
  // translate
  ///////////////////////////////////////////////////////////////////////////////

  @Override
  public void translate(final SuperResourceBundle bundle, final Object... arguments) {
    // The plain form passes no custom bundle and no agent type, so only the regular bundle is
    // consulted.
    this.translate(bundle, null, null, arguments);
  }

  @Override
  public void translate(final SuperResourceBundle bundle, final SuperResourceBundle customBundle, final String agentType, final Object... arguments) {
    final Long s = new Date().getTime();
    // Checked before the null-bundle test, so an untranslatable object throws even when no bundle
    // is given; a null bundle then returns without setting translated.
    checkTranslatable();
    if (bundle == null)
      return;
    String t;
    try {
      // Lets setTranslatedValue, and any setter it reaches, pass checkModifiable for this object;
      // the finally block removes the marker again.
      __.TRANSLATING.set(this);
      Iterator<String> iter = this.getTranslatableProperties().iterator();
      while(iter.hasNext()) {
        t = iter.next();
        String key;
        boolean checkRegularBundle = true;
        
        // The custom lookup needs both an agent type and a custom bundle. It first tries the
        // agent-specific key and then falls back to the transId itself as the key; each candidate
        // is kept only if the custom bundle contains it.
        if ((agentType != null) && (customBundle != null)) {
          key = __.getCustomTransKey(xname, getTransId(), t, agentType);
          if ( key != null && customBundle.containsKey( key ) == false ) {
            key = null;
          }
          if ( key == null ) {
            key = getTransId();
            if ( key != null && customBundle.containsKey( key ) == false ) {
              key = null;
            }
          }
          if (key != null) {
            try {
              final String value = customBundle.getString(key, arguments);
              if (value != null) {
                setTranslatedValue(t, value);
                // A non-null custom value wins, and the regular bundle is not consulted for this
                // property; a missing resource leaves checkRegularBundle true.
                checkRegularBundle = false;
              }
            }
            catch (final MissingResourceException mre) {
            }
          }
        }
        
        if (checkRegularBundle) {
          String regKey;
          regKey = __.getTransKey(xname, getTransId(), t);
          // A key absent from the bundle is dropped, so the property keeps its current value
          // instead of being overwritten.
          if ( regKey != null && bundle.containsKey( regKey ) == false ) {
            regKey = null;
          }
          if (regKey != null) {
            try {
              final String value = bundle.getString(regKey, arguments);
              if (value != null)
                setTranslatedValue(t, value);
            }
            catch (final MissingResourceException mre) {
            }
          }
        }
        
      }
    }
    finally {
      // The object is marked translated even if a lookup threw, and the marker is removed in every
      // case so later writes go through checkModifiable again.
      this.translated=true;
      __.TRANSLATING.remove();
    }
    final Long e = new Date().getTime();
  }

  ///////////////////////////////////////////////////////////////////////////////
  // setHelp, ridHelp, getHelp
  ///////////////////////////////////////////////////////////////////////////////

  @Override
  public void setHelp(final String help) {
    checkModifiable();
    this.help = help;
  }

  @Override
  public void ridHelp() {
    checkModifiable();
    this.help = null;
  }

  @Override
  public String getHelp() {
    return help;
  }

  ///////////////////////////////////////////////////////////////////////////////
  // setIntents, ridIntents, getIntents
  ///////////////////////////////////////////////////////////////////////////////

  @Deprecated
  public void setIntents(final Intent... intents) {
    // Null clears intents and removes them from the visitable list; otherwise a new Intents wraps
    // the array and replaces the old entry.
    if (intents == null) {
      removeVisitableFromList(this.intents);
      this.intents = null;
    }
    else {
      final Intents i = new Intents(intents);
      replaceVistableInList(this.intents, i);
      this.intents = i;
    }
  }

  @Deprecated
  public void setIntents(final Intents intents) {
    replaceVistableInList(this.intents, intents);
    this.intents = intents;
  }

  @Deprecated
  public void ridIntents() {
    removeVisitableFromList(this.intents);
    this.intents = null;
  }

  @Deprecated
  public Intents getIntents() {
    return intents;
  }

  ///////////////////////////////////////////////////////////////////////////////
  // setActions, ridActions, getActions
  ///////////////////////////////////////////////////////////////////////////////

  public void setActions(Action... actions) {
    checkModifiable();
    if (actions == null) {
      removeVisitableFromList(this.actions);
      this.actions = null;
    }
    else {
      // A new Actions wraps the given array. The previous Actions leaves visitableChildren and the
      // new one is appended at the end, so the visit order can change.
      Actions a = new Actions(actions);
      replaceVistableInList(this.actions, a);
      this.actions = a;
    }
  }

  @Override
  public void setActions(Actions actions) {
    checkModifiable();
    // Passing null clears the actions just as ridActions does, because replaceVistableInList skips
    // a null new value.
    replaceVistableInList(this.actions, actions);
    this.actions = actions;
  }

  @Override
  public void ridActions() {
    checkModifiable();
    removeVisitableFromList(this.actions);
    this.actions = null;
  }

  @Override
  public Actions getActions() {
    return actions;
  }

  ///////////////////////////////////////////////////////////////////////////////
  // setNotes, ridNotes, getNotes
  ///////////////////////////////////////////////////////////////////////////////

  @Override
  public void setNotes(final Note... notes) {
    if (notes == null) {
      removeVisitableFromList(this.notes);
      this.notes = null;
    }
    else {
      Notes n = new Notes(notes);
      replaceVistableInList(this.notes, n);
      this.notes = n;
    }
  }

  @Override
  public void setNotes(final Notes notes) {
    replaceVistableInList(this.notes, notes);
    this.notes = notes;
  }

  @Override
  public void ridNotes() {
    removeVisitableFromList(this.notes);
    this.notes = null;
  }

  @Override
  public Notes getNotes() {
    return notes;
  }

  ///////////////////////////////////////////////////////////////////////////////
  // getStyleName (Styleable impl)
  ///////////////////////////////////////////////////////////////////////////////

  @Override
  public String getStyleName() {
    // The style name is the element's xname, the same name given to Bean.toString and to
    // __.getTransKey.
    return xname;
  }

  ///////////////////////////////////////////////////////////////////////////////
  // setStyleClass, ridStyleClass, getStyleClass (Styleable impl)
  ///////////////////////////////////////////////////////////////////////////////

  @Override
  public void setStyleClass(final String clazz) {
    styleClass = clazz;
  }

  @Override
  public void ridStyleClass() {
    styleClass = null;
  }

  @Override
  public String getStyleClass() {
    return styleClass;
  }

  ///////////////////////////////////////////////////////////////////////////////
  // setStyleId, ridStyleId, getStyleId (Styleable impl)
  ///////////////////////////////////////////////////////////////////////////////

  @Override
  public void setStyleId(final String id) {
    styleId = id;
  }

  @Override
  public void ridStyleId() {
    styleId = null;
  }

  @Override
  public String getStyleId() {
    return styleId;
  }

  ///////////////////////////////////////////////////////////////////////////////
  // setRenderable, ridRenderable, isRenderable
  ///////////////////////////////////////////////////////////////////////////////

  @Override
  public void setRenderable(final boolean renderable) {
    this.renderable = renderable;
  }

  @Override
  public void ridRenderable() {
    this.renderable = null;
  }

  @Override
  public boolean isRenderable() {
    if (renderable == null)
      return true;
    return renderable;
  }

  ///////////////////////////////////////////////////////////////////////////////
  // setVisible, ridVisible, isVisible
  ///////////////////////////////////////////////////////////////////////////////

  @Override
  public void setVisible(final boolean visible) {
    this.visible = visible;
  }

  @Override
  public void ridVisible() {
    this.visible = null;
  }

  @Override
  public boolean isVisible() {
    if (visible == null)
      return true;
    return visible;
  }

  ///////////////////////////////////////////////////////////////////////////////
  // setEnabled, ridEnabled, isEnabled
  ///////////////////////////////////////////////////////////////////////////////

  @Override
  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  @Override
  public void ridEnabled() {
    this.enabled = null;
  }

  @Override
  public boolean isEnabled() {
    if (enabled == null)
      return true;
    return enabled;
  }

  ///////////////////////////////////////////////////////////////////////////////
  // accept (Visitable impl)
  ///////////////////////////////////////////////////////////////////////////////
  
  @Override
  public boolean accept(final Visitor visitor) {
    if (visitor == null)
      throw new NullPointerException("visitor"); 
    if (visitor.enter(this)) {
      boolean accept = true;
      // Children are visited only if enter returns true. Null entries are skipped, and the first
      // child whose accept returns false stops the rest.
      for (Visitable v : getVisitableChildren()) {
        if(v != null){
        	accept = v.accept(visitor);
        	if (!accept)
        		break;
        }
      }
    }
    // The result depends only on leave: it is true when leave returns false, whatever the children
    // answered.
    return !visitor.leave(this);
  }

  ///////////////////////////////////////////////////////////////////////////////
  // XML printing
  ///////////////////////////////////////////////////////////////////////////////

  @Override
  protected String xatts() {
    // Each flag is written out with its resolved value, so an unset modifiable, translatable,
    // renderable, visible or enabled prints as true.
    final String buffer = xatts(new String[] { super.xatts(),
                                               letConfigure ( ) ? "configure=\"true\"" : "configure=\"false\"" ,
                                               isModifiable() ? "modifiable=\"true\"" : "modifiable=\"false\"" ,
                                               isTranslatable ( ) ? "translatable=\"true\"" : "translatable=\"false\"" ,
                                               isRenderable ( ) ? "renderable=\"true\"" : "renderable=\"false\"" ,
                                               isVisible ( ) ? "visible=\"true\"" : "visible=\"false\"" ,
                                               isEnabled ( ) ? "enabled=\"true\"" : "enabled=\"false\"" });
    return buffer;
  }
  

  @Override
  protected void xprintb(final XmlPrintWriter out) {
    super.xprintb(out);
    // Printed after the superclass body, in this order: Id, TransId, Help, actions, notes, then
    // StyleClass and StyleId.
    out.xprint(getId(), "Id");
    out.xprint(getTransId(), "TransId");
    out.xprint(getHelp(), "Help");
    out.xprint((XmlPrintable)getActions());
    out.xprint((XmlPrintable)getNotes());
    out.xprint(getStyleClass(), "StyleClass");
    out.xprint(getStyleId(), "StyleId");
  }

  @Override
  public List<Visitable> getVisitableChildren(){
    // Returns the live list, so changes made by a caller alter what accept visits.
    return visitableChildren;
  } 
  
  public List<String> getTranslatableProperties() {
    // Returns the live list; subclasses add names to it so that translate also covers their
    // properties.
    return translatableProperties;
  }
  
  @Override
  public void setTranslatedValue(final String property, final Object value){
    // Writes the field directly rather than through setHelp. Names other than help are ignored
    // here, so a subclass that adds translatable properties has to handle them in its own
    // override.
    if ( property.equals ( "help" ) ) {
            this.help = (String)value;
      return;
    }
  }
  
  protected void addVisitableToList(Visitable v) {
    if (v != null) {
      visitableChildren.add(v);
    }
  }
  
  /**
   * Removes the first element equal to the old value and then appends the new one; when either is
   * null, that step is skipped.
   */
  protected void replaceVistableInList(Visitable origVisitable, Visitable newVisitable) {
    if (origVisitable != null) {
      visitableChildren.remove(origVisitable);
    }
    if (newVisitable != null) {
      visitableChildren.add(newVisitable);
    }
  }
  
  protected void removeVisitableFromList(Visitable v) {
    if (v != null) {
      visitableChildren.remove(v);
    }
  }
}
