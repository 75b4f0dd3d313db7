package oracle.iam.platform.utils.lookup.plugin;

import java.util.List;
import java.util.Map;

import oracle.iam.platform.utils.lookup.vo.AbstractLookupQueryVO;
import oracle.iam.platform.utils.lookup.vo.DependentAttributeVO;
import oracle.iam.platform.utils.vo.Query;

import org.eclipse.persistence.sessions.DatabaseRecord;

/**
 * The plug-in point of the lookups: it reads a lookup's attributes, builds
 * and runs its queries, and finds the values its dependent attributes take.
 */
public interface CustomizableLookupQuery {

  /** Where the value of a dependent attribute comes from. */
  enum DependentAttributeSource {
    FORM_DATA, ORGANIZATION_DATA, REQUESTER_INFORMATION, RESOURCE_OBJECT_INFORMATION;

    /** Returns the source of the name, or null for none or an unknown one. */
    public static DependentAttributeSource getSource(final String name) {
      for (final DependentAttributeSource source : values())
        if (source.name().equalsIgnoreCase(name))
          return source;
      return null;
    }
  }

  /** Returns the lookup's attributes: attribute id to column name. */
  Map<String, String> prepareTargetAttributes(AbstractLookupQueryVO lookup);

  /** Returns the lookup's dependent attributes by name. */
  Map<String, DependentAttributeVO> getDependentAttributes(AbstractLookupQueryVO lookup);

  /** Returns the lookup's query narrowed by the attributes, their values and comparators. */
  Query prepareWhereClause(AbstractLookupQueryVO lookup, List<String> attributes, List<String> values, List<String> comparators);

  /** Returns the query with each dependent attribute replaced by its value. */
  String replaceDependentAttributeValues(String query, Map<String, DependentAttributeVO> dependentAttributes, Map<String, String> values);

  List<DatabaseRecord> executeQuery(Query query) throws Exception;

  List<DatabaseRecord> executeQuery(String query) throws Exception;

  /** Returns the display field's value of the row whose save field has the value. */
  String getDisplayFieldNameValue(AbstractLookupQueryVO lookup, String saveFieldValue);

  String getDependentAttributeOrganizationData(String userKey, String attributeName);

  String getDependentAttributeRequestorInformation(String userKey, String attributeName);

  String getDependentAttributeResourceObjectInformation(String objectKey, String attributeName);
}
