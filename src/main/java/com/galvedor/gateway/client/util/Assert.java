/*
 * Argument checks that throw IllegalArgumentException with a given or built message when a rule
 * fails.
 */
package com.galvedor.gateway.client.util;

/**
 * 参数校验: 不满足时抛出 IllegalArgumentException.
 */
public final class Assert {

	private Assert() {
	}

	public static void hasText(String text) {
		hasText(text, "[Assertion failed] - this String argument must have text; it must not be null, empty, or blank");
	}

	public static void hasText(String text, String message) {
		// trim makes whitespace-only text such as "  " fail, as well as null and "".
		if (text == null || text.trim().length() == 0) {
			throw new IllegalArgumentException(message);
		}
	}

	public static void hasMaxLength(String value, int maxLength, String fieldName) {
		// null passes this check, so use hasText where a value is required.
		if (value != null && value.length() > maxLength) {
			throw new IllegalArgumentException(fieldName + "长度不能超过" + maxLength);
		}
	}

	public static void isMatchCountRecord(String countRecord, String fieldName) {
		// \d+ must match the whole string with one or more ASCII digits, so "" and "-1" fail.
		if (countRecord == null || !countRecord.matches("\\d+")) {
			throw new IllegalArgumentException(fieldName + "必须是数字");
		}
	}

	public static void notNull(Object object, String message) {
		if (object == null) {
			throw new IllegalArgumentException(message);
		}
	}
}
