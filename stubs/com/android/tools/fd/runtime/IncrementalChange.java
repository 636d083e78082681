// Stand-in for the Instant Run runtime's IncrementalChange, which Maven Central does not serve:
// a loaded patch, to which a patched class dispatches its calls by method id.
package com.android.tools.fd.runtime;

public interface IncrementalChange {
  Object _access$dispatch(String id, Object... args);
}
