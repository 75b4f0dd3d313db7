package oracle.iam.platform.canonic.utils;

import java.lang.reflect.InvocationTargetException;

import oracle.iam.platform.canonic.agentry.ActorType;
import oracle.iam.platform.canonic.agentry.AgentType;
import oracle.iam.platform.canonic.base.Idable;
import oracle.iam.platform.canonic.base.Intent;
import oracle.iam.platform.canonic.model.Argument;
import oracle.iam.platform.canonic.model.Attribute;
import oracle.iam.platform.canonic.model.Category;
import oracle.iam.platform.canonic.model.Criteria;
import oracle.iam.platform.canonic.model.Criterion;
import oracle.iam.platform.canonic.model.Element;
import oracle.iam.platform.canonic.model.Entity;
import oracle.iam.platform.canonic.model.EntityType;
import oracle.iam.platform.canonic.model.Entry;
import oracle.iam.platform.canonic.model.Entrypod;
import oracle.iam.platform.canonic.model.Field;
import oracle.iam.platform.canonic.model.Filter;
import oracle.iam.platform.canonic.model.Form;
import oracle.iam.platform.canonic.model.Group;
import oracle.iam.platform.canonic.model.Operation;
import oracle.iam.platform.canonic.model.OperationType;
import oracle.iam.platform.canonic.model.Operator;
import oracle.iam.platform.canonic.model.Result;
import oracle.iam.platform.canonic.model.Step;
import oracle.iam.platform.canonic.model.Target;
import oracle.iam.platform.canonic.model.TargetType;

/**
 * Provides static finder {@code Finder}.
 *
 * @see Visitor
 * @see Visitable
 */

public final class Finders {

    // Decorations

    private Finders() {
        super();
    }

    // Finders

    /**
     * Gets or finds an {@code Idable}.
     *
     * @param visitable
     *            The base {@code Visitable} to visit.
     * @param id
     *            The {@code Idable.getId()}.
     * @return The {@code Idable} that was found.
     * @see Idable
     */

    public static Idable getIdable(final Visitable visitable, final String id) {
        // Searches any Idable type by id.
        return getIdable(visitable, Idable.class, id);
    }

    /**
     * Gets or finds an {@code Idable}.
     *
     * @param <I>
     *            The sub-type of {@code Idable}.
     * @param visitable
     *            The base {@code Visitable} to visit.
     * @param clazz
     *            The {@code Class} of the {@code Idable}.
     * @param id
     *            The {@code Idable.getId()}.
     * @return The {@code Idable} that was found.
     * @see Idable
     */

    public static <I extends Idable> I getIdable(final Visitable visitable, final Class<I> clazz, final String id) {
        // A null root gives null rather than an error. A null clazz throws.
        if (visitable == null)
            return null;
        if (clazz == null)
            throw new NullPointerException("clazz");
        // The match test runs before super.enter(), so it runs on every node entered, even after a
        // match. A later match reached in the same walk overwrites the earlier one. How soon the
        // walk stops depends on each Visitable honouring the false from enter() and leave().
        Finder<I> finder = new Finder<I>() {

            @Override
            public boolean enter(final Visitable visitable) {
                if (visitable != null)
                    if (clazz.isInstance(visitable)) {
                        // The cast follows the isInstance() check, so it cannot fail.
                        I i = (I) visitable;
                        if (Bean.equal(id, i.getId()))
                            setFound(i);
                    }
                // After a match this returns false, so the matched node's children are not
                // entered.
                return super.enter(visitable);
            }

        };
        // The return value of accept() is ignored; the result is read from the finder.
        visitable.accept(finder);
        return finder.getFound();
    }

    /**
     * Gets or finds an {@code Idable}.
     *
     * @param visitable
     *            The base {@code Visitable} to visit.
     * @param id
     *            The {@code Idable.getId()}.
     * @return The {@code Idable} that was found.
     * @see Idable
     */

    public static ActorType getActorType(final Visitable visitable, final String id) {
        // Matches ActorType instances only; null when the root is null or no id matches.
        return getIdable(visitable, ActorType.class, id);
    }

    /**
     * Gets or finds an {@code Idable}.
     *
     * @param visitable
     *            The base {@code Visitable} to visit.
     * @param id
     *            The {@code Idable.getId()}.
     * @return The {@code Idable} that was found.
     * @see Idable
     */

