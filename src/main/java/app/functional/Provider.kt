/*
 * Joins ValueFunction and ValueSource into a single zero-argument value contract and adds no
 * members.
 */
package app.functional

interface Provider<V> : ValueFunction<V>, ValueSource<V>
