/*
 * A paging handler for the tests: it serves the five names in PEOPLE as entries, counts its
 * fetches and remembers the entrypod handed to it.
 */
package oracle.iam.platform.canonic.model;

import java.util.Arrays;
import java.util.List;

import oracle.iam.platform.canonic.base.EntrypodCursor;
import oracle.iam.platform.canonic.utils.PagingCursor;

/** A caller's paging handler: it fetches its entries page by page. */
public class PeopleCursor extends PagingCursor<Result> implements EntrypodCursor {

  static final List<String> PEOPLE = Arrays.asList("ann", "bob", "cid", "dan", "eve");

  int fetches;
  Entrypod entrypod;

  @Override
  public void setEntrypod(final Entrypod entrypod) {
    this.entrypod = entrypod;
  }

  @Override
  public void fetch(final Page page) {
    fetches++;
    for (int index = page.getMinIndex(); index <= page.getMaxIndex(); index++) {
      // Past the last person, end marks the page as ending at the previous index; for example, a
      // page 4 to 5 sets eve at 4 and ends at 4.
      if (index >= PEOPLE.size()) {
        page.end(index - 1);
        return;
      }
      final Entity entity = new Entity();
      entity.setId(PEOPLE.get(index));
      final Entry entry = new Entry();
      entry.setEntity(entity);
      page.set(index, entry);
    }
  }
}
