package oracle.iam.platform.canonic.model;

import oracle.iam.platform.canonic.base.Cursor;
import oracle.iam.platform.canonic.base.EntrypodCursor;
import oracle.iam.platform.canonic.utils.PagingCursor;
import org.w3c.dom.Element;

/**
 * A PaginableEntrypod creates a cursor using the handler defined in Entrypod
 */
public class PaginableEntrypod extends Entrypod {

    private PagingCursor<Result> cCursor;

    public PaginableEntrypod(Entry... entries) {
        super(entries);
    }

    public PaginableEntrypod(Element element) {
        super(element);
    }

    /**
     * The handler is a class name that must have a no-arg constructor and be both a PagingCursor
     * and an EntrypodCursor. The cursor is created on first call and the same instance is returned
     * afterwards. Sort and sortable are copied only at creation, so later changes to them do not
     * reach it.
     */
    @Override
    public Cursor cursor() {

        //we're asking to execute a cursor, if no handler defined then raise exception
        if (this.getHandler() == null)
            throw new RuntimeException("No handler associated to PaginableEntrypod. Must define <Handler>" + this.toString());
            //if the cursor is not initialised create it and return the same one next time round
        if (cCursor == null) {
            try {
                Class<? extends PagingCursor<Result>> clz = (Class<? extends PagingCursor<Result>>) Class.forName(getHandler());
                cCursor = (PagingCursor) clz.newInstance();
                ((EntrypodCursor) cCursor).setEntrypod(this);
                cCursor.setSort(getSort());
                cCursor.setSortable(isSortable());
            } catch (ClassNotFoundException e) {
                throw new RuntimeException("Class not found. " + e.getCause());
            } catch (InstantiationException ie) {
                ie.printStackTrace();
                throw new RuntimeException("Could not instantiate class. " + ie.getCause());
            } catch (IllegalAccessException ia) {
                throw new RuntimeException("Illegal access. " + ia.getCause());
            }
        }

        return cCursor;
    }
}
