/*
 * Marker type for credential objects; it only requires Serializable.
 */
package oracle.iam.platform.canonic.model;

import java.io.Serializable;

public
interface Credentials extends Serializable {
}
