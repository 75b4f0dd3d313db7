package oracle.iam.platform.canonic.utils;

/**
 * <p>
 * <code>OperationRedirectionException</code> Represents an exception that can cause redirection from Self to Admin or USelf.
 * </p>
 *
 */
public class OperationRedirectionException extends RuntimeException {

    /**
     * All four fields have setters, so the values can change after the exception is created.
     */
    private String console;
    private String operationType;
    private String entityType;
    private String targetId;

    /**
     * <p>
     * Constructor requiring all details for redirection.
     * </p>
     * @param console
     * @param operationType
     * @param entityType
     * @param targetId
     */
    public OperationRedirectionException(String console, String operationType, String entityType, String targetId) {

        // No message or cause is passed on, so getMessage() returns null.
        this.console = console;
        this.operationType = operationType;
        this.entityType = entityType;
        this.targetId = targetId;
    }

    /**
     * <p>
     * Constructor for redirection to a relative URL, kept as the console.
     * </p>
     * @param relativeURL
     */
    public OperationRedirectionException(String relativeURL) {

        // The single-argument form stores the relative URL in console and leaves the other three
        // fields null.
        this.console = relativeURL;
    }

    public String getConsole() {
        return console;
    }

    public void setConsole(String console) {
        this.console = console;
    }

    public String getOperationType() {
        return operationType;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public String getEntityType() {
        return entityType;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }
}
