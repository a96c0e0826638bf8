/*
 * Casts its argument to String and returns it unchanged, so a non-String argument throws
 * ClassCastException; the shared INSTANCE maps each name in TraceFlags.
 */
package app.tracing;

import functions.l_2;

import app.util.reflect.i_2;

public final class FlagNameMapper extends i_2 implements l_2 {

  public static final FlagNameMapper INSTANCE = new FlagNameMapper();

  @Override
  public final Object invoke(Object obj) {
    String name = (String) obj;
    dh.l_2.l(name, "it");
    return name;
  }

  public FlagNameMapper() {
    super(1);
  }
}
