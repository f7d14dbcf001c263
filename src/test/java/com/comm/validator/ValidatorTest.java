/*
 * Checks the validate methods of the range, regex, required and required-string validators. It
 * also compares the JavaScript text from their jsValidate and jsFunction methods character by
 * character.
 */
package com.comm.validator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ValidatorTest {

    @Test
    public void checksRangesOnTheServerAndInScript() {
        Integer ten = Integer.valueOf(10);
        Integer zero = Integer.valueOf(0);
        // With 10 in the second slot and 0 in the fifth, 0 fails, 10 passes and 11 fails, matching
        // the emitted script test value >10||value <=0.
        assertFalse(ValidatorRange.validate(zero, ten, null, null, zero));
        assertTrue(ValidatorRange.validate(ten, ten, null, null, zero));
        assertFalse(ValidatorRange.validate(Integer.valueOf(11), ten, null, null, zero));
        // A 10 in the fourth slot rejects a value of 10, and all-null arguments fail.
        assertFalse(ValidatorRange.validate(ten, null, null, ten, null));
        assertFalse(ValidatorRange.validate(null, null, null, null, null));
        assertEquals("if (field.value != null) {\n    var value = parseFloat(field.value);\n"
            + "    if (value >10||value <=0||false)", ValidatorRange.jsValidate("v", ten, null, null, zero));
        assertEquals("if(_V.rangeValidator(v,10,null,null,0)==false)",
            ValidatorRange.jsFunction("v", ten, null, null, zero));
    }

    @Test
    public void matchesTheWholeTrimmedValue() {
        // Blanks around the value are trimmed and the whole remainder must match, so "abcd" fails.
        // A third flag of true makes case count and false ignores it, and an all-blank value
        // passes.
        assertTrue(ValidatorRegexField.validate(" abc ", "[a-c]+", true));
        assertFalse(ValidatorRegexField.validate("abcd", "[a-c]+", true));
        assertFalse(ValidatorRegexField.validate("ABC", "[a-c]+", true));
        assertTrue(ValidatorRegexField.validate("ABC", "[a-c]+", false));
        assertTrue(ValidatorRegexField.validate("  ", "[a-c]+", true));
        assertEquals("if (v != null && v.length > 0 && !v.match(\"[a-c]+\")) ",
            ValidatorRegexField.jsValidate("v", "[a-c]+", true));
        // The Java literal "\\d+" is \d+, and the script doubles the backslash again so the
        // JavaScript string keeps it.
        assertEquals("if (v != null && v.length > 0 && !v.match(\"\\\\d+\")) ",
            ValidatorRegexField.jsValidate("v", "\\d+", true));
    }

    @Test
    public void requiresValues() {
        assertFalse(ValidatorRequired.validate(null));
        assertTrue(ValidatorRequired.validate(""));
        assertEquals("if (v == null||v=='') ", ValidatorRequired.jsValidate("v"));
        // A non-String fails, and a single blank passes only when the second flag is false.
        assertFalse(ValidatorRequiredString.validate(Integer.valueOf(1), false));
        assertTrue(ValidatorRequiredString.validate(" ", false));
        assertFalse(ValidatorRequiredString.validate(" ", true));
        assertEquals("if (v == null || v == \"\" )", ValidatorRequiredString.jsValidate("v", false));
        assertEquals("if(_V.requiredSV(v,true)==false)", ValidatorRequiredString.jsFunction("v", true));
    }
}
