package oracle.iam.platform.utils;

/**
 * A listener that is also a platform object, printable as XML.
 */
public abstract class SuperEventListenerObject<E extends SuperEventObject> extends SuperObject implements SuperEventListener<E> {
}
