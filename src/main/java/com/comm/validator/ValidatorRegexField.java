package com.comm.validator;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValidatorRegexField {
    /**
     * Returns true without checking for a null value, a null expression, a non-String value, or a
     * string that is empty after trimming. matches() needs the whole trimmed string to match, not
     * just a part of it.
     */
    public static boolean validate(Object value, String expression,
                                   boolean caseSensitive) {
        if (value == null || expression == null) {
            return true;
        }
        if (!(value instanceof String)) {
            return true;
        }
        String thisValue = ((String) value);
        thisValue = thisValue.trim();
        if (thisValue.length() == 0) {
            return true;
        }
        // The pattern is compiled again on every call.
        Pattern p;
        if (caseSensitive) {
            p = Pattern.compile(expression);
        } else {
            p = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
        }
        Matcher m = p.matcher(thisValue);
        return m.matches();
    }

    public static String jsValidate(Object value, String expression,
                                    boolean caseSensitive) {
        // The generated check fires only when the value is present, non-empty and does not match.
        // The expression is inserted inside double quotes with its backslashes and quotes escaped,
        // so the script's pattern is the one given.
        return "if (" + value + " != null && " + value + ".length > 0 && !" + value + ".match(\""
            + String.valueOf(expression).replace("\\", "\\\\").replace("\"", "\\\"") + "\")) ";
    }

    public static String jsFunction(Object value, String expression,
                                    boolean caseSensitive) {
        return "if(_V.regexV(" + value + "," + expression + ")==false)";
    }
}
