// Stands in for xUtils 2's com.lidroid.xutils.db.sqlite.WhereBuilder: one "column op ?" condition.
package com.lidroid.xutils.db.sqlite;

/**
 * Holds one condition only; xUtils' WhereBuilder also chains and() and or().
 */
public class WhereBuilder {
	public final String clause;
	public final String[] args;

	private WhereBuilder(String column, String op, Object value) {
		clause = "\"" + column + "\" " + op + " ?";
		args = new String[] { value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value) };
	}

	public static WhereBuilder b(String column, String op, Object value) {
		return new WhereBuilder(column, op, value);
	}
}
