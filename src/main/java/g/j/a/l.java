package g.j.a;

/**
 * A function from T to R; d_2 extends it.
 */
public interface l<T, R> {
}
