package oracle.iam.platform.canonic.utils;

import java.util.HashSet;
import java.util.Set;

import oracle.iam.platform.canonic.base.Modifiable;
import oracle.iam.platform.canonic.base.Noteable;
import oracle.iam.platform.canonic.base.Translatable;
import oracle.iam.platform.utils.SuperResourceBundle;

/**
 * Provides static visitors that walk a whole tree of visitables.
 */
public final class Visitors {

  private Visitors() {
  }

  /** A visitor that acts on every visitable of a tree. */
  private abstract static class Walker implements Visitor {

    @Override
    public boolean enter(final Visitable visitable) {
      visit(visitable);
      return true;
    }

    @Override
    public boolean leave(final Visitable visitable) {
      return false;
    }

    abstract void visit(Visitable visitable);
  }

  /** Makes every modifiable of the tree unmodifiable. */
  public static void unmodifiable(final Visitable visitable) {
    visitable.accept(new Walker() {
      @Override
      void visit(final Visitable v) {
        if (v instanceof Modifiable)
          ((Modifiable)v).unmodifiable();
      }
    });
  }

  /** Rids every noteable of the tree of its notes. */
  public static void ridNotes(final Visitable visitable) {
    visitable.accept(new Walker() {
      @Override
      void visit(final Visitable v) {
        if (v instanceof Noteable)
          ((Noteable)v).ridNotes();
      }
    });
  }

  /** Returns the translation keys of the tree. */
  public static Set<String> getTransKeys(final Visitable visitable) {
    final Set<String> keys = new HashSet<String>();
    addTransKeys(visitable, keys);
    return keys;
  }

  /** Adds the translation keys of the tree to the set. */
  public static void addTransKeys(final Visitable visitable, final Set<String> keys) {
    visitable.accept(new Walker() {
      @Override
      void visit(final Visitable v) {
        if (v instanceof Translatable)
          ((Translatable)v).addTransKeys(keys);
      }
    });
  }

  /** Translates every translatable of the tree with the bundle. */
  public static void translate(final Visitable visitable, final SuperResourceBundle bundle) {
    translate(visitable, null, bundle, null);
  }

  /**
   * Translates every translatable of the tree with the bundle, the custom
   * bundle's keys for the agent type winning.
   */
  public static void translate(final Visitable visitable, final String agentTypeId, final SuperResourceBundle bundle, final SuperResourceBundle customBundle) {
    visitable.accept(new Walker() {
      @Override
      void visit(final Visitable v) {
        if ((v instanceof Translatable) && ((Translatable)v).isTranslatable())
          ((Translatable)v).translate(bundle, customBundle, agentTypeId);
      }
    });
  }
}
