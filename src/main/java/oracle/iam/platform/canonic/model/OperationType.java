/*
 * Models an operation type: an entity type with a translatable name and description, plus optional
 * targets, actor type, extensibility flag and icon, built from code or read from an XML element.
 * configure fills each field that is still unset from another instance with the same entity type.
 * The clone variants re-register the translatable properties on the copy. isTargeted decides
 * whether a set of targets fits by checking the declared target limits and types, then asks either
 * an extension (loaded lazily from the parameters element) or the actor type. equals and hashCode
 * combine the base class result with the entity type.
 */
package oracle.iam.platform.canonic.model;

import oracle.iam.platform.canonic.agentry.ActorType;
import oracle.iam.platform.canonic.base.CanonicType;
import oracle.iam.platform.canonic.base.Property;
import oracle.iam.platform.canonic.base.Translate;
import oracle.iam.platform.canonic.ext.Extensible;
import oracle.iam.platform.canonic.ext.Extension;
import oracle.iam.platform.canonic.utils.Bean;
import oracle.iam.platform.canonic.utils.Configurable;
import oracle.iam.platform.utils.Xml;
import oracle.iam.platform.utils.XmlException;
import oracle.iam.platform.utils.io.XmlPrintWriter;
import org.w3c.dom.Element;

public final class OperationType extends CanonicType implements Extensible, oracle.iam.platform.canonic.base.Action {

	/**
	 * Used by the no-argument constructor, and returned by getEntityType whenever the field is
	 * null.
	 */
	public static final EntityType             DEFAULT_ENTITY_TYPE        = EntityType.CANONIC;
	/**
	 * Shared instance that the static block below gives the id CANONIC and then freezes against
	 * translation and modification.
	 */
	public static final OperationType          CANONIC                    = new OperationType();
	/**
	 * Transient, so it is not serialized; it is filled lazily by getExtension or copied from a
	 * source in configure.
	 */
	private transient Extension                extension;

	static {
		CANONIC.setId("CANONIC");
		CANONIC.untranslatable();
		CANONIC.unmodifiable();
	}

	@Property
	private EntityType  entityType;
	@Translate
	@Property
	private String      name;
	@Translate
	@Property
	private String      description;
	@Property
	private Targets     targets;
	@Property
	private ActorType  actorType;
	@Property
	private Boolean     extensible;
    @Property
    private String      icon;

	public OperationType() {
		this(DEFAULT_ENTITY_TYPE);
	}

	/**
	 * A null entity type is rejected here; the XML constructor has no such check and relies on
	 * getEntityType falling back to the default.
	 */
	public OperationType(final EntityType entityType) {
		if (entityType == null) {
			throw new NullPointerException("entityType");
		}
		this.entityType = entityType;
		addChildrenAndProperties();
	}

	/**
	 * Reads extensible as an attribute and every other field from a child element of the same name
	 * that xprintb writes.
	 */
	public OperationType(final Element element) {
		super(element);
		extensible  = Xml.getAttribute(element, "extensible", Boolean.class);
		entityType  = Xml.getElement(element, "EntityType",   EntityType.class);
		name        = Xml.getElement(element, "Name");
		description = Xml.getElement(element, "Description");
		targets     = Xml.getElement(element, "Targets",      Targets.class);
		actorType   = Xml.getElement(element, "ActorType",    ActorType.class);
        icon        = Xml.getElement(element, "Icon");
		addChildrenAndProperties();
	}

	/**
	 * Marks name and description as translatable; each constructor and each clone variant calls
	 * it.
	 */
	private void addChildrenAndProperties() {
		translatableProperties.add("name");
		translatableProperties.add("description");
    }

