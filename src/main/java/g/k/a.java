package g.k;

/**
 * A callable that gives R; e_2 and d_2 extend it.
 */
public interface a<R> {
}
