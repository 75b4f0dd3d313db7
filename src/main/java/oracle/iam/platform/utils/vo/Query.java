package oracle.iam.platform.utils.vo;

/**
 * A database query: its SQL text.
 */
public class Query {

  private String query;

  public Query(final String query) {
    this.query = query;
  }

  public String getQuery() {
    return query;
  }

  public void setQuery(final String query) {
    this.query = query;
  }
}
