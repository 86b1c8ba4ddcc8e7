/*
 * Binds the overlay_recording_badge layout, a LinearLayout holding an indicator dot, a stop button
 * and two texts. inflate builds the tree from R.layout.overlay_recording_badge and passes it to
 * bind, which looks up four children by id and throws on the first one it cannot find. overlayRoot
 * is not looked up but is the root view itself, so it and getRoot() return the same object.
 */
package com.lanlato.voiprecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlato.voiprecorder.R;

public final class OverlayRecordingBadgeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so the layout may use any view type under this id without a cast failure.
   */
  @NonNull
  public final View indicatorDot;

  @NonNull
  public final ImageButton overlayBtnStop;

  @NonNull
  public final LinearLayout overlayRoot;

  @NonNull
  public final TextView overlayStatusText;

  @NonNull
  public final TextView overlayTimerText;

  /**
   * Only bind calls this, passing views it has already checked, and the root a second time as
   * overlayRoot.
   */
  private OverlayRecordingBadgeBinding(@NonNull LinearLayout rootView,
      @NonNull View indicatorDot, @NonNull ImageButton overlayBtnStop,
      @NonNull LinearLayout overlayRoot, @NonNull TextView overlayStatusText,
      @NonNull TextView overlayTimerText) {
    this.rootView = rootView;
    this.indicatorDot = indicatorDot;
    this.overlayBtnStop = overlayBtnStop;
    this.overlayRoot = overlayRoot;
    this.overlayStatusText = overlayStatusText;
    this.overlayTimerText = overlayTimerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the badge detached with no parent-supplied layout params; the caller must add getRoot()
   * to a window or container.
   */
  @NonNull
  public static OverlayRecordingBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches, so the badge's own root is returned; attachToParent only controls
   * whether addView runs afterwards.
   */
  @NonNull
  public static OverlayRecordingBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.overlay_recording_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlayRecordingBadgeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.indicatorDot;
      View indicatorDot = ViewBindings.findChildViewById(rootView, id);
      if (indicatorDot == null) {
        break missingId;
      }

      id = R.id.overlayBtnStop;
      ImageButton overlayBtnStop = ViewBindings.findChildViewById(rootView, id);
      if (overlayBtnStop == null) {
        break missingId;
      }

      // The overlayRoot id belongs to the root itself, so no search or null check is needed here;
      // the cast requires the root to be a LinearLayout.
      LinearLayout overlayRoot = (LinearLayout) rootView;

      id = R.id.overlayStatusText;
      TextView overlayStatusText = ViewBindings.findChildViewById(rootView, id);
      if (overlayStatusText == null) {
        break missingId;
      }

      id = R.id.overlayTimerText;
      TextView overlayTimerText = ViewBindings.findChildViewById(rootView, id);
      if (overlayTimerText == null) {
        break missingId;
      }

      return new OverlayRecordingBadgeBinding((LinearLayout) rootView, indicatorDot, overlayBtnStop,
          overlayRoot, overlayStatusText, overlayTimerText);
    }
    // If, say, overlayStatusText is absent, id still holds R.id.overlayStatusText, and
    // getResourceName puts its package-qualified name into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
