package functions

import O6.e_2

/** A function that takes 1 argument. */
public interface Function1<in P1, out R>: e_2<R> {
    /**
     * Applies this function to its single argument and returns the result.
     */
    fun i(first: P1): R
}
