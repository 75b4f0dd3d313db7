package oracle.iam.platform.utils.lookup.vo;

/**
 * An attribute that a lookup query depends on: where its value comes from
 * (the name of a {@link oracle.iam.platform.utils.lookup.plugin.CustomizableLookupQuery.DependentAttributeSource})
 * and the value found.
 */
public class DependentAttributeVO {

  private final String source;
  private String dependentAttrValue;

  public DependentAttributeVO(final String source) {
    this.source = source;
  }

  public String getSource() {
    return source;
  }

  public String getDependentAttrValue() {
    return dependentAttrValue;
  }

  public void setDependentAttrValue(final String dependentAttrValue) {
    this.dependentAttrValue = dependentAttrValue;
  }
}
