package oracle.iam.platform.canonic.model;

import oracle.iam.platform.canonic.base.Canonicals;
import oracle.iam.platform.canonic.utils.Configurable;
import oracle.iam.platform.utils.SuperObject;
import oracle.iam.platform.utils.notary.CollectionNotary;
import oracle.iam.platform.utils.notary.ListNotary;

import org.w3c.dom.Element;

/** The <tt>Steps</tt> element represents a container of {@link Step} objects.

    <h6>DTD</h6>
    <pre>
    &lt;!ELEMENT Steps (Step+)&gt;
    </pre>

    @see Step
 */
public final class Steps

extends  Canonicals<Step> {

    public Steps(final Step... elements) {
      super(new Adapter(), elements);
    }

    public Steps(final Element element) {
      super(new Adapter(), element, 
            new String[]{"Step"},
            new Class[] {Step.class});
    }

    /**
     configures the target element using the source element using the following processing model:
     <pre>
        for each child element in the source
            if the target does not have the child element
                clone the child element
                add it to the target element
     </pre>
    */
    @Override
    protected void configure(final Configurable configurable) {
      super.configure(configurable);
      final Steps that = (Steps)configurable;
    }

    /**
     Clones this object.
    */
    @Override
    public Steps clone()
    {
      final Steps clone = (Steps)super.clone();
      return clone;
    }

    @Override
    public Steps clone(final boolean deep)
    {
      final Steps clone = (Steps)super.clone(deep);
      return clone;
    }

    // --------------------------------------------------------------------------------
    // methods follow
    // --------------------------------------------------------------------------------

    /**
        Returns the first Step.
    */
    public Step first() {
      // An empty list yields null instead of an exception.
      try {return get(0);} catch (final IndexOutOfBoundsException ioobe) {
        return null;
      }
    }

    /**
        Returns the step following the specified step.
    */
    public Step next(final Step step) {
      // The adapter rejects duplicate steps, so the first and last index of a step agree.
      int i = indexOf(step);
      if (i == -1) return null;
      // A step at the last index has no successor, e.g. index 2 of 3 steps gives 3, which returns
      // null.
      i++; if (i >= size()) return null;
      return get(i);
    }

    /**
        Returns the step preceding the specified step.
    */
    public Step previous(final Step step) {
      int i = lastIndexOf(step);
      if (i == -1) return null;
      // The first step has no predecessor, so index 0 returns null.
      i--; if (i < 0) return null;
      return get(i);
    }

    /**
        Returns the last Step.
    */
    public Step last() {
      // On an empty list size() - 1 is -1, get throws, and null is returned.
      try {return get(size() - 1);} catch (final IndexOutOfBoundsException ioobe) {
        return null;
      }
    }

    /**
        Returns the absolute distance between two steps, or
        <tt>-1</tt> if one of the steps is not in the list
        of steps.
    */
    public int distance(final Step step1, final Step step2) {
      if (step1 == null || step2 == null) return -1;
      int i1 = indexOf(step1);
      int i2 = lastIndexOf(step2);
      if (i1 == -1 || i2 == -1) return -1;
      // Argument order does not matter: indices 1 and 4 give 3 either way.
      return Math.abs(i2 - i1);
    }

    /** The Adapter.
	*/
    protected static final class Adapter extends Canonicals.Adapter<Step>
    {
      protected Adapter(){super();}

      @Override
      public Adapter clone() {
        return (Adapter)super.clone();
      }

      /**
        Checks if the specified object is in the collection <em>before</em>
        it is added to the collection.
          <p>
          This method can be overridden.

        @param notary the collection notary
        @param step the step
        @return <tt>true</tt> to proceed with the add, <tt>false</tt> otherwise
      */ 
      @Override
      public boolean beforeAdding(final CollectionNotary<Step> notary, final Step step) {
        if (!super.beforeAdding(notary, step)) return false;
        final CollectionNotary<Step> steps = notary;
        // Duplicates are detected with contains, so two equal steps cannot both be added.
        if (steps.contains(step)) throw new IllegalArgumentException("duplicate step");
        return true;
      }

      /**
        Checks if the specified object can be set in the collection <em>before</em>
        the actual set is performed.
          <p>
          This method can be overridden.

        @param notary the collection notary
        @param old the old step
        @param step the new step
        @return <tt>true</tt> to proceed with the set, <tt>false</tt> otherwise
      */ 
      @Override
      public boolean beforeSetting(final ListNotary<Step> notary, final Step old, final Step step) {
        if (!super.beforeSetting(notary, old, step)) return false;
        // A set is accepted only when the new step equals the old one, so set never changes which
        // steps the list holds.
        if (!SuperObject.equal(old, step)) throw new IllegalArgumentException("step mismatch");
        return true;
      }
    } // class Adapter
}
