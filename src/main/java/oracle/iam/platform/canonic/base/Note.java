/*
 * Models a message attached to a canonical: a type, translatable text and an optional Throwable
 * cause. As with Intent, a note starts from a type or a DOM element, and configure fills null
 * fields from a matching note. Setters are guarded by checkModifiable, and setTranslatedValue
 * accepts the text. Text falls back to the cause's localized message, and XML output places type,
 * text and cause before the inherited content. Equality and hashing add only the resolved type to
 * what the superclass compares.
 */
package oracle.iam.platform.canonic.base;

import oracle.iam.platform.canonic.utils.Bean;
import oracle.iam.platform.canonic.utils.Configurable;
import oracle.iam.platform.utils.Xml;
import oracle.iam.platform.utils.io.XmlPrintWriter;
import oracle.iam.platform.utils.io.XmlPrintable;

import org.w3c.dom.Element;

public final class Note extends Canonic {

    // static fields

    public static final NoteType DEFAULT_NOTE_TYPE = NoteType.VOID;

    // properties

    @Property
    private NoteType noteType;

    @Translate
    @Property
    private String text;

    /**
     * Not read by the element constructor; it is set through setCause or copied in configure.
     */
    @Property
    private Throwable cause;

    // creators

    public Note() {
        this(DEFAULT_NOTE_TYPE);
    }

    public Note(final NoteType noteType) {
        super();
        if (noteType == null) {
            throw new NullPointerException("noteType");
        }
        this.noteType = noteType;
        addChildrenAndProperties();
    }

    /**
     * Reads only the NoteType and Text children; a cause cannot come from XML here.
     */
    public Note(final Element element) {
        super(element);
        this.noteType = Xml.getElement(element,
                                                 "NoteType",
                                                 NoteType.class);
        this.text = Xml.getElement(element, "Text");
        addChildrenAndProperties();
    }

    private void addChildrenAndProperties() {
        translatableProperties.add("text");
    }

    @Override
    protected void configure(final Configurable configurable) {
        super.configure(configurable);
        final Note that = (Note)configurable;
        // Types must match or InternalError is thrown; then text and cause are copied only where
        // this note's are null.
        if (!equal(this.noteType, that.noteType)) {
            throw new InternalError("noteType mismatch");
        }
        if (this.text == null) {
            this.text = that.text;
        }
        if (this.cause == null) {
            this.cause = that.cause;
        }
    }

    // accessors

    @Override
    public Note clone() {
        final Note clone = (Note)super.clone();
        clone.addChildrenAndProperties();
        return clone;
    }

    @Override
    public Note clone(final boolean recursive) {
        final Note clone = (Note)super.clone(recursive);
        clone.addChildrenAndProperties();
        return clone;
    }

    @Override
    public boolean equals(final Object object) {
        if (!super.equals(object)) {
            return false;
        }
        // Text and cause take no part: two notes the superclass treats as equal and that share a
        // type are equal even with different text.
        if ((object != null) && (object instanceof Note)) {
            final Note that = (Note)object;
            return equal(this.getNoteType(),
                         that.getNoteType());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Summed in a long and truncated to int on return.
        long hc = super.hashCode();
        final NoteType noteType = getNoteType();
        if (noteType != null) {
            hc += noteType.hashCode();
        }
        return (int)hc;
    }

    @Override
    public String toString() {
        return Bean.toString(this, this.xname,
                             "id",
                             "noteType");
    }

    public final NoteType getNoteType() {
        if (this.noteType == null) {
            return DEFAULT_NOTE_TYPE;
        }
        return this.noteType;
    }

    public void setText(final String text) {
        checkModifiable();
        this.text = text;
    }

    public void ridText() {
        checkModifiable();
        this.text = null;
    }

    public String getText() {
        // Explicit text wins, then the cause's localized message, else null. Example: no text and
        // a cause with message M gives M.
        if (this.text != null) {
            return this.text;
        }
        if (this.cause != null) {
            return this.cause.getLocalizedMessage();
        }
        return null;
    }

    public void setCause(final Throwable cause) {
        checkModifiable();
        this.cause = cause;
    }

    public void ridCause() {
        checkModifiable();
        this.cause = null;
    }

    public Throwable getCause() {
        return this.cause;
    }

    @Override
    protected void xprintb(final XmlPrintWriter out) {
        // note that super.xprintb() is invoked towards end
        out.xprint(getNoteType(),      "NoteType");
        out.xprint(getText(),          "Text");
        final Throwable cause = getCause();
        // Written between Cause tags with indent and revert paired; an XmlPrintable cause prints
        // its own XML, any other Throwable goes through the writer's Throwable overload.
        if (cause != null) {
            out.xprintot("Cause");
            out.indent();
            if (cause instanceof XmlPrintable) {
                out.xprint((XmlPrintable)cause);
            } else {
                out.xprint(cause);
            }
            out.revert();
            out.xprintct("Cause");
        }
        super.xprintb(out);
    }

    @Override
    public void setTranslatedValue(final String property,
                                   final Object value) {
        // Stores text without checkModifiable; other names go to the superclass.
        if (property.equals("text")) {
            this.text = (String)value;
            return;
        }
        super.setTranslatedValue(property, value);
    }
}
