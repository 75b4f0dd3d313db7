/*
 * Holds an ordered, list-backed collection of canonical children together with its own descriptive
 * properties: id, translation id, help text, intents, actions, notes, style names and several
 * Boolean flags. It is built from varargs children or parsed from an XML element.
 * configure(Configurator) merges unset properties from a configured counterpart and then recurses
 * into every property value and list item that is itself configurable. translate fills the help
 * text from resource bundles while a per-object marker suspends the modifiability check. accept
 * walks the visitableChildren list and then the list items, so that list must be kept in step with
 * the intents, actions and notes fields.
 */
package oracle.iam.platform.canonic.base;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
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
import oracle.iam.platform.utils.SuperResourceBundle;
import oracle.iam.platform.utils.Xml;
import oracle.iam.platform.utils.io.XmlPrintWriter;
import oracle.iam.platform.utils.io.XmlPrintable;
import oracle.iam.platform.utils.notary.CollectionNotary;
import oracle.iam.platform.utils.notary.ListNotable;
import oracle.iam.platform.utils.notary.ListNotary;

import org.w3c.dom.Element;

public abstract class Canonicals<C extends Canonical>
    extends ListNotary<C>
    implements Canonical, Cursable<C> {

    public static final int UNKNOWN = -1;

    /**
     * This is the boundary for every reflective walk below: each loop climbs from the runtime
     * class and stops on reaching this class. Fields of Canonicals and its subclasses are scanned,
     * but fields of ListNotary and higher are not.
     */
    static final Class<?> SUPERCLASS = Canonicals.class.getSuperclass();

    /**
     * Configuration is off unless the XML attribute or letConfigure(true) turns it on.
     */
    private boolean configure; // false

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }
    
	/**
	 * The Boolean flags use null to mean unset. Their is-methods treat null as true, and
	 * configure(Configurable) copies a counterpart's value only into a null flag.
	 */
	@Property private Boolean modifiable;

    @Property private String id;

    @Property private Boolean translatable;
    @Property private String transId;
    @Translate @Property private String help;

    @Property private Intents intents;
    @Property private Actions actions;
    @Property private Notes notes;

    @Property private String styleClass;
    @Property private String styleId;

    @Property private Boolean renderable;
    @Property private Boolean visible;
    @Property private Boolean enabled;
	@Property private Boolean cursable;

    /**
     * This flag is set by translate's finally block. It is a primitive, so the reflective walk in
     * configure gets a Boolean back and never recurses into it.
     */
    @Property private boolean istranslated = false;

    private Map<String, String> params;
	
	/**
	 * contains all the visitable properties of this object
	 */
    protected List<Visitable> visitableChildren; 	
	
	/**
	 * contains the names of the translatable properties of this object
	 */
	protected List<String> translatableProperties;

	/**
	 * The parent is only stored and returned. Nothing in this class sets it automatically when
	 * children are added.
	 */
	private Canonicals parent;


    /**
     * The backing list starts with capacity 1, and the adapter's hooks guard the collection's
     * changes.
     */
    private Canonicals(Adapter<C> adapter) {
        super(adapter, new ArrayList<C>(1));
    }


    protected Canonicals(Adapter<C> adapter, C ... canonicals) {
        this(adapter);
        if (canonicals != null) {
            // A null varargs array simply leaves the collection empty. Each element still goes
            // through addAll.
            addAll(canonicals);
        }

        // In this constructor intents, actions and notes are all still null, so visitableChildren
        // starts out empty.
        createListOfChildrenAndProperties();

    }


    protected Canonicals(Adapter<C> adapter,
                         Element        element,
                         String[]       names,
                         Class<C>[]     classes) {
        this(adapter);

        // names and classes are passed to Xml.getElements together, and both must be non-null for
        // child elements to be read.
        if (names != null && classes != null) {
            List<C> canonicals =
                Xml.getElements(element, names, (Class[] )classes);
            if (canonicals != null) {
                addAll(canonicals);
            }
        }

        // The current value (false) is passed as the fallback, so a missing attribute keeps
        // configuration off. The other attribute reads pass no fallback.
        configure  =
            Xml.getAttribute(element,
                             "configure",
                             Boolean.class,
                             configure);

        modifiable =
            Xml.getAttribute(element,
                             "modifiable",
                             Boolean.class);

        id = Xml.getElement(element, "Id");

        translatable =
            Xml.getAttribute(element,
                             "translatable",
                             Boolean.class);

        transId = Xml.getElement(element, "TransId");

        help =
            Xml.getElement(element, "Help");

        intents =
            Xml.getElement(element, "Intents", Intents.class);

        actions =
            Xml.getElement(element, "Actions", Actions.class);

        notes =
            Xml.getElement(element, "Notes", Notes.class);

        styleClass =
            Xml.getElement(element, "StyleClass");

        styleId =
            Xml.getElement(element, "StyleId");

        renderable =
            Xml.getAttribute(element,
                             "renderable",
                             Boolean.class);

        visible =
            Xml.getAttribute(element,
                             "visible",
                             Boolean.class);

        enabled =
            Xml.getAttribute(element,
                             "enabled",
                             Boolean.class);

        cursable =
            Xml.getAttribute(element,
                             "cursable",
                             Boolean.class);

        // This must run last so that the intents, actions and notes just parsed are registered as
        // visitable children.
        createListOfChildrenAndProperties();
    }

	/**
	 * Rebuilds both helper lists from scratch. It registers the non-null intents, actions and
	 * notes in that order, which is also their visiting order, and fixes the translatable property
	 * names to just "help". It discards any earlier lists, which clone relies on.
	 */
	private void createListOfChildrenAndProperties() {
		visitableChildren = new ArrayList<Visitable>();
		addVisitableToList(intents);
		addVisitableToList(actions);
		addVisitableToList(notes);
		
		translatableProperties = new ArrayList<String>();
		translatableProperties.add("help");
	}

    /**
     * Merges from a configured counterpart by filling only the fields that are still null, so
     * values this object already has always win. The argument must be a Canonicals, or the cast
     * throws ClassCastException.
     */
    protected void configure(Configurable configurable) {
        Canonicals<C> that = (Canonicals<C>)configurable;

        if (modifiable == null) {
            modifiable = that.modifiable;
        }

        if (id == null) {
            id = that.id;
        }

        if (translatable == null) {
            translatable = that.translatable;
        }

        if (transId == null) {
            transId = that.transId;
        }

        if (help == null && that.help != null) {
            help = that.help;
        }

        // Intents, actions and notes are deep-cloned rather than shared, so later edits on either
        // object cannot leak into the other. Each copy is also registered so accept will visit it.
        if (intents == null && that.intents != null) {
            intents = that.intents.clone(true);
			addVisitableToList(intents);
        }

        if (actions == null && that.actions != null) {
            actions = that.actions.clone(true);
			addVisitableToList(actions);
        }

        if (notes == null && that.notes != null) {
            notes = that.notes.clone(true);
			addVisitableToList(notes);
        }

        if (styleClass == null) {
            styleClass = that.styleClass;
        }

        if (styleId == null) {
            styleId = that.styleId;
        }

        if (renderable == null) {
            renderable = that.renderable;
        }

        if (visible == null) {
            visible = that.visible;
        }

        if (enabled == null) {
            enabled = that.enabled;
        }

        if (cursable == null) {
            cursable = that.cursable;
        }

        // The counterpart's children are taken only when this collection has none. A collection
        // with even one child keeps its own list unchanged.
        if (isEmpty()) {
            setAll(that);
        }
    }

    public void letConfigure(boolean configure) {
        this.configure = configure;
    }

    public boolean letConfigure() {
        return this.configure;
    }

    // Configurable
    public void configure(Configurator configurator) {
        if (letConfigure()) {
            Configurable that = configurator.getConfigured(this);
            // When configuration is requested, the configurator must know this object. Otherwise
            // the failure is logged and raised as a ConfigurationException.
            if (that == null) {
                __.LOGGER.log(
                    Level.SEVERE, "IAM-0092010", this);

                throw new ConfigurationException(
                    LRB.DEFAULT.getString("IAM-0092010", this),
                    this);
            }

            // Getting back this same object means there is nothing to merge.
            if (that != this) {
                configure(that);
            }
        }

        for (Class<?> clazz = getClass();
             clazz != SUPERCLASS;
             clazz = clazz.getSuperclass()) {

            Field[] fields = clazz.getDeclaredFields();

            for (Field field : fields) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers)) {
                    continue;
                }

                if (!field.isAnnotationPresent(Property.class)) {
                    continue;
                }

                Object value = null;
                try {
                    // Values are read through Bean.get by field type and name rather than straight
                    // from the field. A field whose value cannot be read that way is skipped
                    // quietly.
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
                    if (value instanceof Canonic) {
                        ((Canonic )value).configure(configurator);
                    }
                    else if (value instanceof Canonicals) {
                        ((Canonicals )value).configure(configurator);
                    }
                }
            }
        }

        for (C canonical : this) {
            if (canonical == null) {
                continue;
            }

            // Every non-null child must be a Canonic or a Canonicals. Any other Canonical type
            // stops configuration with an InternalError.
            if (canonical instanceof Canonic) {
                ((Canonic )canonical).configure(configurator);
            }
            else if (canonical instanceof Canonicals) {
                ((Canonicals )canonical).configure(configurator);
            }
            else {
                throw new InternalError("unknown canonical");
            }
        }
    }

    // Cloneable
    @SuppressWarnings("unchecked")
    public Canonicals<C> clone() {
        // A plain clone is shallow: the copy shares its intents, actions, notes and list items
        // with the original.
        return clone(false);
    }

    // Cloneable
    @SuppressWarnings("unchecked")
    public Canonicals<C> clone(boolean recursive) {
        try {
            Canonicals<C> clone = (Canonicals<C>)super.clone();
            if (recursive) {
                if (clone.intents != null) {
                    clone.intents = clone.intents.clone(recursive);
                }

                if (clone.actions != null) {
                    clone.actions = clone.actions.clone(recursive);
                }

                if (clone.notes != null) {
                    clone.notes = clone.notes.clone(recursive);
                }

                ListIterator<C> iterator = clone.getList().listIterator();
                while (iterator.hasNext()) {
                    C canonical = iterator.next();
                    if (canonical != null) {
                        iterator.set((C )canonical.clone(recursive));
                    }
                }
            }

            // Needed in both shallow and deep cases: without it the clone would keep the helper
            // lists it was copied with, so registration and visiting would not follow the clone's
            // own, possibly newly cloned, intents, actions and notes.
            clone.createListOfChildrenAndProperties();

            return clone;
        }
        catch (CloneNotSupportedException cnse) {
            throw new InternalError(cnse.getMessage());
        }
    }

    /**
     * Two collections are equal when they have the same runtime class and equal ids. Their
     * children and other properties are not compared.
     */
    public boolean equals(Object object) {
        if (object != null && object instanceof Canonicals) {
            Canonicals that = (Canonicals)object;
            return (equal(getClass(), that.getClass()) &&
                    equal(getId(), that.getId()));
        }

        return false;
    }

    public int hashCode() {
        // The class hash and the id hash are added in a long and then truncated to int. This
        // agrees with equals because it uses only the class and the id.
        long hc = getClass().hashCode();

        String id = getId();
        if (id != null) {
            hc += id.hashCode();
        }

        return (int)hc;
    }

    public String toString() {
        return Bean.toString(this, xname, "id");
    }

    // Modifiable
    public void unmodifiable() {
        // No method shown sets the flag back to true. configure(Configurable) does not either,
        // because it only fills a null.
        this.modifiable = false;
    }

    public boolean isModifiable() {
        if (modifiable == null) {
            return true;
        }

        return modifiable.booleanValue();
    }

    /**
     * The object currently marked by translate bypasses the check, which lets translation store
     * values on an otherwise unmodifiable object.
     */
    protected void checkModifiable() {
        if (__.TRANSLATING.get() == this) {
            return;
        }

        if (!isModifiable()) {
            throw new UnmodifiableException(this);
        }
    }

    // Identifiable
    public void setId(String id) {
        checkModifiable();
        this.id = id;
    }

    public void ridId() {
        checkModifiable();
        this.id = null;
    }

    public String getId() {
        return id;
    }

    // Translatable
    public void untranslatable() {
        // Clearing transId along with the flag leaves no key for getTransKey or translate to build
        // from.
        this.translatable = false;
        this.transId      = null;
    }

    public boolean isTranslatable() {
        if (translatable == null) {
            return true;
        }

        return translatable.booleanValue();
    }

    protected void checkTranslatable() {
        if (!isTranslatable()) {
            throw new UntranslatableException(this);
        }
    }

    /**
     * This method needs the object to be translatable but, unlike setId, does not check
     * modifiability.
     */
    public void setTransId(String id) {
        checkTranslatable();
        transId = id;
    }

    public void ridTransId() {
        transId = null;
    }

    public String getTransId() {
        return transId;
    }

    public String getTransKey(String property) {
        boolean found = false;

        for (Class<?> clazz = getClass();
             clazz != SUPERCLASS;
             clazz = clazz.getSuperclass()) {

            try {
                Field field = clazz.getDeclaredField(property);

                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers)) {
                    continue;
                }

                if (!field.isAnnotationPresent(Property.class)) {
                    continue;
                }

                if (!field.isAnnotationPresent(Translate.class)) {
                    continue;
                }

                found = true;
                break;
            }
            catch (NoSuchFieldException nsfe) {
            }
            catch (SecurityException se) {
            }
        }

        if (!found) {
            throw new IllegalArgumentException(
                "not a translatable property: " +
                property);
        }

        return __.getTransKey(xname, getTransId(), property);
    }

    public Set<String> getTransKeys() {
        Set<String> keys = new HashSet<>();
        addTransKeys(keys);
        return keys;
    }

    public void addTransKeys(Set<String> keys) {
        // untranslatable objects contribute no keys
        if (!isTranslatable()) {
            return;
        }

        for (Class<?> clazz = getClass();
             clazz != SUPERCLASS;
             clazz = clazz.getSuperclass()) {

            Field[] fields = clazz.getDeclaredFields();

            for (Field field : fields) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers)) {
                    continue;
                }

                if (!field.isAnnotationPresent(Property.class)) {
                    continue;
                }

                if (!field.isAnnotationPresent(Translate.class)) {
                    continue;
                }

                if (isTranslatable()) {
                    String key =
                        __.getTransKey
                            (xname, getTransId(), field.getName());
                    if (key != null) {
                        keys.add(key);
                    }
                }
            }
        }
    }

    public void translate(SuperResourceBundle bundle, Object ... arguments) {
        translate(bundle, null, null, arguments);
    }

    /**
     * For each translatable property, the custom bundle is tried first when both agentType and
     * customBundle are given. If it lacks the agent-specific key, the bare transId is used as the
     * key instead. A value found there wins and the regular bundle is skipped. A missing custom
     * entry falls through to the regular bundle.
     */
    public void translate(SuperResourceBundle bundle,
                          SuperResourceBundle customBundle,
                          String              agentType,
                          Object ... arguments) {
        // An untranslatable object throws even when bundle is null. A null bundle then returns
        // before istranslated is set.
        checkTranslatable();

        if (bundle == null) {
            return;
        }

        try {
            // marks this object as being translated so that modifiability
            // checks are bypassed while translated values are set
            __.TRANSLATING.set(this);

            for(String t : getTranslatableProperties()) {
            	
            	boolean checkRegularBundle = true;
            	
                if(agentType != null && customBundle != null) {
                    String key = __.getCustomTransKey(xname, getTransId(), t, agentType);
                    if(!customBundle.containsKey(key)){
                    	// With a null transId the fallback key is null, so the custom bundle is
                    	// not consulted.
                    	key = getTransId();
                    }
                    if(key != null) {
                        try {
                            String value = customBundle.getString(key, arguments);
                            if (value != null) {
                                setTranslatedValue(t, value);
                                // do NOT translate by checking the regular bundle
                                checkRegularBundle = false;
                            }
                        }
                        catch (MissingResourceException mre) {
                        }	
                    }
                }

                String regKey = __.getTransKey(xname, getTransId(), t); 
            	// regKey is always computed, but it is used only when no custom value was stored.
            	// A missing entry leaves the property unchanged.
            	if (checkRegularBundle && regKey != null) {
                    try {
                        String value = bundle.getString(regKey, arguments);
                        if (value != null) {
                            setTranslatedValue(t, value);
                        }
                    }
                    catch (MissingResourceException mre) {
                    }
                }

            }
            
        }

        finally {
            // This runs even if a bundle lookup throws, so istranslated can be true when no value
            // was set. The marker is always cleared so that later setters enforce modifiability
            // again.
            this.istranslated = true;
            __.TRANSLATING.remove();
        }
    }

	public boolean istranslated() {
		return this.istranslated;
	}

    // Help
    public void setHelp(String help) {
        checkModifiable();
        this.help = help;
    }

    public void ridHelp() {
        checkModifiable();
        this.help = null;
    }

    public String getHelp() {
        return this.help;
    }

    /**
     * Unlike the action setters, the intents and notes setters do not call checkModifiable, so
     * they also work on unmodifiable objects.
     */
    @Deprecated
    public void setIntents(Intent ... intents) {
        if (intents == null) {
			removeVisitableFromList(this.intents);
            this.intents = null;
        }
        else {
            Intents i = new Intents(intents);
			// The replacement is appended at the end of visitableChildren. For example, if
			// intents, actions and notes are all set, replacing intents moves them after notes in
			// visiting order.
			replaceVistableInList(this.intents,i);
			this.intents = i;
        }
    }

	@Deprecated
    public void setIntents(Intents intents) {
		  replaceVistableInList(this.intents,intents);
		  this.intents = intents;
    }

    @Deprecated
    public void ridIntents() {
	  removeVisitableFromList(intents);
      this.intents = null;
    }

    @Deprecated
    public Intents getIntents() {
        return this.intents;
    }

    public void setActions(Action ... actions) {
        checkModifiable();

        if (actions == null) {
			removeVisitableFromList(this.actions);
            this.actions = null;
        }
        else {
            // A non-null varargs array, even an empty one, creates a new Actions. Only a null
            // array clears the field.
            Actions a = new Actions(actions);
			replaceVistableInList(this.actions,a);
			this.actions = a;
        }
    }

    public void setActions(Actions actions) {
        checkModifiable();
		replaceVistableInList(this.actions,actions);
		this.actions = actions;
    }

    public void ridActions() {
        checkModifiable();
		removeVisitableFromList(actions);
        this.actions = null;
    }

    public Actions getActions() {
        return this.actions;
    }

    public void setNotes(Note ... notes) {
        if (notes == null) {
			removeVisitableFromList(this.notes);
            this.notes = null;
        }
        else {
            Notes n = new Notes(notes);
			replaceVistableInList(this.notes,n);
			this.notes = n;
        }
    }

    public void setNotes(Notes notes) {
		replaceVistableInList(this.notes,notes);
		this.notes = notes;
    }

    public void ridNotes() {
		removeVisitableFromList(notes);
        this.notes = null;
    }

    public Notes getNotes() {
        return this.notes;
    }

    // StyleResource
    public String getStyleName() {
        return xname;
    }

    /**
     * The style and display setters below do not check modifiability.
     */
    public void setStyleClass(String clazz) {
        this.styleClass = clazz;
    }

    public void ridStyleClass() {
        this.styleClass = null;
    }

    public String getStyleClass() {
        return this.styleClass;
    }

    public void setStyleId(String id) {
        this.styleId = id;
    }

    public void ridStyleId() {
        this.styleId = null;
    }

    public String getStyleId() {
        return this.styleId;
    }

    // Renderable
    public void setRenderable(boolean renderable) {
        this.renderable = renderable;
    }

    public void ridRenderable() {
        this.renderable = null;
    }

    public boolean isRenderable() {
        if (renderable == null) {
            return true;
        }

        return renderable.booleanValue();
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void ridVisible() {
        this.visible = null;
    }

    public boolean isVisible() {
        if (visible == null) {
            return true;
        }

        return visible.booleanValue();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void ridEnabled() {
        this.enabled = null;
    }

    public boolean isEnabled() {
        if (enabled == null) {
            return true;
        }

        return enabled.booleanValue();
    }

    // Visitable
    public boolean accept(Visitor visitor) {
        if (visitor == null) {
            throw new NullPointerException("visitor");
        }

        if (visitor.enter(this)) {
            boolean accept = true;

            for (Visitable v : getVisitableChildren()) {
                if (v != null) {
                    accept = v.accept(visitor);
                }

                if (!accept) {
                    break;
                }
            }

            if (accept) {
                for (C canonical : this) {
                    if (canonical != null) {
                        accept = canonical.accept(visitor);
                    }

                    if (!accept) {
                        break;
                    }
                }
            }
        }

        return !visitor.leave(this);
    }

    // Cursable
    public void uncursable() {
        this.cursable = false;
    }

    public boolean isCursable() {
        if (cursable == null) {
            return true;
        }

        return cursable.booleanValue();
    }

    protected void checkCursable() {
        if (!isCursable()) {
            throw new UncursableException(this);
        }
    }

    // Cursable
    public Cursor<C> cursor() {
        // An uncursable collection throws UncursableException instead of returning a cursor.
        checkCursable();
        return new CanonicalsCursor<C>(this);
    }

    public Canonicals getParent() {
        return parent;
    }

    public void setParent(Canonicals parent) {
        this.parent = parent;
    }

    // ListNotary
    protected String xatts() {
        return xatts(
            // parent class
            super.xatts(),

            // this class
            "configure=\"" + letConfigure() + "\"",
            "modifiable=\"" + isModifiable() + "\"",
            "translatable=\"" + isTranslatable() + "\"",
            "renderable=\"" + isRenderable() + "\"",
            "visible=\"" + isVisible() + "\"",
            "enabled=\"" + isEnabled() + "\"",
            "cursable=\"" + isCursable() + "\""
        );
    }

    // ListNotary
    protected void xprintb(XmlPrintWriter out) {
        super.xprintb(out);

        out.xprint(getId(), "Id");

        out.xprint(getTransId(), "TransId");

        out.xprint(getHelp(), "Help");

        out.xprint((XmlPrintable )getActions());
        out.xprint((XmlPrintable )getNotes());

        out.xprint(getStyleClass(), "StyleClass");
        out.xprint(getStyleId(), "StyleId");
    }
    
    // Visitable
	public List<Visitable> getVisitableChildren() {
		return visitableChildren;
	}
	
	public List<String> getTranslatableProperties() {
		return translatableProperties;
	}	

    /**
     * Only "help" is stored, and the value must be a String or the cast throws. Any other property
     * name is ignored.
     */
    public void setTranslatedValue(String property, Object value) {
    	
    	if(property.equals("help")) {
    		help = (String)value;
    		return;
    	}
    }
    
	protected void addVisitableToList(Visitable v) {
		if (v != null) {
			visitableChildren.add(v);
		}
	}
		
    /**
     * This keeps visitableChildren in step with a field being replaced. It removes the old object
     * if there was one, then appends the new one if it is non-null. Passing a null replacement
     * just removes the old object.
     */
    protected void replaceVistableInList(Visitable origVisitable, Visitable newVisitable) {
		if(origVisitable != null){
			visitableChildren.remove(origVisitable);
		}
		
		if(newVisitable != null){
			visitableChildren.add(newVisitable);
		}
    }

	protected void removeVisitableFromList(Visitable v) {
		if (v != null) {
			visitableChildren.remove(v);
		}
	}

    /**
     * Supplies the ListNotable hooks for the collection. Each before-hook first makes the owning
     * Canonicals check that it is modifiable. The adding hook also rejects a null element, and the
     * setting hook rejects a null thisCanonical. The after-hooks do nothing.
     */
    protected static class Adapter<C extends Canonical>
        implements java.lang.Cloneable, ListNotable<C>, Serializable {

        // Cloneable
        @SuppressWarnings("unchecked")
        public Adapter<C> clone() {
            try {
                // The adapter has no fields, so the inherited shallow clone is a full copy.
                return (Adapter<C>)super.clone();
            }
            catch (CloneNotSupportedException cnse) {
                throw new InternalError(cnse.getMessage());
            }
        }

        // ListNotable
        public boolean beforeAdding(CollectionNotary<C> notary, C canonical) {
            ((Canonicals<C>)notary).checkModifiable();

            if (canonical == null) {
                throw new NullPointerException("canonical");
            }

            // Returning true lets the add go ahead once the checks above have passed.
            return true;
        }

        // ListNotable
        public void afterAdding(CollectionNotary<C> notary, C canonical) {
        }

        // ListNotable
        public void afterAdding(CollectionNotary<C>   notary,
                                C                     canonical,
                                RuntimeException cause) {
        }

        // ListNotable
        public boolean beforeRemoving(CollectionNotary<C> notary, C canonical) {
            ((Canonicals<C>)notary).checkModifiable();

            return true;
        }

        // ListNotable
        public void afterRemoving(CollectionNotary<C>   notary,
                                  C                     canonical) {
        }

        // ListNotable
        public void afterRemoving(CollectionNotary<C>   notary,
                                  C                     canonical,
                                  RuntimeException cause) {
        }

        // ListNotable
        public boolean beforeSetting(ListNotary<C>    notary,
                                     C                thisCanonical,
                                     C                canonical) {
            ((Canonicals<C>)notary).checkModifiable();

            if (thisCanonical == null) {
                throw new NullPointerException("canonical");
            }

            return true;
        }

        // ListNotable
        public void afterSetting(ListNotary<C> notary,
                                 C             thisCanonical,
                                 C             canonical) {
        }

        // ListNotable
        public void afterSetting(ListNotary<C>    notary,
                                 C                thisCanonical,
                                 C                canonical,
                                 RuntimeException cause) {
        }
    }
}
