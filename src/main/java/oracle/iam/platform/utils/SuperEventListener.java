package oracle.iam.platform.utils;

import java.util.EventListener;

/**
 * Receives events of a type.
 */
public interface SuperEventListener<E extends SuperEventObject> extends EventListener {

  void receiveEvent(E event);
}
