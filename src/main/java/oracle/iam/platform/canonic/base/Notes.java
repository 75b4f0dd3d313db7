/*
 * Holds an ordered list of Note objects, built from varargs or from the Note child elements of a
 * DOM element. Its Adapter adds nothing to the base adapter's rules, so unlike Intents it raises
 * no duplicate or replacement errors of its own.
 */
package oracle.iam.platform.canonic.base;

import org.w3c.dom.Element;

public final class Notes extends Canonicals<Note> {

    // static inner classes

    protected static final class Adapter extends Canonicals.Adapter<Note> {

        // creators

        Adapter() {
            super();
        }

        // accessors

        @Override
        public Adapter clone() {
            return (Adapter)super.clone();
        }
    }

    // creators

    public Notes(final Note... notes) {
        super(new Adapter(), notes);
    }

    public Notes(final Element element) {
        // Maps the element name Note to the Note class.
        super(new Adapter(),
              element,
              new String[] { "Note" },
              new Class[] { Note.class });
    }

    // accessors

    @Override
    public Notes clone() {
        final Notes clone = (Notes)super.clone();
        return clone;
    }

    @Override
    public Notes clone(final boolean recursive) {
        final Notes clone = (Notes)super.clone(recursive);
        return clone;
    }
}
