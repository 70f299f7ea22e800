/*
 * Abstract Callback base with no members, left to subclasses to implement.
 */
package app.net;

abstract class ObjectListener implements Callback {
}
