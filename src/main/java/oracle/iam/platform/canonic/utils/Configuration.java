package oracle.iam.platform.canonic.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.iam.platform.utils.SuperObject;
import oracle.iam.platform.utils.io.XmlPrintWriter;

/**
 * Holds a list of  {@code Configurable} of specific classes.
 *
 */

public class Configuration extends SuperObject implements Visitable {

    /**
     * Asked by include() so that nothing the configurator already reports as configured can be
     * added here.
     */
    private final Configurator configurator;
    /**
     * Classes in the order of their first include(). The HashMap keeps no order, so this list sets
     * the order for getConfigured() with no arguments, accept() and xprintb().
     */
    private final List<Class<? extends Configurable>> classes;
    /**
     * Keyed by exact runtime class. An instance of a subclass is filed under its own class, never
     * under a superclass key.
     */
    private final Map<Class<? extends Configurable>, List<Configurable>> map;
    private List<Visitable> visitableChildren = new ArrayList<Visitable>();

    /**
     * Constructs a {@code Configuration} to signify that a {@code configurator}
     * has configured something.
     *
     * @param configurator
     *            The {@code Configurator} that will be doing the configuring.
     */

    public Configuration(final Configurator configurator) {
        super();
        if (configurator == null)
            throw new NullPointerException("configurator");
        this.configurator = configurator;
        this.classes = new ArrayList<Class<? extends Configurable>>();
        this.map = new HashMap<Class<? extends Configurable>, List<Configurable>>();
    }

    /**
     * Whether a configurable has been configured.
     *
     * @param configurable
     *            The {@code Configurable} to check for whether it has been
     *            configured.
     * @return {@code true} if the {@code configurable} has been configured,
     *         otherwise {@code false}.
     */

    public boolean hasConfigured(final Configurable configurable) {
        if (configurable == null)
            return false;
        // Looks up by the argument's exact runtime class, then matches with equals(), not
        // identity.
        List<? extends Configurable> list = this.map.get(configurable.getClass());
        if (list == null)
            return false;
        return list.contains(configurable);
    }

    /**
     * Returns a configured {@code Configurable}.
     *
     * @param <C>
     *            Sub-type of {@code Configurable}.
     * @param configurable
     *            The {@code Configurable} that was configured.
     * @return The configured {@code Configurable}, or {@code null} if it has
     *         not been configured.
     */

    @SuppressWarnings("unchecked")
    public <C extends Configurable> C getConfigured(final C configurable) {
        if (configurable == null)
            return null;
        List<? extends Configurable> list = this.map.get(configurable.getClass());
        if (list == null)
            return null;
        // indexOf() uses equals(), so the result is the stored instance, which may be a different
        // object from the argument.
        final int index = list.indexOf(configurable);
        if (index == -1)
            return null;
        return (C) list.get(index);
    }

    /**
     * Returns configured instances of a class.
     *
     * @param <C>
     *            Sub-type of {@code Configurable}.
     * @param classes
     *            The {@code Configurable} classes to get.
     * @return The list of {@code Configurable} classes.
     */

    @SuppressWarnings("unchecked")
    public <C extends Configurable> List<C> getConfigured(Class<? super C>... classes) {
        // A null or empty argument means every class, in first-include order.
        if ((classes == null) || (classes.length == 0))
            classes = this.classes.toArray(new Class[0]);
        List<Configurable> configurables;
        List<C> list = new ArrayList<C>();
        for (Class<? super C> clazz: classes) {
            // Exact-class match only. Passing a superclass returns nothing for instances filed
            // under their subclasses.
            configurables = this.map.get(clazz);
            if (configurables == null)
                continue;
            list.addAll((List<C>) configurables);
        }
        return list;
    }

    /**
     * Includes the configured {@code Configurable}.
     *
     * @param configurable
     *            The {@code Configurable} to include.
     * @return {@code true} if the {@code configurable} has been included,
     *         otherwise {@code false}.
     */

