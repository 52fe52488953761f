// Stand-in for Firebase Firestore's Query (Firestore is not served): QueryHandler only names the
// type, so it has no members.
package com.google.firebase.firestore;

/**
 * Has no members, unlike Firestore's Query.
 */
public class Query {
}
