// Stand-in for ActiveAndroid (query.Select): starts a query that reads whole rows of a Model table.
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {
    public From from(Class<? extends Model> type) { return new From(type, false); }
}
