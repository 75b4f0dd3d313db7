/*
 * Holds an ordered list of Intent objects, built from an array or from the Intent child elements
 * of a DOM element. Changes to the list pass through the nested Adapter hooks, which add two rules
 * to those of the base adapter. No intent may be added twice, and an element may only be replaced
 * by one equal to it.
 */
package oracle.iam.platform.canonic.base;

import oracle.iam.platform.utils.SuperObject;
import oracle.iam.platform.utils.notary.CollectionNotary;
import oracle.iam.platform.utils.notary.ListNotary;

import org.w3c.dom.Element;

public final class Intents extends Canonicals<Intent> {

    // static inner classes

    protected static final class Adapter extends Canonicals.Adapter<Intent> {

        // creators

        Adapter() {
            super();
        }

        // accessors

        @Override
        public Adapter clone() {
            return (Adapter)super.clone();
        }

        @Override
        public boolean beforeAdding(
                        final CollectionNotary<Intent> notary,
                        final Intent intent) {
            if (!super.beforeAdding(notary, intent)) {
                return false;
            }
            // Checked only after the base adapter accepts; an intent the notary already contains
            // raises IllegalArgumentException instead of being skipped.
            if (notary.contains(intent)) {
                throw new IllegalArgumentException("duplicate intent");
            }
            return true;
        }

        @Override
        public boolean beforeSetting(
                        final ListNotary<Intent> notary,
                        final Intent thisIntent,
                        final Intent intent) {
            if (!super.beforeSetting(notary, thisIntent, intent)) {
                return false;
            }
            // Replacement is allowed only with an intent equal by SuperObject.equal; any other
            // value throws, so a set call cannot change which intent sits at a position.
            if (!SuperObject.equal(thisIntent, intent)) {
                throw new IllegalArgumentException("intent mismatch");
            }
            return true;
        }
    }

    // creators

    public Intents(final Intent[] intents) {
        super(new Adapter(), intents);
    }

    public Intents(final Element element) {
        // The parallel arrays map the element name Intent to the Intent class.
        super(new Adapter(),
              element,
              new String[] { "Intent" },
              new Class[] { Intent.class });
    }

    // accessors

    @Override
    public Intents clone() {
        final Intents clone = (Intents)super.clone();
        return clone;
    }

    @Override
    public Intents clone(final boolean recursive) {
        final Intents clone = (Intents)super.clone(recursive);
        return clone;
    }

}
