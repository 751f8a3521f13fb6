// Stands in for xUtils 2's com.lidroid.xutils.db.sqlite.Selector: a table and an optional condition.
package com.lidroid.xutils.db.sqlite;

public class Selector {
	public final Class<?> entityType;
	public WhereBuilder where;

	private Selector(Class<?> entityType) {
		this.entityType = entityType;
	}

	public static Selector from(Class<?> entityType) {
		return new Selector(entityType);
	}

	public Selector where(String column, String op, Object value) {
		where = WhereBuilder.b(column, op, value);
		return this;
	}
}
