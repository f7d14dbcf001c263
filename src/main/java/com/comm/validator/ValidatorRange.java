/*
 * Checks a value against up to four optional bounds, both in Java and as generated browser script.
 * validate does the check on the server, jsValidate builds an inline script condition from the
 * same bounds, and jsFunction builds a call to a client-side _V.rangeValidator helper; the three
 * methods share no state.
 */
package com.comm.validator;

import com.comm.util.StringUtil;

public class ValidatorRange {
    public ValidatorRange() {
    }

    /**
     * A bound left null is not applied, so with all four null every non-null value passes. The
     * value must be Comparable with the bounds, or the cast or compareTo throws
     * ClassCastException.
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
        // A bound of 5 shows the difference between the kinds: the value 5 passes a maxInclusive
        // of 5, since compareTo gives 0, but fails a maxExclusive of 5, since 0 >= 0.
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

    public static String jsValidate(String valueName,
                                    Comparable maxInclusiveValue,
                                    Comparable minInclusiveValue,
                                    Comparable maxExclusiveValue,
                                    Comparable minExclusiveValue) {
        StringBuffer check =
            new StringBuffer();
        check.append("if (field.value != null) {").append(StringUtil.nextLine);
        check.append("    var value = parseFloat(field.value);").append(StringUtil.nextLine);
        // Each bound that is set adds one failing test ending in ||, and the final false closes
        // the chain, so min 1 and max 10 inclusive give "if (value <1||value >10||false)".
        check.append("    if (");
        if (minInclusiveValue != null)
            check.append("value <").append(minInclusiveValue).append("||");
        if (maxInclusiveValue != null)
            check.append("value >").append(maxInclusiveValue).append("||");
        if (minExclusiveValue != null)
            check.append("value <=").append(minExclusiveValue).append("||");
        if (maxExclusiveValue != null)
            check.append("value >=").append(maxExclusiveValue).append("||");

        check.append("false)");
        return check.toString();
    }

    public static String jsFunction(String valueName,
                                    Comparable maxInclusiveValue,
                                    Comparable minInclusiveValue,
                                    Comparable maxExclusiveValue,
                                    Comparable minExclusiveValue) {
        return "if(_V.rangeValidator(" + valueName + "," + maxInclusiveValue
            + "," + minInclusiveValue + "," + maxExclusiveValue + "," + minExclusiveValue + ")==false)";
    }
}