	@Override
	protected void configure(final Configurable configurable) {
		super.configure(configurable);
		OperationType that = (OperationType)configurable;
		// A source with a different entity type is refused with InternalError rather than merged.
		if (!equal(entityType, that.entityType)) {
			throw new InternalError("entityType mismatch");
		}
		// Each field is taken from the source only while it is still null here, so values already
		// set on this object always win.
		if (name == null) {
			name = that.name;
		}
		if (description == null) {
			description = that.description;
		}
		// Targets and actor type are deep-copied with clone(true), so later edits to the source do
		// not reach this object; the other fields are shared by reference.
		if (targets == null && that.targets != null) {
			targets = that.targets.clone(true);
		}
		if (actorType == null && that.actorType != null) {
			actorType = that.actorType.clone(true);
		}
		if (extensible == null) {
			extensible = that.extensible;
		}
		if (extension == null) {
			extension = that.extension;
		}
        if (icon == null) {
            icon = that.icon;
        }
    }

    @Override
    public OperationType clone() {
        OperationType clone = (OperationType)super.clone();
        clone.addChildrenAndProperties();
        return clone;
    }

	@Override
	public OperationType clone(final boolean recursive) {
		// With recursive true, the entity type, targets and actor type are replaced by deep
		// copies; with false, the copy shares them with the original.
		OperationType clone = (OperationType)super.clone(recursive);
		if (recursive) {
			if (clone.entityType != null) {
				clone.entityType = clone.entityType.clone(recursive);
			}
			if (clone.targets != null) {
				clone.targets = clone.targets.clone(recursive);
			}
			if (clone.actorType != null) {
				clone.actorType = clone.actorType.clone(recursive);
			}
		}
		clone.addChildrenAndProperties();
		return clone;
	}

	@Override
	public boolean equals(final Object object) {
		// The base class must match first; entity types are compared through getEntityType, so a
		// null field counts as equal to the default.
		if (!super.equals(object)) {
			return false;
		}
		if (object == null || !(object instanceof OperationType)) {
			return false;
		}
		OperationType that = (OperationType)object;
		return equal(this.getEntityType(), that.getEntityType());
	}

	@Override
	public int hashCode() {
		// Sums in a long and truncates to int. It uses getEntityType, like equals, so objects that
		// are equal get the same hash.
		long hc = super.hashCode();
		EntityType entityType = getEntityType();
		if (entityType != null) {
			hc += entityType.hashCode();
		}
		return (int)hc;
	}

	@Override
	public String toString() {
        return Bean.toString(this, xname, "id", "entityType");
    }

	/**
	 * Callers never see null: an unset entity type reads as DEFAULT_ENTITY_TYPE.
	 */
	public final EntityType getEntityType() {
		if (entityType == null) {
			return DEFAULT_ENTITY_TYPE;
		}
		return entityType;
	}

	/**
	 * Every setter and rid method here calls checkModifiable first. A rid method sets the field to
	 * null, and configure can then refill it from a source.
	 */
	public void setName(final String name) {
		checkModifiable();
		this.name = name;
	}

	public void ridName() {
		checkModifiable();
		name = null;
	}

	public String getName() {
		return name;
	}

    public void setIcon(final String icon) {
        checkModifiable();
        this.icon = icon;
    }

    public void ridIcon() {
        checkModifiable();
        icon = null;
    }

    public String getIcon() {
        return icon;
    }

	public void setDescription(final String description) {
		checkModifiable();
		this.description = description;
	}

	public void ridDescription() {
		checkModifiable();
		description = null;
	}

	public String getDescription() {
		return description;
	}

	@Override
	public void setExtensible(final boolean extensible) {
		checkModifiable();
		this.extensible = extensible;
	}

	@Override
	public void ridExtensible() {
		checkModifiable();
		extensible = null;
	}

	/**
	 * An unset flag reads as false.
	 */
	@Override
	public boolean isExtensible() {
		if (extensible == null) {
			return false;
		}
		return extensible;
	}

