/*
 * Stand-in for the identity server's lookup plug-in (the implementation of the
 * plug-in point CustomizableLookupQuery, which the server's plug-in registry
 * hands to GenericEntityLookupActor). It runs the lookups' SQL through JDBC on
 * the database whose URL the system property
 * oracle.iam.configservice.impl.CustomizableLookupQueryImpl.url names.
 *
 * - A lookup query is "select COLUMN [as LABEL], ... from ...": its target
 *   attributes are the labels (or column names), upper-case, each mapped to its column.
 * - A dependent attribute stands in the query as ${SOURCE:NAME}, SOURCE being a
 *   DependentAttributeSource (FORM_DATA, ORGANIZATION_DATA, REQUESTER_INFORMATION,
 *   RESOURCE_OBJECT_INFORMATION) and NAME the attribute; it is replaced by the
 *   value found, quotes doubled, so it is written inside quotes: USR_ORG like '${FORM_DATA:ORG}'.
 * - The values of the logged-in user's organization and requester, and those of a
 *   resource object, are read from three tables of that database:
 *     LOOKUP_USER_ORGANIZATION (USER_KEY, ATTRIBUTE_NAME, ATTRIBUTE_VALUE)
 *     LOOKUP_USER_REQUESTER    (USER_KEY, ATTRIBUTE_NAME, ATTRIBUTE_VALUE)
 *     LOOKUP_RESOURCE_OBJECT   (OBJECT_KEY, ATTRIBUTE_NAME, ATTRIBUTE_VALUE)
 */
package oracle.iam.configservice.impl;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.iam.platform.utils.lookup.plugin.CustomizableLookupQuery;
import oracle.iam.platform.utils.lookup.vo.AbstractLookupQueryVO;
import oracle.iam.platform.utils.lookup.vo.DependentAttributeVO;
import oracle.iam.platform.utils.vo.Query;

import org.eclipse.persistence.sessions.DatabaseRecord;

public class CustomizableLookupQueryImpl implements CustomizableLookupQuery {

  /** The system property naming the JDBC URL of the lookups' database. */
  public static final String URL = CustomizableLookupQueryImpl.class.getName() + ".url";

  private static final Pattern SELECT = Pattern.compile("(?is)^\\s*select\\s+(.+?)\\s+from\\s");
  private static final Pattern ITEM = Pattern.compile("(?is)^(.+?)(?:\\s+(?:as\\s+)?(\\w+))?$");
  private static final Pattern DEPENDENT = Pattern.compile("\\$\\{(\\w+):(\\w+)\\}");

  @Override
  public Map<String, String> prepareTargetAttributes(final AbstractLookupQueryVO lookup) {
    final Map<String, String> attributes = new LinkedHashMap<String, String>();
    final Matcher select = SELECT.matcher(lookup.getLookupQueryString());
    if (!select.find())
      return attributes;
    for (final String item : select.group(1).split(",")) {
      final Matcher matcher = ITEM.matcher(item.trim());
      if (!matcher.matches() || matcher.group(1).equals("*"))
        continue;
      final String column = matcher.group(1).trim();
      final String label = (matcher.group(2) != null) ? matcher.group(2) : column.substring(column.lastIndexOf('.') + 1);
      attributes.put(label.toUpperCase(Locale.ROOT), column);
    }
    return attributes;
  }

  @Override
  public Map<String, DependentAttributeVO> getDependentAttributes(final AbstractLookupQueryVO lookup) {
    final Map<String, DependentAttributeVO> dependents = new LinkedHashMap<String, DependentAttributeVO>();
    final Matcher matcher = DEPENDENT.matcher(lookup.getLookupQueryString());
    while (matcher.find())
      dependents.put(matcher.group(2), new DependentAttributeVO(matcher.group(1)));
    return dependents;
  }

  @Override
  public Query prepareWhereClause(final AbstractLookupQueryVO lookup, final List<String> attributes, final List<String> values, final List<String> comparators) {
    final Map<String, String> columns = prepareTargetAttributes(lookup);
    final List<String> conditions = new ArrayList<String>();
    for (int i = 0; i < attributes.size(); i++) {
      final String value = values.get(i);
      if ((value == null) || value.isEmpty())
        continue;
      final String column = columns.getOrDefault(attributes.get(i), attributes.get(i));
      final String quoted = value.replace("'", "''");
      switch (comparators.get(i)) {
        case "equals":      conditions.add(column + " = '" + quoted + "'"); break;
        case "not_equals":  conditions.add(column + " <> '" + quoted + "'"); break;
        case "contains":    conditions.add(column + " like '%" + quoted + "%'"); break;
        case "begins_with": conditions.add(column + " like '" + quoted + "%'"); break;
        case "ends_with":   conditions.add(column + " like '%" + quoted + "'"); break;
        default: throw new IllegalArgumentException("unsupported comparator " + comparators.get(i));
      }
    }
    return new Query(where(lookup.getLookupQueryString(), String.join(" AND ", conditions)));
  }

