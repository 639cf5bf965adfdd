/*
 * Supplies a Drm for a scheme UUID and falls back to a placeholder whenever the framework
 * implementation cannot be built; it also acts as a listener event forwarding to onDrmEvent. Two
 * static helpers build a string from a map and a character, and open two composer groups around
 * resolving a box layout policy.
 */
package app.callbacks;

import android.media.UnsupportedSchemeException;

import java.util.Map;
import java.util.UUID;

import app.alignment.Alignment;
import app.box.BoxLayout;
import app.compose.ComposerScope;
import app.drm.Drm;
import app.drm.FrameworkDrm;
import app.drm.PlaceholderDrm;
import app.drm.UnsupportedDrmException;
import app.ui.LayoutPolicy;
import app.util.ListenerSet;
import app.util.Logger;

public final class DrmFactory implements ListenerSet.Event, Drm.Provider {

  @Override
  public final void invoke(Object obj) {
    ((Target) obj).onDrmEvent();
  }

  /**
   * Any exception from constructing FrameworkDrm, not only UnsupportedSchemeException, leads to
   * the logged warning and the placeholder below, so callers never see an exception here.
   */
  @Override
  public final Drm acquire(UUID uuid) {
    UnsupportedDrmException exception;
    try {
      return new FrameworkDrm(uuid);
    } catch (UnsupportedSchemeException e) {
      exception = new UnsupportedDrmException(e);
    } catch (Exception e) {
      exception = new UnsupportedDrmException(e);
    }
    // Fall back to a placeholder when the framework DRM cannot be created.
    Logger.warn("FrameworkMediaDrm", "Failed to instantiate a FrameworkMediaDrm for uuid: " + uuid + ".");
    return new PlaceholderDrm();
  }

  public DrmFactory(int i, Target.Factory factory, boolean z) {

  }

  public DrmFactory() {

  }

  /**
   * Appends the map's string form and then the character, and returns the builder's whole
   * contents, including any text it already held.
   */
  public static String appendMap(StringBuilder builder, Map clientKeys, char cuid) {
    builder.append(clientKeys);
    builder.append(cuid);
    return builder.toString();
  }

  /**
   * Opens group i, resolves the policy from alignment, flag and composer2, then opens group i2 and
   * leaves both groups open for the caller to close.
   */
  public static LayoutPolicy createDecoderSession(ComposerScope composer, int i, Alignment alignment, boolean z, ComposerScope composer2, int i2) {
    composer.startGroup(i);
    LayoutPolicy policy = BoxLayout.policyFor(alignment, z, composer2);
    composer.startGroup(i2);
    return policy;
  }
}