	@Override
	public Extension getExtension() {
		// Lazily loads the extension. It looks for the Extension child of the parameters element,
		// loads the class named by its className attribute, and parses the child element named by
		// Xml.getName of that class as an instance. If the parameters, the element or the
		// attribute is missing, the result is null and nothing is cached, so the next call tries
		// again. An unknown class name raises XmlException.
		if (extension == null) {
			Element element = getParameters();
			if (element != null) {
				Element extElement = Xml.getElement(element, "Extension", Element.class);
				if (extElement != null) {
					String className = Xml.getAttribute(extElement, "className");
					if (className != null) {
						try {
							Class<?> clazz = Class.forName(className);
							String xname = Xml.getName(clazz);
							extension = (Extension)Xml.getElement(extElement, xname, clazz);
						}
						catch (final ClassNotFoundException cnfe) {
							throw new XmlException("cannot find class "+className, cnfe);
						}
					}
				}
			}
		}
		return extension;
	}

	/**
	 * A null array clears the targets; any other array is wrapped in a new Targets.
	 */
	public void setTargets(final Target... targets) {
		checkModifiable();
		if (targets == null) {
			this.targets = null;
		}
		else {
			this.targets = new Targets(targets);
		}
	}

	public void setTargets(final Targets targets) {
		checkModifiable();
		this.targets = targets;
	}

	public void ridTargets() {
		checkModifiable();
		targets = null;
	}

	public Targets getTargets() {
		return targets;
	}

	/**
	 * Requires targets that are both present and non-empty.
	 */
	public boolean isTargetable() {
		return targets != null && !targets.isEmpty();
	}

	/**
	 * A null array counts as zero targets. With a declared min of 1 and max of 2, passing 3
	 * targets returns false at the size check. Each passed target's type must equal the type of at
	 * least one declared target. If no targets are declared, both checks are skipped.
	 */
	public boolean isTargeted(Target... targets) {
		Targets thisTargets = getTargets();
		if (thisTargets != null) {
			int targetsSize = targets == null ? 0 : targets.length;
			if (thisTargets.getMinLimit() > targetsSize || thisTargets.getMaxLimit() < targetsSize) {
				return false;
			}
			if (targets != null) {
				for (Target target : targets) {
					TargetType targetType = target.getTargetType();
					boolean checked = false;
					for (Target thisTarget : thisTargets) {
						// The cast to Object makes overload resolution pick equals(Object) on the
						// target type.
						if (((Object)thisTarget.getTargetType()).equals(targetType)) {
							checked = true;
							break;
						}
					}
					if (!checked) {
						return false;
					}
				}
			}
		}
		// When the type is extensible and an extension resolves, the extension's answer is final
		// and the actor type check is skipped.
		if (isExtensible()) {
			Extension ext = getExtension();
			if (ext != null) {
				return ext.isTargeted(targets);
			}
		}
        // An actor type can only veto; with no actor type and no earlier rejection, the result is
        // true.
        ActorType actorType = getActorType();
        if (actorType != null && !actorType.isTargeted(targets)) {
				return false;
		}
		return true;
	}

	public void setActorType(ActorType actorType) {
		checkModifiable();
		this.actorType = actorType;
	}

	public void ridActorType() {
		checkModifiable();
		actorType = null;
	}

	public ActorType getActorType() {
		return actorType;
	}

	@Override
	protected String xatts() {
		// The extensible attribute is always written, as false when unset.
		return xatts(new String[] { super.xatts(), "extensible=\""+isExtensible()+"\"" });
	}

	@Override
	protected void xprintb(final XmlPrintWriter out) {
		super.xprintb(out);
		// Writes the default entity type when the field is null, so a reparsed copy always carries
		// an explicit EntityType element.
		out.xprint(getEntityType(), "EntityType");
		out.xprint(getName(),       "Name");
		out.xprint(getDescription(),"Description");
		out.xprint(getTargets(),    "Targets");
		out.xprint(getActorType(),  "ActorType");
		out.xprint(getIcon(),       "Icon");
	}

	@Override
	public void setTranslatedValue(final String property, final Object value) {
		if (property.equals("name")) {
			this.name = (String)value;
			return;
		}
		if (property.equals("description")) {
			this.description = (String)value;
			return;
		}
		super.setTranslatedValue(property, value);
	}

}
