/*
 * Field checks that throw NDBInvalidInputException, whose message is the hint to show. Each assert
 * either passes silently or throws. assertMulti chains them in the order of its AssertType
 * arguments, so the first failing check decides the message.
 */
package com.lannoren.android.utilities;

/**
 * 输入校验，不通过时抛出 {@link NDBInvalidInputException}，消息即提示语
 */
public class InputValidator {

    public enum AssertType {
        NOT_NULL, FIRST_LETTER, MAXIMUM_COUNT
    }

    /**
     * A checked exception, so callers must handle the failed-input path; getMessage carries the
     * text for the user.
     */
    public static class NDBInvalidInputException extends Exception {
        public NDBInvalidInputException(String message) {
            super(message);
        }
    }

    public static void assertNotNull(String name, String value) throws NDBInvalidInputException {
        // Whitespace-only counts as empty, e.g. "  " fails.
        if (value == null || value.trim().length() == 0) {
            throw new NDBInvalidInputException(name + "不能为空");
        }
    }

    public static void assertFirstLetter(String name, String value, String message) throws NDBInvalidInputException {
        // Null or empty values pass here; pair this with assertNotNull to reject them. A message
        // that passes TextUtil.isValidate replaces the default one.
        if (value != null && value.length() > 0 && !InputUtil.startWithLegal(value)) {
            throw new NDBInvalidInputException(TextUtil.isValidate(message) ? message : name + "必须以汉字、字母或数字开头");
        }
    }

    public static void assertMaximumCount(String name, String value, int max) throws NDBInvalidInputException {
        // Length is counted in UTF-16 chars; null passes.
        if (value != null && value.length() > max) {
            throw new NDBInvalidInputException(name + "不能超过" + max + "个字");
        }
    }

    public static void assertMulti(String name, String value, int max, AssertType... types) throws NDBInvalidInputException {
        // Checks run in argument order and stop at the first throw. max is read only by
        // MAXIMUM_COUNT, and passing no types runs no checks.
        for (AssertType type : types) {
            switch (type) {
                case NOT_NULL:
                    assertNotNull(name, value);
                    break;
                case FIRST_LETTER:
                    assertFirstLetter(name, value, null);
                    break;
                case MAXIMUM_COUNT:
                    assertMaximumCount(name, value, max);
                    break;
            }
        }
    }
}