    public boolean include(final Configurable configurable) {
        if (configurable == null)
            return false;
        // The only duplicate check is against the configurator. The same instance can be included
        // here twice and then appears twice in every list.
        if (this.configurator.hasConfigured(configurable))
            throw new ConfigurationException("cannot include: " + configurable.getClass() + ":" + configurable.toString(), configurable);
        List<Configurable> list = this.map.get(configurable.getClass());
        if (list == null) {
            // A class is registered once, on its first include, which fixes its position in the
            // order.
            this.classes.add(configurable.getClass());
            this.map.put(configurable.getClass(), list = new ArrayList<Configurable>());
        }
        list.add(configurable);
        return true;
    }

    /**
     * Replaces a configured {@code Configurable}.
     *
     * @param configurable
     *            The {@code Configurable} to replace.
     * @return {@code true} if the replacing is successful, otherwise
     *         {@code false}.
     */

    public boolean replace(final Configurable configurable) {
        if (configurable == null)
            return false;
        // Throws unless an equal element is already held. The list and index checks below repeat
        // what this call has just established.
        if (getConfigured(configurable) == null)
            throw new ConfigurationException("cannot replace", configurable);
        List<Configurable> list = this.map.get(configurable.getClass());
        if (list == null)
            throw new InternalError("list == null");
        final int index = list.indexOf(configurable);
        if (index == -1)
            throw new InternalError("index == -1");
        // The argument takes the slot of the equal stored element, so a distinct but equal object
        // replaces the old one.
        list.set(index, configurable);
        return true;
    }

    /**
     * Excludes the configured {@code Configurable}.
     *
     * @param configurable
     *            The {@code Configurable} to exclude.
     * @return {@code true} if the {@code configurable} has been excluded,
     *         otherwise {@code false}.
     */

    public boolean exclude(final Configurable configurable) {
        if (configurable == null)
            return false;
        if (getConfigured(configurable) == null)
            throw new ConfigurationException("cannot exclude", configurable);
        List<Configurable> list = this.map.get(configurable.getClass());
        if (list == null)
            throw new InternalError("list == null");
        final int index = list.indexOf(configurable);
        if (index == -1)
            throw new InternalError("index == -1");
        // Removes only the first equal element. The class stays in classes and map even when its
        // list becomes empty.
        list.remove(index);
        return true;
    }

    // Visitor related

    /**
     * Accept a {@code Visitor}.
     *
     * @param visitor
     *            The {@code Visitor} that is accepted.
     * @return {@code true} if you should continue visiting, {@code false} if
     *         you should stop.
     */

    @Override
    public boolean accept(final Visitor visitor) {
        if (visitor == null)
            throw new NullPointerException("visitor");
        if (visitor.enter(this)) {
            List<Configurable> configurables;
            boolean accept = true;
            // Labelled so that a false from any configurable ends the whole walk, not just the
            // current class.
            search: for (Class<? extends Configurable> clazz: this.classes) {
                configurables = this.map.get(clazz);
                if (configurables == null)
                    continue search;
                for (Configurable configurable: configurables) {
                    if (configurable == null)
                        continue;
                    accept = configurable.accept(visitor);
                    if (!accept)
                        break search;
                }
            }
        }
        // The children's answers are not returned. Only the negated leave() decides, so a Finder
        // that has found something makes this return false.
        return !visitor.leave(this);
    }

    /**
     * {@inheritDoc}
     */

    @Override
    public List<Visitable> getVisitableChildren() {
        return this.visitableChildren;
    }

    // Implements Print

    @Override
    protected void xprintb(final XmlPrintWriter out) {
        super.xprintb(out);

        List<Configurable> list;
        for (Class<? extends Configurable> clazz: this.classes) {
            list = this.map.get(clazz);
            // One list per class in include order. A list emptied by exclude() is still printed.
            out.xprint(list);
        }
    }

}
