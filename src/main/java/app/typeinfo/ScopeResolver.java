/*
 * Maps an input string to a scope whose integer codes act as bit flags.
 */
package app.typeinfo;

public interface ScopeResolver {
    Scope resolveScope(String input);

    public enum Scope {
        NONE(0),
        SDK(1),
        GLOBAL(2),
        /**
         * Code 3 is the bitwise OR of SDK's 1 and GLOBAL's 2.
         */
        COMBINED(Scope.SDK.getCode()
                | Scope.GLOBAL.getCode());

        private final int code;

        Scope(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