    public static AgentType getAgentType(final Visitable visitable, final String id) {
        // Matches AgentType instances only; null when the root is null or no id matches.
        return getIdable(visitable, AgentType.class, id);
    }

    /**
     * Gets or finds an {@code Idable}.
     *
     * @param visitable
     *            The base {@code Visitable} to visit.
     * @param id
     *            The {@code Idable.getId()}.
     * @return The {@code Idable} that was found.
     * @see Idable
     */

    public static Intent getIntent(final Visitable visitable, final String id) {
        // Matches Intent instances only; null when the root is null or no id matches.
        return getIdable(visitable, Intent.class, id);
    }

    /**
     * Gets or finds an {@code Idable}.
     *
     * @param visitable
     *            The base {@code Visitable} to visit.
     * @param id
     *            The {@code Idable.getId()}.
     * @return The {@code Idable} that was found.
     * @see Idable
     */

    public static Argument getArgument(final Visitable visitable, final String id) {
        // Matches Argument instances only; null when the root is null or no id matches.
        return getIdable(visitable, Argument.class, id);
    }

    /**
     * Gets or finds an {@code Idable}.
     *
     * @param visitable
     *            The base {@code Visitable} to visit.
     * @param id
     *            The {@code Idable.getId()}.
     * @return The {@code Idable} that was found.
     * @see Idable
     */

    public static Attribute getAttribute(final Visitable visitable, final String id) {
        // Matches Attribute instances only; null when the root is null or no id matches.
        return getIdable(visitable, Attribute.class, id);
    }

    /**
     * Gets or finds an {@code Idable}.
     *
     * @param visitable
     *            The base {@code Visitable} to visit.
     * @param id
     *            The {@code Idable.getId()}.
     * @return The {@code Idable} that was found.
     * @see Idable
     */

    public static Category getCategory(final Visitable visitable, final String id) {
        // Matches Category instances only; null when the root is null or no id matches.
        return getIdable(visitable, Category.class, id);
    }

    /**
     * Gets or finds an {@code Idable}.
     *
     * @param visitable
     *            The base {@code Visitable} to visit.
     * @param id
     *            The {@code Idable.getId()}.
     * @return The {@code Idable} that was found.
     * @see Idable
     */

    public static Criteria getCriteria(final Visitable visitable, final String id) {
        // Matches Criteria instances only; null when the root is null or no id matches.
        return getIdable(visitable, Criteria.class, id);
    }

    /**
     * Gets or finds an {@code Idable}.
     *
     * @param visitable
     *            The base {@code Visitable} to visit.
     * @param id
     *            The {@code Idable.getId()}.
     * @return The {@code Idable} that was found.
     * @see Idable
     */

    public static Criterion getCriterion(final Visitable visitable, final String id) {
        // Matches Criterion instances only; null when the root is null or no id matches.
        return getIdable(visitable, Criterion.class, id);
    }

    /**
     * Gets or finds an {@code Idable}.
     *
     * @param visitable
     *            The base {@code Visitable} to visit.
     * @param id
     *            The {@code Idable.getId()}.
     * @return The {@code Idable} that was found.
     * @see Idable
     */

    public static Element getElement(final Visitable visitable, final String id) {
        // Matches Element instances only; null when the root is null or no id matches.
        return getIdable(visitable, Element.class, id);
    }

    /**
     * Gets or finds an {@code Idable}.
     *
     * @param visitable
     *            The base {@code Visitable} to visit.
     * @param id
     *            The {@code Idable.getId()}.
     * @return The {@code Idable} that was found.
     * @see Idable
     */

    public static Entity getEntity(final Visitable visitable, final String id) {
        // Matches Entity instances only; null when the root is null or no id matches.
        return getIdable(visitable, Entity.class, id);
    }

    /**
     * Gets or finds an {@code Idable}.
     *
     * @param visitable
     *            The base {@code Visitable} to visit.
     * @param id
     *            The {@code Idable.getId()}.
     * @return The {@code Idable} that was found.
     * @see Idable
     */

