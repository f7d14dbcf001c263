/*
 * Required-text check that passes only non-empty strings, optionally after trimming, with matching
 * script snippets for the browser.
 */
package com.comm.validator;

public class ValidatorRequiredString {

    public static boolean validate(Object value, boolean isTrim) {
        // Null and any non-String value fail here, so a number is rejected even though it is
        // present.
        if (!(value instanceof String))
            return false;
        String newvalue=(String)value;
        if (isTrim) {
             newvalue =  newvalue.trim();
          }
        if ( 0 == newvalue.length()) {
            return false;
        }
        return true;
    }

    public static String jsValidate(String valueName, boolean isTrim) {
        // With trimming, the script regex strips leading and trailing whitespace, so a value of
        // only spaces fails just as it does in the Java check.
        if (isTrim)
           return "if (" + valueName + " == null || " + valueName + " == \"\" || " + valueName
            + ".replace(/^\\s+|\\s+$/g,\"\").length == 0)";
        else
           return "if (" + valueName + " == null || " + valueName + " == \"\" )";
    }
    public static String jsFunction(String valueName, boolean isTrim) {
        return "if(_V.requiredSV(" + valueName + "," + isTrim + ")==false)";
    }
}
