package oracle.iam.platform.canonic.utils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import oracle.iam.platform.canonic.base.Canonical;
import oracle.iam.platform.canonic.base.Notes;

/**
 * Represents a {@code Cursor} that uses a page fetch and cache strategy.
 *
 * @param <C>
 *            The sub-type of {@code Canonical}.
 */

public abstract class PagingCursor<C extends Canonical> extends AbstractCursor<C> {

    /**
     * The default page size.
     */
    public static final int DEFAULT_PAGE_SIZE = 64;

    /**
     * The default page cache size.
     */
    public static final int DEFAULT_PAGE_CACHE_SIZE = 8;

    /**
     * null means unset; the getters then return the defaults.
     */
    private Integer pageSize;
    private Integer pageCacheSize;
    /**
     * The newest fetch is at the front and eviction takes from the back. A cache hit does not move
     * a page, so eviction follows fetch order.
     */
    private final LinkedList<Page> pageCache;

    /**
     * Constructs a {@code PagingCursor}.
     */

    protected PagingCursor() {
        super();
        this.pageCache = new LinkedList<PagingCursor<C>.Page>();
    }

    // Page size

    /**
     * Sets the page size.
     *
     * @param size
     *            The page size, must be greater than 0.
     */

    public void setPageSize(final int size) {
        if (size <= 0)
            throw new IllegalArgumentException("size");
        this.pageSize = size;
    }

    /**
     * Removes the page size.
     */

    public void ridPageSize() {
        this.pageSize = null;
    }

    /**
     * Gets the page size.
     * <p>
     * Default is {@code DEFAULT_PAGE_SIZE} (64).
     *
     * @return The page size.
     */

    public int getPageSize() {
        if (this.pageSize == null)
            return DEFAULT_PAGE_SIZE;
        return this.pageSize;
    }

    // Page cache size

    /**
     * Sets the page cache size.
     *
     * @param size
     *            The page cache size, must be greater than 0.
     */

    public void setPageCacheSize(final int size) {
        if (size <= 0)
            throw new IllegalArgumentException("size");
        this.pageCacheSize = size;
        // Shrinking the limit drops the oldest pages at once.
        while (this.pageCache.size() > size)
            this.pageCache.removeLast();
    }

    /**
     * Removes the page cache size.
     */

    public void ridPageCacheSize() {
        // No trimming here. The cache shrinks to the default only on the next fetch.
        this.pageCacheSize = null;
    }

    /**
     * Gets the page cache size.
     * <p>
     * Default is {@code DEFAULT_PAGE_CACHE_SIZE} (8).
     *
     * @return The page cache size.
     */

    public int getPageCacheSize() {
        if (this.pageCacheSize == null)
            return DEFAULT_PAGE_CACHE_SIZE;
        return this.pageCacheSize;
    }

    // Cursor

    public void clear() {
        this.pageCache.clear();
    }

    @Override
    public boolean isAvailable() {
        // May trigger a fetch, since get() loads the page it needs.
        return get() != null;
    }

    @Override
    public C get() {
        Page page = getPage();
        if (page == null)
            return null;
        if (page.getNotes() != null)
            return (C) page.getNotes();
        return page.get(getIndex());
    }

    @Override
    public void sort() {
        // A new order invalidates every cached position, so the whole cache is dropped.
        clear();
    }

    // Page methods

