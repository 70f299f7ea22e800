/*
 * Any call to toString on an instance throws a NullPointerException.
 */
package app.net;

public class StringGuard {

  @Override
  public String toString() {
    throw null;
  }
}
