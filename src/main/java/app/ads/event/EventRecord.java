/*
 * Pairs a required payload with the shared DEFAULT priority; because that priority is the same for
 * every record, the hash and text form vary only with the payload, and equals compares the
 * payloads.
 */
package app.ads.event;

import com.google.android.gms.internal.play_billing.zzkw;

/**
 * Holds an event payload, always sent with the default priority.
 */
public final class EventRecord {

  /**
   * The payload, provided by clients.
   */
  public final Object payload;

  public EventRecord(zzkw payload) {
    if (payload == null) {
      throw new NullPointerException("Null payload");
    }
    this.payload = payload;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof EventRecord) {
      EventRecord other = (EventRecord) o;
      if (payload.equals(other.payload)) {
        // both events carry the default priority
        Priority priority = Priority.DEFAULT;
        if (priority.equals(priority)) {
          return true;
        }
      }
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Int arithmetic wraps, so 1000003 * 1000003 overflows and is kept modulo 2^32; that product
    // is the same for every record, and only the payload hash changes the result.
    int hash = (1000003 * 1000003 ^ payload.hashCode()) * 1000003;
    return Priority.DEFAULT.hashCode() ^ hash;
  }

  @Override
  public final String toString() {
    return "Event{code=null, payload=" + payload + ", priority=" + Priority.DEFAULT + "}";
  }
}
