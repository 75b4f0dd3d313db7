package oracle.iam.platform.canonic.base;

/**
 * Canonical Type Ids. The canonical Type IDs represent the <b>{@code ID}</b>
 * attributes of all Canonic types.
 * <p>
 * Types extend CanonicId to include Type Ids.
 */
@SuppressWarnings("hiding")
public abstract class CanonicTypeId
              extends
                CanonicId {
}
