package oracle.iam.platform.utils.lookup.vo;

/**
 * The definition of a lookup: its query, the field it displays, the field it
 * saves and the resource object it belongs to.
 */
public abstract class AbstractLookupQueryVO {

  private String lookupQueryString;
  private final String displayFieldName;
  private final String saveFieldName;
  private final String objectKey;

  protected AbstractLookupQueryVO(final String lookupQueryString, final String displayFieldName, final String saveFieldName, final String objectKey) {
    this.lookupQueryString = lookupQueryString;
    this.displayFieldName = displayFieldName;
    this.saveFieldName = saveFieldName;
    this.objectKey = objectKey;
  }

  public String getLookupQueryString() {
    return lookupQueryString;
  }

  public void setLookupQueryString(final String lookupQueryString) {
    this.lookupQueryString = lookupQueryString;
  }

  public String getDisplayFieldName() {
    return displayFieldName;
  }

  public String getSaveFieldName() {
    return saveFieldName;
  }

  public String getObjectKey() {
    return objectKey;
  }
}
