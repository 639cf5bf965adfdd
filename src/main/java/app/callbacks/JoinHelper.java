/*
 * Listener event forwarding to onJoined; joinThree concatenates its arguments with no separators,
 * so ("a", 5, "b") gives "a5b".
 */
package app.callbacks;

import app.util.ListenerSet;

public final class JoinHelper implements
    ListenerSet.Event {

  @Override
  public final void invoke(Object obj) {
    ((Target) obj).onJoined();
  }

  public JoinHelper(final int i, long duration, Target.Factory sliderParameters) {
  }

  public static String joinThree(String part0, int part1, String part2) {
    return part0 + part1 + part2;
  }
}
