/*
 * Version strings, and the intent extra keys under which they are sent.
 */
package com.newland.pospp.openapi;

public interface Constants {
    String API_VERSION = "1.1.8";

    String SDK_VERSION = "1.1.10";

    String EXTRA_KEY_API_VERSION = "API_VERSION";

    String EXTRA_KEY_SDK_VERSION = "SDK_VERSION";
}
