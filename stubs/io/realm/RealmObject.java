/*
 * Stand-in for Realm's RealmObject, the base of a stored model class (see Realm.java).
 */
package io.realm;

/**
 * None of the library's instance methods are here.
 */
public abstract class RealmObject {
}