    private Page getPage() {
        // size() of -1 means the total is unknown.
        final int[] indices = getIndices();
        final int index = getIndex();
        final int size = size();
        // A negative index, or one at or past a known size, gives no page without fetching.
        if (index <= -1)
            return null;
        if (size != -1)
            if (index >= size)
                return null;

        /*
         * Idea here:
         *
         * 1. Search pageCache for index.
         *
         * 2. If pageEnd is true, then do not fetch page.
         *
         * 3. If pageCache has pages but not the index, find minIndex & maxIndex of pages.
         *
         * 4. Fetch local page with pageSize window around index.
         */

        int minIndex = -1, maxIndex = -1;
        int pageMinIndex, pageMaxIndex;
        boolean pageEnd;

        for (Page page: this.pageCache) {
            if (page.inRange(index))
                return page;
            // An end page fixes the last index, so anything beyond it does not exist.
            if (page.isEnd())
                if (index > page.getMaxIndex())
                    return null;
            pageMinIndex = page.getMinIndex();
            pageMaxIndex = page.getMaxIndex();
            // minIndex becomes one past the nearest cached page below index.
            if (pageMaxIndex < index)
                if (minIndex == -1 || minIndex < pageMaxIndex)
                    minIndex = pageMaxIndex + 1;
            // maxIndex becomes one before the nearest cached page above index.
            if (pageMinIndex > index)
                if (maxIndex == -1 || maxIndex > pageMinIndex)
                    maxIndex = pageMinIndex - 1;
        }

        if (minIndex == -1)
            minIndex = 0;

        if (maxIndex == -1)
            maxIndex = size == -1 ? -1 : size - 1;

        // The window starts at index. E.g. page size 64, index 100, a cached page at 150..213,
        // size unknown: the window 100..163 shifts down by 14 to 86..149.
        pageMinIndex = index;
        pageMaxIndex = pageMinIndex + getPageSize() - 1;

        // Shift up so the window does not overlap a cached page below.
        if (minIndex != -1 && minIndex > pageMinIndex) {
            int delta = minIndex - pageMinIndex;
            pageMinIndex += delta;
            pageMaxIndex += delta;
        }

        // Shift down so it neither overlaps a page above nor passes the last index. This can push
        // the start below minIndex, hence the clamps that follow.
        if (maxIndex != -1 && maxIndex < pageMaxIndex) {
            int delta = maxIndex - pageMaxIndex;
            pageMinIndex += delta;
            pageMaxIndex += delta;
        }

        // After both shifts, a gap narrower than the page size gives a shorter page.
        if (minIndex != -1 && minIndex > pageMinIndex) {
            pageMinIndex = minIndex;
        }

        if (maxIndex != -1 && maxIndex < pageMaxIndex) {
            pageMaxIndex = maxIndex;
        }

        // Marked as the end only when a known size is reached. With an unknown size, only fetch()
        // can mark it, through Page.end().
        pageEnd = size != -1 && pageMaxIndex >= size - 1;

        Page page = new Page(indices, pageMinIndex, pageMaxIndex, pageEnd);

        fetch(page);

        // A page with notes is a failed fetch. It is returned but not cached, so the next access
        // fetches again.
        if (page != null && page.getNotes() != null)
            return page;

        this.pageCache.addFirst(page);

        // Trimmed after adding, so the new page always survives.
        while (this.pageCache.size() > getPageCacheSize())
            this.pageCache.removeLast();

        return page;
    }

    /**
     * Fetches data for the {@code page}.
     *
     * @param page
     *            The {@code page} to fetch for.
     */

    public abstract void fetch(Page page);

    /**
     * Represents a cached {@code Page}.
     *
     */

    public final class Page implements Serializable {

        private int[] indices;
        private int minIndex;
        private int maxIndex;
        private boolean end;
        /**
         * Sparse and keyed by absolute cursor index, not by offset within the page. Missing
         * entries read as null.
         */
        private Map<Integer, C> elements;
        private Notes notes;

        /**
         * Notes are considered fatal notifications that cause a failed fetch.
         *
         * @return The {@code Notes} of the {@code Page}.
         *
         */
        public Notes getNotes() {
            return this.notes;
        }

