/*
 * Declares a callback that takes a Firestore Query and a parameter and returns the Query to use.
 */
package com.google.appinventor.components.runtime.util.query;

import com.google.firebase.firestore.Query;

public interface QueryHandler {
    public Query handle(Query q, Object param);
}
