// Stand-in for Oracle EWT oracle.ewt.scrolling.ScrollableException (no registry serves EWT): a
// scroll position out of range.
package oracle.ewt.scrolling;

public class ScrollableException extends RuntimeException {
    public ScrollableException(String message) {
        super(message);
    }
}
