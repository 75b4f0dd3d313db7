package oracle.iam.platform.utils;

import java.text.DateFormat;
import java.text.Format;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TimeZone;

/**
 * A resource bundle that can be merged with further entries (later ones win)
 * and that formats its messages with arguments, dates in its time zone.
 */
public class SuperResourceBundle extends ResourceBundle {

  private final String baseName;
  private final Locale locale;
  private final TimeZone timeZone;
  private final Map<String, Object> entries = new LinkedHashMap<String, Object>();

  /** An empty bundle for the default locale and time zone. */
  public SuperResourceBundle() {
    this(Locale.getDefault(), TimeZone.getDefault());
  }

  /** An empty bundle for the locale and time zone. */
  public SuperResourceBundle(final Locale locale, final TimeZone timeZone) {
    this.baseName = null;
    this.locale = locale;
    this.timeZone = timeZone;
  }

  /**
   * The properties bundle of the base name for the locale, with the entries
   * of its more specific variants over those of the general ones.
   */
  public SuperResourceBundle(final String baseName, final Locale locale, final TimeZone timeZone) {
    this.baseName = baseName;
    this.locale = locale;
    this.timeZone = timeZone;
    final ResourceBundle bundle = ResourceBundle.getBundle(baseName, locale,
        ResourceBundle.Control.getControl(ResourceBundle.Control.FORMAT_PROPERTIES));
    for (final String key : Collections.list(bundle.getKeys()))
      entries.put(key, bundle.getObject(key));
  }

  /** Merges the entries into this bundle; they win over those it holds. */
  public void putAll(final Map<?, ?> map) {
    for (final Map.Entry<?, ?> entry : map.entrySet())
      entries.put(String.valueOf(entry.getKey()), entry.getValue());
  }

  /**
   * Returns the message of the key with the arguments filled in.
   *
   * @throws java.util.MissingResourceException when the key is absent
   */
  public String getString(final String key, final Object... arguments) {
    final String message = getString(key);
    if ((arguments == null) || (arguments.length == 0))
      return message;
    final MessageFormat format = new MessageFormat(message, getLocale());
    for (final Format f : format.getFormats())
      if (f instanceof DateFormat)
        ((DateFormat)f).setTimeZone(timeZone);
    return format.format(arguments);
  }

  @Override
  public Locale getLocale() {
    return locale;
  }

  @Override
  public String getBaseBundleName() {
    return baseName;
  }

  @Override
  protected Object handleGetObject(final String key) {
    return entries.get(key);
  }

  /** The keys as they are now: the bundle may grow after a first look-up. */
  @Override
  protected Set<String> handleKeySet() {
    return entries.keySet();
  }

  @Override
  public Enumeration<String> getKeys() {
    return Collections.enumeration(entries.keySet());
  }
}
