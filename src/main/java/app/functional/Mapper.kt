/*
 * Merges Invocable and FunctionBase into one result-typed contract with no members of its own.
 */
package app.functional

import app.core.FunctionBase

interface Mapper<R> : Invocable<R>, FunctionBase<R>