    public static EntityType getEntityType(final Visitable visitable, final String id) {
        // Matches EntityType instances only; null when the root is null or no id matches.
        return getIdable(visitable, EntityType.class, id);
    }

    /**
     * Gets or finds an {@code Idable}.
     *
     * @param visitable
     *            The base {@code Visitable} to visit.
     * @param id
     *            The {@code Idable.getId()}.
     * @return The {@code Idable} that was found.
     * @see Idable
     */

    public static Entrypod getEntrypod(final Visitable visitable, final String id) {
        // Matches Entrypod instances only; null when the root is null or no id matches.
        return getIdable(visitable, Entrypod.class, id);
    }

    /**
     * Gets or finds an {@code Idable}.
     *
     * @param visitable
     *            The base {@code Visitable} to visit.
     * @param id
     *            The {@code Idable.getId()}.
     * @return The {@code Idable} that was found.
     * @see Idable
     */

    public static Entry getEntry(final Visitable visitable, final String id) {
        // Matches Entry instances only; null when the root is null or no id matches.
        return getIdable(visitable, Entry.class, id);
    }

    /**
     * Gets or finds an {@code Idable}.
     *
     * @param visitable
     *            The base {@code Visitable} to visit.
     * @param id
     *            The {@code Idable.getId()}.
     * @return The {@code Idable} that was found.
     * @see Idable
     */

    public static Field getField(final Visitable visitable, final String id) {
        // Matches Field instances only; null when the root is null or no id matches.
        return getIdable(visitable, Field.class, id);
    }

    /**
     * Gets or finds an {@code Idable}.
     *
     * @param visitable
     *            The base {@code Visitable} to visit.
     * @param id
     *            The {@code Idable.getId()}.
     * @return The {@code Idable} that was found.
     * @see Idable
     */

    public static Filter getFilter(final Visitable visitable, final String id) {
        // Matches Filter instances only; null when the root is null or no id matches.
        return getIdable(visitable, Filter.class, id);
    }

    /**
     * Gets or finds an {@code Idable}.
     *
     * @param visitable
     *            The base {@code Visitable} to visit.
     * @param id
     *            The {@code Idable.getId()}.
     * @return The {@code Idable} that was found.
     * @see Idable
     */

    public static Form getForm(final Visitable visitable, final String id) {
        // Matches Form instances only; null when the root is null or no id matches.
        return getIdable(visitable, Form.class, id);
    }

    /**
     * Gets or finds an {@code Idable}.
     *
     * @param visitable
     *            The base {@code Visitable} to visit.
     * @param id
     *            The {@code Idable.getId()}.
     * @return The {@code Idable} that was found.
     * @see Idable
     */

    public static Group getGroup(final Visitable visitable, final String id) {
        // Matches Group instances only; null when the root is null or no id matches.
        return getIdable(visitable, Group.class, id);
    }

    /**
     * Gets or finds an {@code Idable}.
     *
     * @param visitable
     *            The base {@code Visitable} to visit.
     * @param id
     *            The {@code Idable.getId()}.
     * @return The {@code Idable} that was found.
     * @see Idable
     */

    public static Operation getOperation(final Visitable visitable, final String id) {
        // Matches Operation instances only; null when the root is null or no id matches.
        return getIdable(visitable, Operation.class, id);
    }

    /**
     * Gets or finds an {@code Idable}.
     *
     * @param visitable
     *            The base {@code Visitable} to visit.
     * @param id
     *            The {@code Idable.getId()}.
     * @return The {@code Idable} that was found.
     * @see Idable
     */

    public static OperationType getOperationType(final Visitable visitable, final String id) {
        // Matches OperationType instances only; null when the root is null or no id matches.
        return getIdable(visitable, OperationType.class, id);
    }

    /**
     * Gets or finds an {@code Idable}.
     *
     * @param visitable
     *            The base {@code Visitable} to visit.
     * @param id
     *            The {@code Idable.getId()}.
     * @return The {@code Idable} that was found.
     * @see Idable
     */

    public static Operator getOperator(final Visitable visitable, final String id) {
        // Matches Operator instances only; null when the root is null or no id matches.
        return getIdable(visitable, Operator.class, id);
    }

