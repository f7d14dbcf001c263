/*
 * Required check: validate passes any non-null value, while the generated script also rejects an
 * empty string, and jsFunction defers to a client-side _V.requiredV helper.
 */
package com.comm.validator;

public class ValidatorRequired {
    public ValidatorRequired() {
    }

    public static boolean validate(Object value) {
        if (value == null) {
            return false;
        }
        else {
            return true;
        }
    }

    public static String jsValidate(String valueName) {
        return "if (" + valueName + " == null||" + valueName + "=='') ";
    }

    public static String jsFunction(String valueName) {
        return "if(_V.requiredV(" + valueName + ")==false)";
    }
}
