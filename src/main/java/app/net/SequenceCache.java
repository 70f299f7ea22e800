/*
 * Empty class with no state or methods.
 */
package app.net;

public class SequenceCache {
}
