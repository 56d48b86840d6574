/*
 * Narrows a<R> into a subtype, declaring no members itself.
 */
package g.k;

public interface e_2<R> extends a<R> {
}
