/*
 * Exposes providers, a nullable Provider set that s_2.f builds from a lambda returning null.
 */
package providers

import U.C0_2
import U.s_2

val providers: C0_2<Set<Provider>?> = s_2.f { null }
