package oracle.iam.platform.canonic.model;

import oracle.iam.platform.canonic.base.Canonic;
import oracle.iam.platform.canonic.base.Property;
import oracle.iam.platform.canonic.base.Translate;
import oracle.iam.platform.canonic.utils.Bean;
import oracle.iam.platform.canonic.utils.Configurable;
import oracle.iam.platform.utils.Xml;
import oracle.iam.platform.utils.io.XmlPrintWriter;

/**
 * Describes an operation of a given type together with its
 * steps and results.
 */
public final class Operation extends Canonic {

    /** The default type. */
    public final static OperationType DEFAULT_OPERATION_TYPE = OperationType.CANONIC;

    /** The default confirmed. */
    public final static boolean DEFAULT_CONFIRMED = false;
    
    /** The default cancel confirmed. */
    public final static boolean DEFAULT_CANCEL_CONFIRMED = false;
    
    /** The default reset confirmed. */
    public final static boolean DEFAULT_RESET_CONFIRMED = false;
    
    @Property private OperationType operationType;
    @Translate @Property private String name;
    @Translate @Property private String description;
    /**
     * Boolean rather than boolean so that unset (null) stays distinct from false: configure fills
     * only null flags, and xatts omits unset ones.
     */
    @Property private Boolean confirmed;
    @Property private Boolean cancelConfirmed;
    @Property private Boolean resetConfirmed;
    @Property private Steps steps;
    @Property private Results results;
    
    /**
     * Instantiates a new operation with the default <code>operationType</code>.
     */
    public Operation() {
        this(DEFAULT_OPERATION_TYPE);
    }
          
    /**
     * Instantiates a new operation with the <code>operationType</code>.
     */
    public Operation(final OperationType operationType) {
        // The typed constructor rejects null; the XML constructor does not check, and
        // getOperationType then falls back to DEFAULT_OPERATION_TYPE.
        if (operationType == null) {
            throw new NullPointerException("operationType");
        }
        this.operationType = operationType;
        addChildrenAndProperties();
    }
    
    /**
     * Instantiates a new operation from <code>element</code>.
     */
    public Operation(org.w3c.dom.Element element) {
        super(element);
        // operationType is read before addChildrenAndProperties so that it is registered as a
        // child along with steps and results.
        operationType = Xml.getElement(element, "OperationType", OperationType.class);
        name = Xml.getElement(element, "Name");
        description = Xml.getElement(element, "Description");
        // Flags are read from attributes, matching how xatts writes them.
        confirmed = Xml.getAttribute(element, "confirmed", Boolean.class);
        cancelConfirmed = Xml.getAttribute(element, "cancelConfirmed", Boolean.class);
        resetConfirmed = Xml.getAttribute(element, "resetConfirmed", Boolean.class);
        steps = Xml.getElement(element, "Steps", Steps.class);
        results = Xml.getElement(element, "Results", Results.class);
        addChildrenAndProperties();
    }
    
    private void addChildrenAndProperties() {
        addVisitableToList(operationType);
        addVisitableToList(steps);
        addVisitableToList(results);
        translatableProperties.add("name");
        translatableProperties.add("description");
    }
    
    @Override protected void configure(Configurable configurable) {
        super.configure(configurable);
        Operation that = (Operation)configurable;
        // Configuring from an operation of another type is an error, not a merge; two null types
        // count as equal here.
        if (!equal(this.operationType, that.operationType)) {
            throw new InternalError("operationType mismatch");
        }
        // Only null fields are filled from that, so anything set on this operation, including an
        // explicit false flag, is kept.
        if (this.name == null) {
            this.name = that.name;
        }
        if (this.description == null) {
            this.description = that.description;
        }
        if (this.confirmed == null) {
            this.confirmed = that.confirmed;
        }
        if (this.cancelConfirmed == null) {
            this.cancelConfirmed = that.cancelConfirmed;
        }
        if (this.resetConfirmed == null) {
            this.resetConfirmed = that.resetConfirmed;
        }
        // steps and results are deep-cloned so the two operations never share them, and registered
        // since they were absent before.
        if (this.steps == null && that.steps != null) {
            this.steps = that.steps.clone(true);
            addVisitableToList(steps);            
        }
        if (this.results == null && that.results != null) {
            this.results = that.results.clone(true);
            addVisitableToList(results);
        }
    }
    
