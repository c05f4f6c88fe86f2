package app.functional

/** Zero-argument value function. */
interface ValueFunction<V> : ValueSource<V>, Function0<V> {
    /** Get value. */
    fun get(): V
}
