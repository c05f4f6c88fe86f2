package app.functional

/** Dependent value function. */
interface KeyedSource<T, V> : ValueSource<V>, Function1<T, V> {
    /** Get value. */
    fun get(key: T): V

    /**
     * Exposes this source as an Entry2, a Mapper that is also a Function1.
     */
    fun asFunction(): Entry2<T, V>

    interface Entry2<T, V> : Mapper<V>, Function1<T, V>
}
