package functions

/** A function that takes 1 argument. */
public interface Function1<in P1, out R>: Function<R> {
    /**
     * Applies this function to its single argument and returns the result.
     */
    fun i(first: P1): R
}
