/*
 * Gives typed access to the views of the activity_tutorial_helper layout, whose root is a
 * NestedScrollView holding status cards, step cards and four buttons. inflate builds the tree from
 * R.layout.activity_tutorial_helper and delegates to bind; bind can also be called on a tree
 * inflated elsewhere. bind resolves sixteen child views in a fixed order and stops at the first
 * absent one with an exception naming its id, so every field of a returned instance refers to a
 * real view. The binding only holds references, and changes made through it act directly on the
 * shared view tree.
 */
package com.lanlato.voiprecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.lanlato.voiprecorder.R;

/**
 * The public final fields are the only way callers reach the views; none can be reassigned after
 * bind returns.
 */
public final class ActivityTutorialHelperBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton btnDownloadHelper;

  @NonNull
  public final MaterialButton btnOpenAccessibilitySettings;

  @NonNull
  public final MaterialButton btnOpenHelperApp;

  @NonNull
  public final MaterialButton btnOpenHelperAppInfo;

  @NonNull
  public final LinearLayout cardOverallStatus;

  @NonNull
  public final LinearLayout cardStep1;

  @NonNull
  public final LinearLayout cardStep2;

  @NonNull
  public final LinearLayout cardStep3;

  @NonNull
  public final TextView txtOverallStatusDesc;

  @NonNull
  public final TextView txtOverallStatusTitle;

  @NonNull
  public final TextView txtStep1Desc;

  @NonNull
  public final TextView txtStep1Title;

  @NonNull
  public final TextView txtStep2Desc;

  @NonNull
  public final TextView txtStep2Title;

  @NonNull
  public final TextView txtStep3Desc;

  @NonNull
  public final TextView txtStep3Title;

  /**
   * Only reachable through bind, which guarantees that none of the arguments is null.
   */
  private ActivityTutorialHelperBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton btnDownloadHelper,
      @NonNull MaterialButton btnOpenAccessibilitySettings,
      @NonNull MaterialButton btnOpenHelperApp, @NonNull MaterialButton btnOpenHelperAppInfo,
      @NonNull LinearLayout cardOverallStatus, @NonNull LinearLayout cardStep1,
      @NonNull LinearLayout cardStep2, @NonNull LinearLayout cardStep3,
      @NonNull TextView txtOverallStatusDesc, @NonNull TextView txtOverallStatusTitle,
      @NonNull TextView txtStep1Desc, @NonNull TextView txtStep1Title,
      @NonNull TextView txtStep2Desc, @NonNull TextView txtStep2Title,
      @NonNull TextView txtStep3Desc, @NonNull TextView txtStep3Title) {
    this.rootView = rootView;
    this.btnDownloadHelper = btnDownloadHelper;
    this.btnOpenAccessibilitySettings = btnOpenAccessibilitySettings;
    this.btnOpenHelperApp = btnOpenHelperApp;
    this.btnOpenHelperAppInfo = btnOpenHelperAppInfo;
    this.cardOverallStatus = cardOverallStatus;
    this.cardStep1 = cardStep1;
    this.cardStep2 = cardStep2;
    this.cardStep3 = cardStep3;
    this.txtOverallStatusDesc = txtOverallStatusDesc;
    this.txtOverallStatusTitle = txtOverallStatusTitle;
    this.txtStep1Desc = txtStep1Desc;
    this.txtStep1Title = txtStep1Title;
    this.txtStep2Desc = txtStep2Desc;
    this.txtStep2Title = txtStep2Title;
    this.txtStep3Desc = txtStep3Desc;
    this.txtStep3Title = txtStep3Title;
  }

  /**
   * The return type narrows ViewBinding's View to NestedScrollView, so callers need no cast to use
   * scrolling methods.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Equivalent to passing a null parent and false: the root is left detached, and the caller must
   * add getRoot() to its window or container.
   */
  @NonNull
  public static ActivityTutorialHelperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes attachToRoot as false so the inflater returns this layout's root instead of the parent.
   * The parent is still given so the root gets layout params matching that container, and it is
   * added with addView only when requested.
   */
  @NonNull
  public static ActivityTutorialHelperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_tutorial_helper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails with NullPointerException when any required id is absent below rootView; otherwise
   * returns a fully populated binding.
   */
  @NonNull
  public static ActivityTutorialHelperBinding bind(@NonNull View rootView) {
    // Lives outside the labeled block so that after a break it still holds the id whose lookup
    // failed.
    int id;
    missingId: {
      // Each lookup first records its id, so the error path can report exactly which view was
      // missing.
      id = R.id.btnDownloadHelper;
      // The generic result is cast to MaterialButton on assignment; a different view type under
      // this id ends in ClassCastException, not the missing-view message.
      MaterialButton btnDownloadHelper = ViewBindings.findChildViewById(rootView, id);
      if (btnDownloadHelper == null) {
        break missingId;
      }

      id = R.id.btnOpenAccessibilitySettings;
      MaterialButton btnOpenAccessibilitySettings = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenAccessibilitySettings == null) {
        break missingId;
      }

      id = R.id.btnOpenHelperApp;
      MaterialButton btnOpenHelperApp = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenHelperApp == null) {
        break missingId;
      }

      id = R.id.btnOpenHelperAppInfo;
      MaterialButton btnOpenHelperAppInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenHelperAppInfo == null) {
        break missingId;
      }

      id = R.id.cardOverallStatus;
      LinearLayout cardOverallStatus = ViewBindings.findChildViewById(rootView, id);
      if (cardOverallStatus == null) {
        break missingId;
      }

      id = R.id.cardStep1;
      LinearLayout cardStep1 = ViewBindings.findChildViewById(rootView, id);
      if (cardStep1 == null) {
        break missingId;
      }

      id = R.id.cardStep2;
      LinearLayout cardStep2 = ViewBindings.findChildViewById(rootView, id);
      if (cardStep2 == null) {
        break missingId;
      }

      id = R.id.cardStep3;
      LinearLayout cardStep3 = ViewBindings.findChildViewById(rootView, id);
      if (cardStep3 == null) {
        break missingId;
      }

      // The status and step texts are looked up by id like the other views.
      id = R.id.txtOverallStatusDesc;
      TextView txtOverallStatusDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtOverallStatusDesc == null) {
        break missingId;
      }

      id = R.id.txtOverallStatusTitle;
      TextView txtOverallStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtOverallStatusTitle == null) {
        break missingId;
      }

      id = R.id.txtStep1Desc;
      TextView txtStep1Desc = ViewBindings.findChildViewById(rootView, id);
      if (txtStep1Desc == null) {
        break missingId;
      }

      id = R.id.txtStep1Title;
      TextView txtStep1Title = ViewBindings.findChildViewById(rootView, id);
      if (txtStep1Title == null) {
        break missingId;
      }

      id = R.id.txtStep2Desc;
      TextView txtStep2Desc = ViewBindings.findChildViewById(rootView, id);
      if (txtStep2Desc == null) {
        break missingId;
      }

      id = R.id.txtStep2Title;
      TextView txtStep2Title = ViewBindings.findChildViewById(rootView, id);
      if (txtStep2Title == null) {
        break missingId;
      }

      id = R.id.txtStep3Desc;
      TextView txtStep3Desc = ViewBindings.findChildViewById(rootView, id);
      if (txtStep3Desc == null) {
        break missingId;
      }

      id = R.id.txtStep3Title;
      TextView txtStep3Title = ViewBindings.findChildViewById(rootView, id);
      if (txtStep3Title == null) {
        break missingId;
      }

      // Only reached after all sixteen lookups returned a view. The root must itself be a
      // NestedScrollView, or this cast throws ClassCastException.
      return new ActivityTutorialHelperBinding((NestedScrollView) rootView, btnDownloadHelper,
          btnOpenAccessibilitySettings, btnOpenHelperApp, btnOpenHelperAppInfo, cardOverallStatus,
          cardStep1, cardStep2, cardStep3, txtOverallStatusDesc, txtOverallStatusTitle,
          txtStep1Desc, txtStep1Title, txtStep2Desc, txtStep2Title, txtStep3Desc, txtStep3Title);
    }
    // For example, if the first six lookups succeed and cardStep2 is absent, id is still
    // R.id.cardStep2, and getResourceName yields its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries the resource name so a mismatched layout can be traced to the exact
    // view id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
