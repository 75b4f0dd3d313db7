package oracle.iam.platform.utils;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Keeps listeners, for every event of the base class or for the events of a
 * class, and sends each event once to every listener that it matches.
 */
public class SuperEventSupport<E extends SuperEventObject, L extends SuperEventListener<? extends E>> extends SuperObject {

  private final Class<? extends E> base;
  private final Map<Class<? extends E>, Set<L>> listeners = new LinkedHashMap<Class<? extends E>, Set<L>>();

  public SuperEventSupport(final Class<? extends E> base) {
    if (base == null)
      throw new NullPointerException("base");
    this.base = base;
  }

  public void addListener(final L listener) {
    addListener(base, listener);
  }

  public void addListener(final Class<? extends E> clazz, final L listener) {
    if (listener == null)
      throw new NullPointerException("listener");
    listeners.computeIfAbsent(clazz, c -> new LinkedHashSet<L>()).add(listener);
  }

  public void ridListener(final L listener) {
    ridListener(base, listener);
  }

  public void ridListener(final Class<? extends E> clazz, final L listener) {
    final Set<L> set = listeners.get(clazz);
    if (set != null)
      set.remove(listener);
  }

  public void ridListeners() {
    listeners.clear();
  }

  public void ridListeners(final Class<? extends E> clazz) {
    listeners.remove(clazz);
  }

  public void ridListeners(final L listener) {
    for (final Set<L> set : listeners.values())
      set.remove(listener);
  }

  public boolean hasListener(final L listener) {
    return hasListener(base, listener);
  }

  public boolean hasListener(final Class<? extends E> clazz, final L listener) {
    final Set<L> set = listeners.get(clazz);
    return (set != null) && set.contains(listener);
  }

  public boolean hasListeners() {
    return !getListeners().isEmpty();
  }

  public boolean hasListeners(final Class<? extends E> clazz) {
    return !getListeners(clazz).isEmpty();
  }

  public boolean hasListeners(final L listener) {
    return getListeners().contains(listener);
  }

  /** Returns every listener. */
  public Set<L> getListeners() {
    final Set<L> all = new LinkedHashSet<L>();
    for (final Set<L> set : listeners.values())
      all.addAll(set);
    return all;
  }

  /** Returns the listeners registered for the class. */
  public Set<L> getListeners(final Class<? extends E> clazz) {
    final Set<L> set = listeners.get(clazz);
    return (set == null) ? new LinkedHashSet<L>() : new LinkedHashSet<L>(set);
  }

  /**
   * Sends the event to every listener registered for a class of which it is
   * an instance. When a listener throws, {@link #sendCatch} decides whether
   * the others still receive it.
   */
  @SuppressWarnings("unchecked")
  public void sendEvent(final E event) {
    final Set<L> receivers = new LinkedHashSet<L>();
    for (final Map.Entry<Class<? extends E>, Set<L>> entry : listeners.entrySet())
      if (entry.getKey().isInstance(event))
        receivers.addAll(entry.getValue());
    for (final L listener : receivers) {
      try {
        ((SuperEventListener<E>)listener).receiveEvent(event);
      }
      catch (final Throwable t) {
        if (!sendCatch(listener, event, t))
          return;
      }
    }
  }

  /**
   * Called when a listener throws while receiving an event.
   *
   * @return true to go on sending the event to the other listeners; this one stops
   */
  protected boolean sendCatch(final L listener, final E event, final Throwable throwable) {
    return false;
  }
}
