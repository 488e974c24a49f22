// Stand-in for ActiveAndroid (query.Join): an INNER JOIN of a query, completed by its ON condition.
package com.activeandroid.query;

public final class Join {
    private final From from;
    private final String table;

    Join(From from, String table) {
        this.from = from;
        this.table = table;
    }

    public From on(String condition) { return from.join("INNER JOIN " + table + " ON " + condition); }
}
