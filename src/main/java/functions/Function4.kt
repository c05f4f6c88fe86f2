package functions

/** A function that takes 4 arguments. */
public interface Function4<in P1, in P2, in P3, in P4, out R>: Function<R> {
    /**
     * Applies this function to all four arguments and returns the result.
     */
    fun l(first: P1, second: P2, third: P3, fourth: P4): R
}
