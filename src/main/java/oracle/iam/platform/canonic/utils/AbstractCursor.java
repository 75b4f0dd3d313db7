/*
 * Keeps the plain state of a cursor over canonical objects: optional flags, a current index, a
 * sort, notes and style settings, each unset (null) until set and cleared again by its rid method.
 * For hierarchical cursors, enter pushes the current index on a stack and leave pops it back, so
 * depth, isContained and getIndices follow the path to the current level. Unset flags read as
 * false, except renderable, which reads as true.
 */
package oracle.iam.platform.canonic.utils;

import java.util.LinkedList;

import oracle.iam.platform.canonic.base.Canonical;
import oracle.iam.platform.canonic.base.Cursor;
import oracle.iam.platform.canonic.base.Note;
import oracle.iam.platform.canonic.base.Notes;
import oracle.iam.platform.canonic.base.Sort;
import oracle.iam.platform.utils.Css;

/**
 * Abstract {@link Cursor} implementation.
 *
 * @param  <C>  the iterated canonical type.
 */

public abstract class AbstractCursor<C extends Canonical> implements Cursor<C>
{
  private Boolean hierarchical;
  private Boolean sortable;

  private Integer index;

  /**
   * Stack of parent indices, one per entered level, with the innermost parent last; it holds null
   * for a level entered while no index was set.
   */
  private final LinkedList<Integer> indices = new LinkedList<Integer>();

  private Sort sort;
  
  private Notes notes;

  private String styleClass;
  private String styleId;

  private Boolean renderable;

  // constructors
  
  protected AbstractCursor()
  {
    super();
  }

  // hierarchical
  
  public void setHierarchical(boolean hierarchical)
  {
    this.hierarchical = hierarchical;
  }
  
  public void ridHierarchical()
  {
    this.hierarchical = null;
  }
  
  public boolean isHierarchical()
  {
    if (hierarchical == null)
    {
      return(false);
    }
    return(hierarchical);
  }
  
  // sortable
  
  public void setSortable(boolean sortable)
  {
    this.sortable = sortable;
  }
  
  public void ridSortable()
  {
    this.sortable = null;
  }
  
  public boolean isSortable()
  {
    if (sortable == null)
    {
      return(false);
    }
    return(sortable);
  }
  
  // index stuff
  
  public void setIndex(int index)
  {
    this.index = index;
  }
  
  public void ridIndex()
  {
    this.index = null;
  }
  
  public int getIndex()
  {
    if (index == null)
    {
      return(-1);
    }
    return(index.intValue());
  }
  
  public int[] getIndices()
  {
    // Flat cursors report no path at all: null, not an empty array.
    if (!isHierarchical())
    {
      return(null);
    }
    int[] array = new int[indices.size()];
    
    for (int ai = 0; ai < array.length; ai++)
    {
      Integer index = indices.get(ai);
      if (index == null)
      {
        // A level entered while the index was unset is reported as -1, matching getIndex; for
        // example a stack of [2, null] yields [2, -1].
        array[ai] = -1;
      }
      else
      {
        array[ai] = index.intValue();
      }
    }
    return(array);
  }
  
  /**
   * Always false here, so enter throws IllegalStateException unless a subclass overrides this to
   * report the current item as a container.
   */
  public boolean isContainer()
  {
    return(false);
  }
  
  public boolean isContained()
  {
    return(!indices.isEmpty());
  }

  public void enter()
  {
    if (!isHierarchical())
    {
      throw new UnsupportedOperationException("not hierarchical");
    }
    if (!isContainer())
    {
      throw new IllegalStateException("not container");
    }
    // Save the current index as the parent position and start the new level with no index, so
    // getIndex gives -1 until one is set.
    indices.addLast(index);
    index = null;
  }

  public void leave()
  {
    if (!isHierarchical())
    {
      throw new UnsupportedOperationException("not hierarchical");
    }
    if (!isContained())
    {
      throw new IllegalStateException("not contained");
    }
    // Restore the parent's index, so the cursor points again at the container it entered.
    index = indices.removeLast();
  }

  public int depth()
  {
    return(indices.size());
  }
  
  public int size()
  {
    // unknown size
    return(-1);
  }
  
  // sort
  
  public void setSort(Sort sort)
  {
    this.sort = sort;
  }
  
  public void ridSort()
  {
    this.sort = null;
  }
  
  public Sort getSort()
  {
    return(sort);
  }

  public void setNotes(Note... notes)
  {
    // A null array clears the notes instead of wrapping it in an empty Notes.
    if (notes == null)
    {
      this.notes = null;
    }
    else
    {
      this.notes = new Notes(notes);
    }
  }
  
  public void setNotes(Notes notes)
  {
    this.notes = notes;
  }
  
  public void ridNotes()
  {
    this.notes = null;
  }
  
  public Notes getNotes()
  {
    return(this.notes);
  }

  // rendering stuff

  /**
   * {@inheritDoc}
   * <p>
   * <i>Override to return specific cursor type style name.</i>
   */
  
  public String getStyleName()
  {
    return(Css.getName(Cursor.class));
  }
  
  public void setStyleClass(String clazz)
  {
    styleClass = clazz;
  }
  
  public void ridStyleClass()
  {
    styleClass = null;
  }
  
  public String getStyleClass()
  {
    return(styleClass);
  }
  
  public void setStyleId(String id)
  {
    styleId = id;
  }
  
  public void ridStyleId()
  {
    styleId = null;
  }
  
  public String getStyleId()
  {
    return(styleId);
  }
  
  public void setRenderable(boolean renderable)
  {
    this.renderable = renderable;
  }
  
  public void ridRenderable()
  {
    this.renderable = null;
  }
  
  public boolean isRenderable()
  {
    if (renderable == null)
    {
      return(true);
    }
    return(renderable.booleanValue());
  }
}
