/*
 * Binds one row of the item_call_record layout, a LinearLayout root with a card row, a playback
 * row and their icons, buttons, texts and seek bar. inflate builds the row from
 * R.layout.item_call_record and passes the result to bind, which can also wrap a row inflated
 * elsewhere. bind checks twelve child ids in a fixed order and throws on the first absent one, so
 * callers can use every field without null checks. The binding keeps only references, so updates
 * made through its fields change the row's views directly.
 */
package com.lanlato.voiprecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlato.voiprecorder.R;

/**
 * Fields are public and final; the private constructor, reached only from bind, is the single
 * place they are set.
 */
public final class ItemCallRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout badgeContainer;

  @NonNull
  public final ImageButton btnMore;

  @NonNull
  public final ImageButton btnPlayPause;

  @NonNull
  public final LinearLayout cardRow;

  @NonNull
  public final ImageView imgAppIcon;

  @NonNull
  public final ImageView imgStarBadge;

  @NonNull
  public final LinearLayout playbackRow;

  @NonNull
  public final SeekBar seekBarPlayback;

  @NonNull
  public final TextView txtCallee;

  @NonNull
  public final TextView txtDateDetails;

  @NonNull
  public final TextView txtDuration;

  @NonNull
  public final TextView txtPlaybackTime;

  /**
   * Takes views bind has already found and checked for null, and only stores them.
   */
  private ItemCallRecordBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout badgeContainer, @NonNull ImageButton btnMore,
      @NonNull ImageButton btnPlayPause, @NonNull LinearLayout cardRow,
      @NonNull ImageView imgAppIcon, @NonNull ImageView imgStarBadge,
      @NonNull LinearLayout playbackRow, @NonNull SeekBar seekBarPlayback,
      @NonNull TextView txtCallee, @NonNull TextView txtDateDetails, @NonNull TextView txtDuration,
      @NonNull TextView txtPlaybackTime) {
    this.rootView = rootView;
    this.badgeContainer = badgeContainer;
    this.btnMore = btnMore;
    this.btnPlayPause = btnPlayPause;
    this.cardRow = cardRow;
    this.imgAppIcon = imgAppIcon;
    this.imgStarBadge = imgStarBadge;
    this.playbackRow = playbackRow;
    this.seekBarPlayback = seekBarPlayback;
    this.txtCallee = txtCallee;
    this.txtDateDetails = txtDateDetails;
    this.txtDuration = txtDuration;
    this.txtPlaybackTime = txtPlaybackTime;
  }

  /**
   * Returns the row's LinearLayout root, the view to hand to whatever container displays the row.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the row without a parent, leaving it detached and without layout params from a
   * container.
   */
  @NonNull
  public static ItemCallRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches, so the layout's own root comes back rather than the parent. A
   * non-null parent still lets the inflater give that root layout params. attachToParent then
   * decides whether addView runs.
   */
  @NonNull
  public static ItemCallRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_call_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each required view under rootView by id; any miss breaks out of the labeled block to the
   * error path below it.
   */
  @NonNull
  public static ItemCallRecordBinding bind(@NonNull View rootView) {
    // Kept outside the block so that after a break it still names the failed lookup.
    int id;
    missingId: {
      // Setting id before each lookup is what lets the error path report the right view; with
      // several missing views, only the first in this order is reported.
      id = R.id.badgeContainer;
      FrameLayout badgeContainer = ViewBindings.findChildViewById(rootView, id);
      if (badgeContainer == null) {
        break missingId;
      }

      id = R.id.btnMore;
      ImageButton btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btnPlayPause;
      ImageButton btnPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPause == null) {
        break missingId;
      }

      id = R.id.cardRow;
      LinearLayout cardRow = ViewBindings.findChildViewById(rootView, id);
      if (cardRow == null) {
        break missingId;
      }

      id = R.id.imgAppIcon;
      ImageView imgAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgAppIcon == null) {
        break missingId;
      }

      id = R.id.imgStarBadge;
      ImageView imgStarBadge = ViewBindings.findChildViewById(rootView, id);
      if (imgStarBadge == null) {
        break missingId;
      }

      id = R.id.playbackRow;
      LinearLayout playbackRow = ViewBindings.findChildViewById(rootView, id);
      if (playbackRow == null) {
        break missingId;
      }

      id = R.id.seekBarPlayback;
      // findChildViewById is generic, so a view of another type under this id fails with
      // ClassCastException at this assignment instead of reaching the missing-view message.
      SeekBar seekBarPlayback = ViewBindings.findChildViewById(rootView, id);
      if (seekBarPlayback == null) {
        break missingId;
      }

      id = R.id.txtCallee;
      TextView txtCallee = ViewBindings.findChildViewById(rootView, id);
      if (txtCallee == null) {
        break missingId;
      }

      id = R.id.txtDateDetails;
      TextView txtDateDetails = ViewBindings.findChildViewById(rootView, id);
      if (txtDateDetails == null) {
        break missingId;
      }

      id = R.id.txtDuration;
      TextView txtDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtDuration == null) {
        break missingId;
      }

      id = R.id.txtPlaybackTime;
      TextView txtPlaybackTime = ViewBindings.findChildViewById(rootView, id);
      if (txtPlaybackTime == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; the row's root must be a LinearLayout for
      // this cast to pass.
      return new ItemCallRecordBinding((LinearLayout) rootView, badgeContainer, btnMore,
          btnPlayPause, cardRow, imgAppIcon, imgStarBadge, playbackRow, seekBarPlayback, txtCallee,
          txtDateDetails, txtDuration, txtPlaybackTime);
    }
    // For example, when txtDuration is the first absent view, id is R.id.txtDuration and the
    // message shows its package-qualified resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