    /**
     * Gets or finds an {@code Idable}.
     *
     * @param visitable
     *            The base {@code Visitable} to visit.
     * @param id
     *            The {@code Idable.getId()}.
     * @return The {@code Idable} that was found.
     * @see Idable
     */

    public static Result getResult(final Visitable visitable, final String id) {
        // Matches Result instances only; null when the root is null or no id matches.
        return getIdable(visitable, Result.class, id);
    }

    /**
     * Gets or finds an {@code Idable}.
     *
     * @param visitable
     *            The base {@code Visitable} to visit.
     * @param id
     *            The {@code Idable.getId()}.
     * @return The {@code Idable} that was found.
     * @see Idable
     */

    public static Step getStep(final Visitable visitable, final String id) {
        // Matches Step instances only; null when the root is null or no id matches.
        return getIdable(visitable, Step.class, id);
    }

    /**
     * Gets or finds an {@code Idable}.
     *
     * @param visitable
     *            The base {@code Visitable} to visit.
     * @param id
     *            The {@code Idable.getId()}.
     * @return The {@code Idable} that was found.
     * @see Idable
     */

    public static Target getTarget(final Visitable visitable, final String id) {
        // Matches Target instances only; null when the root is null or no id matches.
        return getIdable(visitable, Target.class, id);
    }

    /**
     * Gets or finds an {@code Idable}.
     *
     * @param visitable
     *            The base {@code Visitable} to visit.
     * @param id
     *            The {@code Idable.getId()}.
     * @return The {@code Idable} that was found.
     * @see Idable
     */

    public static TargetType getTargetType(final Visitable visitable, final String id) {
        // Matches TargetType instances only; null when the root is null or no id matches.
        return getIdable(visitable, TargetType.class, id);
    }

    /**
     * Gets or finds an {@code Visitable}.
     *
     * @param <T>
     *            The type of the {@code property} and {@code value}.
     * @param visitable
     *            The base {@code Visitable} to visit.
     * @param type
     *            The {@code Class} of the {@code property}.
     * @param property
     *            The {@code property} to find.
     * @param value
     *            The {@code value} to find.
     * @return The {@code Visitable} that was found.
     * @see Idable
     */

    public static <T> Visitable getVisitable(final Visitable visitable, final Class<T> type, final String property,
        final T value) {
        // Every Visitable type is a candidate; only the property value decides.
        return getVisitable(visitable, Visitable.class, type, property, value);
    }

    /**
     * Gets or finds an {@code Visitable}.
     *
     * @param <V>
     *            The sub-type of {@code Visitable}.
     * @param <T>
     *            The type of the {@code property} and {@code value}.
     * @param visitable
     *            The base {@code Visitable} to visit.
     * @param clazz
     *            The {@code Class} of the {@code Visitable}.
     * @param type
     *            The {@code Class} of the {@code property}.
     * @param property
     *            The {@code property} to find.
     * @param value
     *            The {@code value} to find.
     * @return The {@code Visitable} that was found.
     * @see Idable
     */

    public static <V extends Visitable, T> V getVisitable(final Visitable visitable, final Class<V> clazz, final Class<T> type,
        final String property, final T value) {
        // A null root gives null. A null clazz, type or property throws. A null value is allowed
        // and is compared like any other.
        if (visitable == null)
            return null;
        if (clazz == null)
            throw new NullPointerException("clazz");
        if (type == null)
            throw new NullPointerException("type");
        if (property == null)
            throw new NullPointerException("property");
        Finder<V> finder = new Finder<V>() {

            @Override
            public boolean enter(final Visitable visitable) {
                if (visitable != null)
                    if (clazz.isInstance(visitable)) {
                        V v = (V) visitable;
                        // If Bean.get() throws one of the three reflective exceptions, that node
                        // counts as a non-match and the walk goes on. Other runtime exceptions
                        // propagate.
                        try {
                            if (Bean.equal(value, Bean.get(v, type, property)))
                                setFound(v);
                        }
                        catch (NoSuchMethodException nsme) {
                        }
                        catch (IllegalAccessException iae) {
                        }
                        catch (InvocationTargetException ite) {
                        }
                    }
                // As in getIdable(), this returns false after a match, so the matched node's
                // children are skipped.
                return super.enter(visitable);
            }

        };
        visitable.accept(finder);
        return finder.getFound();
    }

}
