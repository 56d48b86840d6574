/*
 * Returns the part of a string after its last occurrence of a character, or a fallback string when
 * the character is absent.
 */
package app.collections;

import app.collections.Intrinsics;

public class e_2 extends Intrinsics {
    // Bit 2 of the mask marks an omitted missingDelimiterValue, which then defaults to the receiver.
    public static String substringAfterLast$default(String receiver, char delimiter, String missingDelimiterValue, int mask) {
        if ((mask & 2) != 0) {
            missingDelimiterValue = receiver;
        }
        if (receiver == null) {
            // A null receiver or fallback is reported by parameter name; if Intrinsics.a returns,
            // throw null still raises a NullPointerException.
            Intrinsics.a("$this$substringAfterLast");
            throw null;
        }
        if (missingDelimiterValue == null) {
            Intrinsics.a("missingDelimiterValue");
            throw null;
        }
        // Searching back from the last index covers the whole string; an empty receiver gives -1
        // and so the fallback.
        int index = receiver.lastIndexOf(delimiter, receiver.length() - 1);
        if (index == -1) {
            return missingDelimiterValue;
        }
        else {
            // With "a/b/c" and '/', index is 3 and the result is "c"; with "ab/" it is the empty
            // string.
            String substring = receiver.substring(index + 1, receiver.length());
            Intrinsics.a(substring, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
            return substring;
        }
    }
}