    public Operation clone() {
        Operation clone = (Operation)super.clone();
        clone.addChildrenAndProperties();
        return clone;            
    }
    
    public Operation clone(boolean recursive) {
        Operation clone = (Operation)super.clone(recursive);
        if (recursive) {
            // All three children are cloned before addChildrenAndProperties, so the clone
            // registers its own copies.
            if (clone.operationType != null) {
                clone.operationType = clone.operationType.clone(recursive);
            }
            if (clone.steps != null) {
                clone.steps = clone.steps.clone(recursive);
            }
            if (clone.results != null) {
                clone.results = clone.results.clone(recursive);
            }
        }
        clone.addChildrenAndProperties();
        return clone;
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override public boolean equals(final Object object) {
        if (!super.equals(object)) {
            return false;
        }
        if (object != null && object instanceof Operation) {
            Operation that = (Operation)object;
            // Compares getOperationType(), so a null type equals DEFAULT_OPERATION_TYPE here.
            return equal(this.getOperationType(), that.getOperationType());
        }
        return false;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override public int hashCode() {
        // Summed as long and narrowed to int, which keeps the low 32 bits: a sum of 2147483648
        // becomes -2147483648, the same result as int overflow.
        long hc = super.hashCode();
        OperationType operationType = this.getOperationType();
        if (operationType != null) {
            hc += operationType.hashCode();
        }
        return (int)hc;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override public String toString() {
        return Bean.toString(this, xname, "id", "operationType");
    }

    /**
     * Returns the operation type, or 
     * <link>DEFAULT_OPERATION_TYPE</link> if none has been set.
     */
    public final OperationType getOperationType() {
        if (operationType == null) {
            return DEFAULT_OPERATION_TYPE;
        }
        return operationType;
    }

    /* (non-Javadoc)
     * @see oracle.iam.platform.canonic.base.Canonic#setId(java.lang.String)
     */
    @Override public void setId(final String id) {
        // The id is kept on operationType, not on this object; with no operationType, setId stores
        // nothing and getId returns null.
        if (this.operationType != null) {
            this.operationType.setId(id);
        }
    }

    /* (non-Javadoc)
     * @see oracle.iam.platform.canonic.base.Canonic#ridId()
     */
    @Override public void ridId() {
        if (this.operationType != null) {
            this.operationType.ridId();
        }
    }

    /* (non-Javadoc)
     * @see oracle.iam.platform.canonic.base.Canonic#getId()
     */
    @Override public String getId() {
        if (this.operationType != null) {
            return this.operationType.getId();
        }      
        return null;
    }

    /**
     * Sets the name of the operation.
     */
    public void setName(final String name) {
        checkModifiable();
        this.name = name;
    }
    
    /**
     * Removes the name of the operation.
     */
    public void ridName() {
        checkModifiable();
        this.name = null;
    }
    
    /**
     * Returns the name of the operation.
     * @return The operation name or <code>null</code>.
     */
    public String getName() {
        return this.name;
    }

    /**
     * Sets the description of the operation.
     */
    public void setDescription(final String description) {
        checkModifiable();
        this.description = description;
    }
    
    /**
     * Removes the description of the operation.
     */
    public void ridDescription() {
        checkModifiable();
        this.description = null;
    }
    
    /**
     * The description of the operation.
     * @return The description or <code>null</code>.
     */
    public String getDescription() {
        return this.description;
    }

    /**
     * Sets the confirmed flag.
     */
    public void setConfirmed(final boolean confirmed) {
        checkModifiable();
        this.confirmed = confirmed;
    }
    
    /**
     * Removes the confirmed flag.
     */
    public void ridConfirmed() {
        checkModifiable();
        this.confirmed = null;
    }
    
    /**
     * Returns the confirmed flag.
     * @return The flag, or <code>false</code> if not set.
     */
    public boolean isConfirmed() {
        // An unset flag reads as false, the same as DEFAULT_CONFIRMED; the same rule holds for the
        // other two flags.
        if (confirmed == null) {
            return false;
        }
        return confirmed;
    }

    /**
     * Sets the cancel confirmed flag.
     */
    public void setCancelConfirmed(final boolean cancelConfirmed) {
        checkModifiable();
        this.cancelConfirmed = cancelConfirmed;
    }
    
    /**
     * Removes the cancel confirmed flag.
     */
    public void ridCancelConfirmed() {
        checkModifiable();
        this.cancelConfirmed = null;
    }
    
    /**
     * Returns the cancel confirmed flag.
     * @return The flag, or <code>false</code> if not set.
     */
    public boolean isCancelConfirmed() {
        if (cancelConfirmed == null) {
            return false;
        }
        return cancelConfirmed;
    }
    
    
    /**
     * Sets the reset confirmed flag.
     */
    public void setResetConfirmed(final boolean resetConfirmed) {
        checkModifiable();
        this.resetConfirmed = resetConfirmed;
    }
    
    /**
     * Removes the reset confirmed flag.
     */
    public void ridResetConfirmed() {
        checkModifiable();
        this.resetConfirmed = null;
    }
    
    /**
     * Returns the reset confirmed flag.
     * @return The flag, or <code>false</code> if not set.
     */
    public boolean isResetConfirmed() {
        if (resetConfirmed == null) {
            return false;
        }
        return resetConfirmed;
    }
    
    /**
     * Sets the operation <code>Step</code>s.
     */
    public void setSteps(Step ... steps) {
        checkModifiable();
        // null clears and unregisters steps; any other array, even an empty one, becomes a new
        // Steps. setResults follows the same rule.
        if (steps == null) {
            removeVisitableFromList(this.steps);
            this.steps = null;
        } else {
            final Steps s = new Steps(steps);
            replaceVistableInList(this.steps, s);
            this.steps = s;
        }
    }
    
    /**
     * Sets the operation <code>Step</code>s.
     */
    public void setSteps(Steps steps) {
        checkModifiable();
        replaceVistableInList(this.steps, steps);
        this.steps = steps;
    }
    
    /**
     * Removes the operation <code>Step</code>s.
     */
    public void ridSteps() {
        checkModifiable();
        removeVisitableFromList(this.steps);
        this.steps = null;
    }
    
    /**
     * Returns the operation steps.
     * @return The steps or <code>null</code>.
     */
    public Steps getSteps() {
        return this.steps;
    }
    
    /**
     * Sets the operation <code>Result</code>s.
     */
    public void setResults(Result ... results) {
        checkModifiable();
        if (results == null) {
            removeVisitableFromList(this.results);
            this.results = null;
        } else {
            final Results r = new Results(results);
            replaceVistableInList(this.results, r);
            this.results = r;
        }
    }
    
    /**
     * Sets the operation <code>Result</code>s.
     */
    public void setResults(Results results) {
        checkModifiable();
        replaceVistableInList(this.results, results);
        this.results = results;
    }
    
    /**
     * Removes the operation <code>Results</code>s.
     */
    public void ridResults() {
        checkModifiable();
        removeVisitableFromList(this.results);
        this.results= null;
    }

    /**
     * Returns the operation results.
     * @return The results or <code>null</code>.
     */
    public Results getResults() {
        return this.results;
    }

    /**
     * Each flag becomes an attribute only when set, so an unset flag is written as absent rather
     * than as false.
     */
    protected String xatts() {
        return xatts(super.xatts(),
                        (confirmed == null) ? null : "confirmed=\"" + confirmed + "\"",
                        (cancelConfirmed == null) ? null : "cancelConfirmed=\"" + cancelConfirmed + "\"",
                        (resetConfirmed == null) ? null : "resetConfirmed=\"" + resetConfirmed + "\"");

    }

    protected void xprintb(XmlPrintWriter out) {
        super.xprintb(out);
        // Writes getOperationType(), so an operation with no type is written with
        // DEFAULT_OPERATION_TYPE.
        out.xprint(getOperationType(), "OperationType");
        out.xprint(getName(), "Name");
        out.xprint(getDescription(), "Description");
        out.xprint(getSteps(), "Steps");
        out.xprint(getResults(), "Results");
    }

    /**
     * Writes directly without checkModifiable; value must be a String for name and description,
     * else ClassCastException.
     */
    public void setTranslatedValue(String property, Object value) {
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
