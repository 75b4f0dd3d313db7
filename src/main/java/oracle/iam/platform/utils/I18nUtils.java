package oracle.iam.platform.utils;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Formats dates for a locale.
 */
public final class I18nUtils {

  private I18nUtils() {
  }

  /**
   * Formats the date and time in the locale's medium style.
   *
   * @param offset the time zone offset, such as <code>+05:30</code>, or null for the default time zone
   */
  public static String formatDateTime(final Date date, final Locale locale, final String offset) {
    final DateFormat format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, locale);
    if (offset != null)
      format.setTimeZone(TimeZone.getTimeZone("GMT" + offset));
    return format.format(date);
  }

  /** Formats the date alone in the locale's medium style. */
  public static String formatDate(final Date date, final Locale locale) {
    return DateFormat.getDateInstance(DateFormat.MEDIUM, locale).format(date);
  }
}
