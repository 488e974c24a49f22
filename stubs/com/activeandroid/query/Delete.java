// Stand-in for ActiveAndroid (query.Delete): starts a statement that deletes rows of a Model table.
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Delete {
    public From from(Class<? extends Model> type) { return new From(type, true); }
}
