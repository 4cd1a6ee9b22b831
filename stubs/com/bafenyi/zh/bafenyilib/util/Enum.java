// Stand-in for the maker's SDK constants (not available); this file is written here from the app's calls.
package com.bafenyi.zh.bafenyilib.util;

/**
 * The pages BFYMethod.openUrl can open.
 */
public class Enum {
    public enum UrlType {
        UrlTypePrivacy,
        UrlTypeUserAgreement
    }
}
