/*
 * Joins e_2<R> and l<T,R> into one type, adding nothing.
 */
package g.k;

import g.j.a.l;

public interface d_2<T,R> extends e_2<R>, l<T,R> {
}
