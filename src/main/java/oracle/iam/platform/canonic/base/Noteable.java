package oracle.iam.platform.canonic.base;

/** An interface for noteables.
 *
 *  
 *  @see     Canonic
 *  @see     Note
 *  @see     Notes
 */

public
interface Noteable {

    /**
     * Notes may be given as separate notes or as a ready Notes list.
     */
    void setNotes(Note... notes);
    void setNotes(Notes notes);
    void ridNotes();
    Notes getNotes();
}