  /** Narrows the query by the condition. */
  private static String where(final String query, final String condition) {
    if (condition.isEmpty())
      return query;
    if (query.toUpperCase(Locale.ROOT).contains(" WHERE "))
      return query + " AND (" + condition + ")";
    return query + " WHERE " + condition;
  }

  @Override
  public String replaceDependentAttributeValues(final String query, final Map<String, DependentAttributeVO> dependentAttributes, final Map<String, String> values) {
    final Matcher matcher = DEPENDENT.matcher(query);
    final StringBuffer replaced = new StringBuffer();
    while (matcher.find()) {
      final String value = values.get(matcher.group(2));
      matcher.appendReplacement(replaced, Matcher.quoteReplacement((value == null) ? matcher.group() : value.replace("'", "''")));
    }
    matcher.appendTail(replaced);
    return replaced.toString();
  }

  @Override
  public List<DatabaseRecord> executeQuery(final Query query) throws SQLException {
    return executeQuery(query.getQuery());
  }

  /** Runs the query; each row is keyed by its column labels, upper-case. */
  @Override
  public List<DatabaseRecord> executeQuery(final String query) throws SQLException {
    final List<DatabaseRecord> rows = new ArrayList<DatabaseRecord>();
    try (Connection connection = connect(); PreparedStatement statement = connection.prepareStatement(query);
         ResultSet result = statement.executeQuery()) {
      final ResultSetMetaData meta = result.getMetaData();
      while (result.next()) {
        final DatabaseRecord row = new DatabaseRecord();
        for (int column = 1; column <= meta.getColumnCount(); column++)
          row.put(meta.getColumnLabel(column).toUpperCase(Locale.ROOT), result.getObject(column));
        rows.add(row);
      }
    }
    return rows;
  }

  private static Connection connect() throws SQLException {
    final String url = System.getProperty(URL);
    if (url == null)
      throw new SQLException("no lookup database: set the system property " + URL);
    return DriverManager.getConnection(url);
  }

  @Override
  public String getDisplayFieldNameValue(final AbstractLookupQueryVO lookup, final String saveFieldValue) {
    final String saveField = lookup.getSaveFieldName().toUpperCase(Locale.ROOT);
    final String column = prepareTargetAttributes(lookup).getOrDefault(saveField, saveField);
    try {
      final List<DatabaseRecord> rows = executeQuery(where(lookup.getLookupQueryString(), column + " = '" + saveFieldValue.replace("'", "''") + "'"));
      return rows.isEmpty() ? null : String.valueOf(rows.get(0).get(lookup.getDisplayFieldName().toUpperCase(Locale.ROOT)));
    }
    catch (final SQLException sqle) {
      throw new IllegalStateException(sqle);
    }
  }

  @Override
  public String getDependentAttributeOrganizationData(final String userKey, final String attributeName) {
    return attribute("select ATTRIBUTE_VALUE from LOOKUP_USER_ORGANIZATION where USER_KEY = ? and ATTRIBUTE_NAME = ?", userKey, attributeName);
  }

  @Override
  public String getDependentAttributeRequestorInformation(final String userKey, final String attributeName) {
    return attribute("select ATTRIBUTE_VALUE from LOOKUP_USER_REQUESTER where USER_KEY = ? and ATTRIBUTE_NAME = ?", userKey, attributeName);
  }

  @Override
  public String getDependentAttributeResourceObjectInformation(final String objectKey, final String attributeName) {
    return attribute("select ATTRIBUTE_VALUE from LOOKUP_RESOURCE_OBJECT where OBJECT_KEY = ? and ATTRIBUTE_NAME = ?", objectKey, attributeName);
  }

  /** Returns the value of the key's attribute in a table, or null. */
  private static String attribute(final String query, final String key, final String attributeName) {
    try (Connection connection = connect(); PreparedStatement statement = connection.prepareStatement(query)) {
      statement.setString(1, key);
      statement.setString(2, attributeName);
      try (ResultSet result = statement.executeQuery()) {
        return result.next() ? result.getString(1) : null;
      }
    }
    catch (final SQLException sqle) {
      throw new IllegalStateException(sqle);
    }
  }
}
