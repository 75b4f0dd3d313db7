/*
 * Typed collection of Datum values. Each collection carries a DataType and an optional format
 * string, both read from and written to XML. When printed, the data type decides whether each
 * datum's value is hidden, and configure requires both objects to have the same data type.
 */
package oracle.iam.platform.canonic.base;

import oracle.iam.platform.canonic.utils.Configurable;
import oracle.iam.platform.utils.Xml;
import oracle.iam.platform.utils.io.XmlPrintWriter;

import org.w3c.dom.Element;

public abstract
class Data<D extends Datum>
extends Canonicals<D> {
  protected Data(Data.Adapter<D> adapter, DataType dataType, D... data) {
    super(adapter, data);
    // This constructor requires a data type, while the XML constructor accepts a missing DataType
    // element and leaves the field null.
    if (dataType == null) {
      throw new NullPointerException("dataType");
    }
    this.dataType = dataType;
  }

  protected
  Data(Data.Adapter<D> adapter, Element element, String[] names, Class<D>[] classes) {
    super(adapter, element, names, classes);
    this.dataType = Xml.getElement(element, "DataType", DataType.class);
    this.format = Xml.getElement(element, "Format");
  }

  @Override
  protected void configure(Configurable configurable) {
    super.configure(configurable);
    Data<?> that = (Data<?>)configurable;
    // Combining two collections with different data types is an internal error; the format is
    // inherited only when this one has none.
    if (!equal(this.dataType, that.dataType)) {
      throw new InternalError("dataType mismatch");
    }
    if (this.format == null) {
      this.format = that.format;
    }
  }

  @Override
  public Data<D> clone() {
    Data<D> clone = (Data<D>)super.clone();
    return clone;
  }

  @Override
  public Data<D> clone(boolean recursive) {
    Data<D> clone = (Data<D>)super.clone(recursive);
    return clone;
  }

  @Property
  private DataType dataType;

  public static final DataType DEFAULT_DATA_TYPE = DataType.VOID;

  public final DataType getDataType() {
    // A null field reads as VOID.
    if (dataType == null) {
      return DEFAULT_DATA_TYPE;
    }
    return dataType;
  }

  @Property
  private String format;

  public void setFormat(String format) {
    checkModifiable();
    this.format = format;
  }

  public void ridFormat() {
    checkModifiable();
    this.format = null;
  }

  public String getFormat() {
    return format;
  }

  @Override
  protected void xprintb(XmlPrintWriter out) {
    // Marks every datum before printing so that Datum.xprintb writes <secret/> instead of the
    // value. It tests the raw field, so a null dataType marks nothing as secret.
    for (D datum : this) {
      datum.xsecret = (dataType == DataType.SECRET);
    }
    // DataType and Format are written before the superclass body and its elements.
    out.xprint(getDataType(), "DataType");
    out.xprint(getFormat(), "Format");
    super.xprintb(out);
  }

  protected static
  class Adapter<D extends Datum>
  extends Canonicals.Adapter<D> {
    @Override
    public Data.Adapter<D> clone() {
      return (Data.Adapter<D>)super.clone();
    }
  }
}
