/*
 * Lists the kinds of value a Data collection may hold. It can print itself to XML and look up a
 * localized label for each kind. Its comparable helper turns the first usable datum of a
 * collection into a value for ordering: a collation key for text-like and date or time types, a
 * Double for numbers and a Boolean for booleans.
 */
package oracle.iam.platform.canonic.base;

import java.io.Serializable;
import java.text.Collator;
import java.util.Locale;

import oracle.iam.platform.canonic.agentry.Agency;
import oracle.iam.platform.utils.Xml;
import oracle.iam.platform.utils.io.XmlPrintWriter;
import oracle.iam.platform.utils.io.XmlPrintable;

public enum DataType
implements XmlPrintable {
  VOID,
  TEXT,
  TEXTAREA,
  NUMBER,
  BOOLEAN,
  DATE_TIME,
  DATE_ONLY,
  TIME_ONLY,
  SECRET,
  IMAGE,
  LOCALE,
  TIME_ZONE,
  ENTITY,
  LOV;

  public String getText(Locale locale) {
     // The key is the enum's XML name followed by the constant in brackets, for example xname +
     // "[TEXT].text".
     String key = xname + "[" + this + "].text";
     return __.getProperty(locale, key);
   }

  private String xname = Xml.getName(DataType.this);

  @Override
  public void xprint(XmlPrintWriter out) {
    xprint(out, xname);
  }

  @Override
  public void xprint(XmlPrintWriter out, String name) {
    out.xprint(toString(), name);
  }

  public static
  <D extends Datum>
  Comparable comparable(Data<D> data) {
    if (data == null || data.isEmpty()) {
      return null;
    }
    DataType dataType = data.getDataType();
    if (dataType == null) {
      return null;
    }
    for (D datum : data) {
      if (datum == null) {
        continue;
      }
      switch (dataType) {
      case VOID:
      case TEXT:
      case IMAGE:
      case LOCALE:
      case LOV:
      case TIME_ZONE:
      case ENTITY: {
        String text = datum.getText();
        if (text == null) {
          continue;
        }
        text = text.trim();
        if (text.length() == 0) {
          continue;
        }
        Agency agency = Agency.get();
        if (agency == null) {
          __.LOGGER.severe("IAM-0090000");
        }
        // With no current Agency, a severe message is logged and the default collator is used.
        Collator collator = (agency == null ? Agency.DEFAULT_COLLATOR : agency.getCollator());
        return collator.getCollationKey(text);
      }
      case SECRET:
        // Secret values cannot be ordered, so asking for one throws instead of returning.
        throw new InternalError("uncomparable");
      case NUMBER: {
        Serializable value = datum.get();
        if (value == null) {
          continue;
        }
        if (value instanceof Number) {
          Number number = (Number)value;
          return number.doubleValue();
        }
        if (value instanceof String) {
          String string = (String)value;
          string = string.trim();
          if (string.length() == 0) {
            continue;
          }
          // A non-numeric string such as "abc" makes Double.valueOf throw NumberFormatException.
          return Double.valueOf(string);
        }
        throw new InternalError("uncomparable");
      }
      case BOOLEAN: {
        Serializable value = datum.get();
        if (value == null) {
          continue;
        }
        if (value instanceof Boolean) {
          return (Boolean)value;
        }
        if (value instanceof String) {
          String string = (String)value;
          string = string.trim();
          if (string.length() == 0) {
            continue;
          }
          // Boolean.valueOf gives true only for "true" in any letter case; every other non-blank
          // string gives false.
          return Boolean.valueOf(string);
        }
        // A value that is neither Boolean nor String cannot be compared and throws.
        throw new InternalError("uncomparable");
      }
      case DATE_TIME:
      case DATE_ONLY:
      case TIME_ONLY:
        // Dates and times are ordered by their text through the collator, not by parsed time.
        String text = datum.getText();
        if (text == null) {
          continue;
        }
        text = text.trim();
        if (text.length() == 0) {
          continue;
        }
        Agency agency = Agency.get();
        if (agency == null) {
          __.LOGGER.severe("IAM-0090000");
        }
        Collator collator = (agency == null ? Agency.DEFAULT_COLLATOR : agency.getCollator());
        return collator.getCollationKey(text);
      default:
        throw new InternalError("unknown data type");
      }
    }
    return null;
  }

}
