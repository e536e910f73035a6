/*
 * Checks that Validation.validate reads the rule annotations on a bean's fields and reports
 * through ValidResult the failing rule's message and one field error per failing field with its
 * name. It also checks that a rule which cannot be applied still counts as an error on its field.
 */
package com.fenrivan.validator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.example.nframe.validator.annos.Min;
import com.fenrivan.TestBean;

import org.junit.Test;

public class ValidationTest {

    static class Form {
        @com.example.nframe.validator.annos.NotEmpty(message = "请输入数量")
        String count = "";
        @Min(min = 5, message = "至少5")
        Integer amount = 4;
    }

    static class BrokenRule {
        /**
         * "[" opens a character class that is never closed, so it is not a valid regular
         * expression; the test expects this to surface as an error on code rather than as an
         * exception.
         */
        @com.fenrivan.validator.annos.Pattern(regex = "[", message = "格式不对")
        String code = "1";
    }

    @Test
    public void eachRuleOfTestBean() {
        TestBean bean = new TestBean();
        bean.setName("123");
        assertFalse(Validation.validate(bean).hasError());
        // Names of length 1 and 11 both fall outside the allowed length, while length 3 is inside
        // it.
        bean.setName("1");
        assertEquals("长度不符合要求", Validation.validate(bean).getDefaultMessage());
        bean.setName("12345678901");
        assertEquals("长度不符合要求", Validation.validate(bean).getDefaultMessage());
        bean.setName("");
        assertEquals("不能为空", Validation.validate(bean).getDefaultMessage());
        bean.setName(null);
        ValidResult result = Validation.validate(bean);
        assertEquals("不能为空", result.getDefaultMessage());
        assertEquals(1, result.getFieldErrors().size());
        assertEquals("name", result.getFieldErrors().get(0).getFieldName());
    }

    @Test
    public void everyFieldReportsItsFirstError() {
        // count "" fails NotEmpty and amount 4 is one below the Min of 5, so a fresh Form fails on
        // both fields.
        Form form = new Form();
        ValidResult result = Validation.validate(form);
        assertTrue(result.hasError());
        assertEquals(2, result.getFieldErrors().size());
        form.count = "3";
        form.amount = 5;
        // With every rule passing there is no default message, so getDefaultMessage returns null.
        assertNull(Validation.validate(form).getDefaultMessage());
    }

    @Test
    public void aValidatorThatThrowsFailsTheField() {
        ValidResult result = Validation.validate(new BrokenRule());
        assertTrue(result.hasError());
        assertEquals("code", result.getFieldErrors().get(0).getFieldName());
    }
}
