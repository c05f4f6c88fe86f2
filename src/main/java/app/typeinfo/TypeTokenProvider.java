/*
 * Exposes one static factory that passes an anonymous TypeReference instance to d_2.i.
 */
package app.typeinfo;

import O3.d_2;

public class TypeTokenProvider {
    public static d_2<?> typeToken() {
        return d_2.i(new TypeReference() { }, TypeReference.class);
    }
}
