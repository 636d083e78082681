// Stand-in for the Instant Run runtime's InstantReloadException, which Maven Central does not serve:
// thrown when a patched class is asked for a method it does not know.
package com.android.tools.fd.runtime;

public class InstantReloadException extends Exception {
  public InstantReloadException(String message) {
    super(message);
  }
}
