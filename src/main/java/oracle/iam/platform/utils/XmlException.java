package oracle.iam.platform.utils;

/**
 * Thrown when XML cannot be read into an object.
 */
public class XmlException extends SuperRuntimeException {

  public XmlException(final String message, final Throwable cause) {
    super(message, cause);
  }
}
