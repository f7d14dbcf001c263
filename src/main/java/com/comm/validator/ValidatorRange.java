package com.comm.validator;

import com.comm.util.StringUtil;

public class ValidatorRange {
    public ValidatorRange() {
    }

    /**
     * Bounds left null are skipped. A null value always fails. Each bound is compared through the
     * value's own compareTo, so every bound must be comparable with the value's type.
     */
    public static boolean validate(Object value,
        Comparable maxInclusiveValue,
        Comparable minInclusiveValue,
        Comparable maxExclusiveValue,
        Comparable minExclusiveValue) {
        Comparable thisValue = (Comparable) value;
        if (thisValue == null) {
            return false;
        }
        // Rejects the value when any present bound is broken. Example: with min exclusive 0 and
        // max inclusive 10, the value 0 fails, 10 passes and 11 fails.
        if ( (maxInclusiveValue != null &&
              thisValue.compareTo(maxInclusiveValue) > 0) ||
            (minInclusiveValue != null &&
             thisValue.compareTo(minInclusiveValue) < 0) ||
            (maxExclusiveValue != null &&
             thisValue.compareTo(maxExclusiveValue) >= 0) ||
            (minExclusiveValue != null &&
             thisValue.compareTo(minExclusiveValue) <= 0)) {
            return false;
        }
        else {
            return true;
        }
    }

    /**
     * Builds the head of a JavaScript if statement, with one "value ... ||" clause per present
     * bound. The closing "false" keeps the condition valid when no bound is given. The caller
     * appends the body and the closing braces.
     */
    public static String jsValidate(String valueName,
                                    Comparable maxInclusiveValue,
                                    Comparable minInclusiveValue,
                                    Comparable maxExclusiveValue,
                                    Comparable minExclusiveValue) {
        StringBuffer check =
            new StringBuffer();
        check.append(new StringBuffer("if (field.value != null) {").append(StringUtil.nextLine).toString());
        check.append(new StringBuffer("    var value = parseFloat(field.value);").append(StringUtil.nextLine).toString());
        check.append("    if (");
        if (minInclusiveValue != null)
            check.append(new StringBuffer("value <").append(minInclusiveValue).append("||").toString());
        if (maxInclusiveValue != null)
            check.append(new StringBuffer("value >").append(maxInclusiveValue).append("||").toString());
        if (minExclusiveValue != null)
            check.append(new StringBuffer("value <=").append(minExclusiveValue).append("||").toString());
        if (maxExclusiveValue != null)
            check.append(new StringBuffer("value >=").append(maxExclusiveValue).append("||").toString());

        check.append("false)");
        return check.toString();
    }

    public static String jsFunction(String valueName,
                                    Comparable maxInclusiveValue,
                                    Comparable minInclusiveValue,
                                    Comparable maxExclusiveValue,
                                    Comparable minExclusiveValue) {
        // Emits a call to _V.rangeValidator with bounds in max-inclusive, min-inclusive,
        // max-exclusive, min-exclusive order. A null bound is written as the text null.
        return new StringBuffer("if(_V.rangeValidator(").append(valueName).append(",").append(maxInclusiveValue)
            .append(",").append(minInclusiveValue).append(",").append(maxExclusiveValue).append(",").append(
            minExclusiveValue).append(")==false)").toString();
    }
}
