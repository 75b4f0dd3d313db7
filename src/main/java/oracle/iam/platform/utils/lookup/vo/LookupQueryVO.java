/*
 * A concrete lookup definition whose shorter constructor passes a null object key, for a lookup
 * that belongs to no resource object.
 */
package oracle.iam.platform.utils.lookup.vo;

/**
 * The definition of a lookup read from its configuration.
 */
public class LookupQueryVO extends AbstractLookupQueryVO {

  public LookupQueryVO(final String lookupQuery, final String displayFieldName, final String saveFieldName) {
    this(lookupQuery, displayFieldName, saveFieldName, null);
  }

  public LookupQueryVO(final String lookupQuery, final String displayFieldName, final String saveFieldName, final String objectKey) {
    super(lookupQuery, displayFieldName, saveFieldName, objectKey);
  }
}
