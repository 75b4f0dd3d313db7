/*
 * Runtime exception carrying one or more notes: its message and cause come from the first note. It
 * keeps a deep, unmodifiable copy, so later changes to the caller's notes do not reach it. getNote
 * returns the primary note, and xprintb writes only that one.
 */
package oracle.iam.platform.canonic.base;

import oracle.iam.platform.canonic.utils.Visitors;
import oracle.iam.platform.utils.SuperRuntimeException;
import oracle.iam.platform.utils.io.XmlPrintWriter;

public final class NoteException
       extends SuperRuntimeException {

    // properties

    private final Note note;
    private final Notes notes;

    // creators

    public NoteException(Note note) {
        // Message and cause are read from the caller's note before it is copied; a null note
        // throws NullPointerException here.
        super(note.getText(), note.getCause());
        note = note.clone(true);
        Visitors.unmodifiable(note);
        this.note = note;
        this.notes = new Notes(note);
    }

    public NoteException(final Notes notes) {
        // Needs at least one note, since the first supplies the message, the cause and the primary
        // note.
        super(notes.get(0).getText(), notes.get(0).getCause());
        this.notes = notes.clone(true);
        Visitors.unmodifiable(this.notes);
        this.note = this.notes.get(0);
    }

    // accessors

    public final Note getNote() {
        return this.note;
    }

    public final Notes getNotes() {
        return this.notes;
    }

    @Override
    protected void xprintb(final XmlPrintWriter out) {
        super.xprintb(out);
        out.xprint(getNote(), "Note");
    }
}
