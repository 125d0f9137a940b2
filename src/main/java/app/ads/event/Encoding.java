/*
 * Wraps a non-null encoding name as an immutable value: equality compares the names alone, and the
 * hash XORs the name's hash with a fixed constant, so equal names always give equal hashes.
 */
package app.ads.event;

import text.StringHelper;

public final class Encoding {

  /** The encoding name. */
  public final String name;

  public Encoding(String name) {
    if (name == null) {
      throw new NullPointerException("name is null");
    }
    this.name = name;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof Encoding)) {
      return false;
    }
    String name = ((Encoding) o).name;
    return this.name.equals(name);
  }

  @Override
  public final int hashCode() {
    return name.hashCode() ^ 0xf4243;
  }

  @Override
  public final String toString() {
    return StringHelper.concat(new StringBuilder("Encoding{name=\""), name, "\"}");
  }
}
