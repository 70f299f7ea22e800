/*
 * A DescRequest result callback typed to Object, with no members.
 */
package app.net;

class ObjectResultCallback implements DescRequest.ResultCallback<Object> {
}