        /**
         * Notes are considered fatal notifications that cause a failed fetch.
         *
         * @param notes
         *                The {@code Notes} of the {@code Page}.
         *
         */
        public void setNotes(Notes notes) {
            this.notes = notes;
        }
        /**
         * Private: pages are created only by the cursor's getPage().
         */
        private Page(final int[] indices, final int minIndex, final int maxIndex, final boolean end) {
            super();
            this.indices = indices;
            this.minIndex = minIndex;
            this.maxIndex = maxIndex;
            this.end = end;
            // Initial capacity equals the window, e.g. 86..149 gives 64.
            this.elements = new HashMap<Integer, C>(range());
        }

        /**
         * Gets the indices for the {@code Page}.
         *
         * @return The indices, {@code null} means no indexing.
         */

        public int[] getIndices() {
            return this.indices;
        }

        /**
         * Gets the min index for {@code Page} or block.
         *
         * @return The min index, {@code -1} means no min index is defined.
         */

        public int getMinIndex() {
            return this.minIndex;
        }

        /**
         * Gets the max index for {@code Page} or block.
         *
         * @return The max index, {@code -1} means no max index is defined.
         */

        public int getMaxIndex() {
            return this.maxIndex;
        }

        /**
         * Whether this {@code Page} is the end of the {@code Cursor}.
         *
         *
         * @return {@code true} if this {@code Page} is the end of the
         *         {@code Cursor}, otherwise {@code false}.
         */

        public boolean isEnd() {
            return this.end;
        }

        /**
         * Gets the range of indices for this {@code Page}.
         *
         * @return The range of indices for this {@code Page}.
         */

        public int range() {
            // Inclusive at both ends: 86..149 gives 64.
            return this.maxIndex - this.minIndex + 1;
        }

        /**
         * Whether an {@code index} is in range of this {@code Page}.
         *
         * @param index
         *            The index to check.
         * @return {@code true} if {@code index} is in range of this
         *         {@code Page}, otherwise {@code false}.
         */

        public boolean inRange(final int index) {
            return this.minIndex <= index && index <= this.maxIndex;
        }

        /**
         * Sets this {@code Page} as the end of the {@code Cursor}, and sets the
         * max index to {@code index}.
         *
         * @param index
         *            The max index, must be between {@code minIndex} and {@code maxIndex}
         *            inclusive.
         */

        // TODO It would be best that this is expressed as a negative index from -n to 0.

        public void end(final int index) {
            if (!inRange(index))
                throw new IllegalArgumentException("index");
            // Elements already set above the new max stay in the map, but get() can no longer
            // reach them because inRange() rejects their indices.
            this.maxIndex = index;
            this.end = true;
        }

        /**
         * Sets an {@code element} at {@code index}.
         *
         * @param index
         *            The index, must be between {@code minIndex} and
         *            {@code maxIndex} inclusive.
         * @param element
         *            The element, cannot be {@code null}.
         */

        public void set(final int index, final C element) {
            if (!inRange(index))
                throw new IllegalArgumentException("index");
            if (element == null)
                throw new NullPointerException("element");
            this.elements.put(index, element);
        }

        /**
         * Removes an element at {@code index}.
         *
         * @param index
         *            The index, must be between {@code minIndex} and
         *            {@code maxIndex} inclusive.
         */

        public void rid(final int index) {
            if (!inRange(index))
                throw new IllegalArgumentException("index");
            this.elements.remove(Integer.valueOf(index));
        }

        /**
         * Gets an element at {@code index}.
         *
         * @param index
         *            The index, must be between {@code minIndex} and
         *            {@code maxIndex} inclusive.
         * @return The element at {@code index}, or {@code null} if there is no
         *         element at {@code index}.
         */

        public C get(final int index) {
            if (!inRange(index))
                throw new IllegalArgumentException("index");
            return this.elements.get(index);
        }

        /**
         * Removes all the elements.
         */

        public void clear() {
            this.elements.clear();
        }

        /**
         * Gets the size.
         *
         * @return The size.
         */

        public final int size() {
            // Counts stored elements, which can be fewer than range().
            return this.elements.size();
        }

    }

}
