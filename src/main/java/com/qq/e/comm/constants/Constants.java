/*
 * Holds a plugin version number and signature string as static final constants.
 */
package com.qq.e.comm.constants;

public class Constants {
    public static final class PLUGIN {
        /**
         * As a compile-time constant it is inlined into callers, so changing it requires
         * recompiling them.
         */
        public static final int ASSET_PLUGIN_VERSION = 512;
        public static final String ASSET_PLUGIN_SIG = "fDGx6K7YKXuaMNhFKXV9WIEE+c3P10V7aAx0+CXz2oCnG3/b+qS9/6wMIUb7uTG2gXotTVapLSNC4Btk/mIAIZYwkMvdWuqBOzp9K6exCj9ZoKAEFvwIy7ocMlbPbGAAWbLRXyMbov1tP9z65twS3U/5xGyrjaNCpnxREXwAty8=";
    }
}
