/*
 * Holds typed references to the views of the activity_main layout so callers reach them without
 * repeated id lookups. An instance comes either from inflate, which builds the tree from
 * R.layout.activity_main and passes its root to bind, or from bind called directly on a tree that
 * is already inflated. bind resolves all seventeen child views by id in a fixed order and throws,
 * naming the first id it cannot find, so a returned instance never holds a null view. All fields
 * are final and set once by the private constructor, which only bind calls.
 */
package com.lanlato.voiprecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lanlato.voiprecorder.R;

/**
 * Implements ViewBinding so code that only knows the interface can still get the root through
 * getRoot.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout bannerHelperAlert;

  @NonNull
  public final ImageButton btnCloseSearch;

  @NonNull
  public final TextView btnConfigureHelper;

  @NonNull
  public final ImageButton btnFilterSource;

  @NonNull
  public final ImageButton btnFilterStar;

  @NonNull
  public final ImageButton btnMenu;

  @NonNull
  public final ImageButton btnSearch;

  @NonNull
  public final EditText editSearchQuery;

  @NonNull
  public final FloatingActionButton fabRecord;

  @NonNull
  public final RecyclerView recyclerRecordings;

  @NonNull
  public final LinearLayout searchBarContainer;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final TextView txtAppTitle;

  @NonNull
  public final TextView txtDateHeader;

  @NonNull
  public final TextView txtEmptyRecordings;

  @NonNull
  public final TextView txtFooterVersion;

  @NonNull
  public final TextView txtHelperAlertMsg;

  /**
   * Private so that every instance has passed bind's null checks; it only stores the references it
   * receives.
   */
  private ActivityMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout bannerHelperAlert, @NonNull ImageButton btnCloseSearch,
      @NonNull TextView btnConfigureHelper, @NonNull ImageButton btnFilterSource,
      @NonNull ImageButton btnFilterStar, @NonNull ImageButton btnMenu,
      @NonNull ImageButton btnSearch, @NonNull EditText editSearchQuery,
      @NonNull FloatingActionButton fabRecord, @NonNull RecyclerView recyclerRecordings,
      @NonNull LinearLayout searchBarContainer, @NonNull LinearLayout topBar,
      @NonNull TextView txtAppTitle, @NonNull TextView txtDateHeader,
      @NonNull TextView txtEmptyRecordings, @NonNull TextView txtFooterVersion,
      @NonNull TextView txtHelperAlertMsg) {
    this.rootView = rootView;
    this.bannerHelperAlert = bannerHelperAlert;
    this.btnCloseSearch = btnCloseSearch;
    this.btnConfigureHelper = btnConfigureHelper;
    this.btnFilterSource = btnFilterSource;
    this.btnFilterStar = btnFilterStar;
    this.btnMenu = btnMenu;
    this.btnSearch = btnSearch;
    this.editSearchQuery = editSearchQuery;
    this.fabRecord = fabRecord;
    this.recyclerRecordings = recyclerRecordings;
    this.searchBarContainer = searchBarContainer;
    this.topBar = topBar;
    this.txtAppTitle = txtAppTitle;
    this.txtDateHeader = txtDateHeader;
    this.txtEmptyRecordings = txtEmptyRecordings;
    this.txtFooterVersion = txtFooterVersion;
    this.txtHelperAlertMsg = txtHelperAlertMsg;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is attached nowhere and gets no layout params from a
   * container; the caller must place getRoot() itself.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so it returns the layout's own root rather than the
   * parent. The parent is still passed so the inflater can build layout params for that root.
   * Attaching is then done by addView only when attachToParent is true.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view by id beneath rootView. The labeled block lets any failed lookup
   * jump straight to the error path after the block.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Declared outside the block so its last value survives the break and names the missing view.
    int id;
    missingId: {
      // Each id is stored before its lookup, so on a break it holds the id that failed; the order
      // of lookups decides which id is reported when several are absent.
      id = R.id.bannerHelperAlert;
      // findChildViewById is generic and the result is cast to the declared type here, so a view
      // of another type under this id throws ClassCastException instead of being reported as
      // missing.
      LinearLayout bannerHelperAlert = ViewBindings.findChildViewById(rootView, id);
      if (bannerHelperAlert == null) {
        break missingId;
      }

      id = R.id.btnCloseSearch;
      ImageButton btnCloseSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseSearch == null) {
        break missingId;
      }

      id = R.id.btnConfigureHelper;
      TextView btnConfigureHelper = ViewBindings.findChildViewById(rootView, id);
      if (btnConfigureHelper == null) {
        break missingId;
      }

      id = R.id.btnFilterSource;
      ImageButton btnFilterSource = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterSource == null) {
        break missingId;
      }

      id = R.id.btnFilterStar;
      ImageButton btnFilterStar = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterStar == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ImageButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      ImageButton btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.editSearchQuery;
      EditText editSearchQuery = ViewBindings.findChildViewById(rootView, id);
      if (editSearchQuery == null) {
        break missingId;
      }

      id = R.id.fabRecord;
      FloatingActionButton fabRecord = ViewBindings.findChildViewById(rootView, id);
      if (fabRecord == null) {
        break missingId;
      }

      id = R.id.recyclerRecordings;
      RecyclerView recyclerRecordings = ViewBindings.findChildViewById(rootView, id);
      if (recyclerRecordings == null) {
        break missingId;
      }

      id = R.id.searchBarContainer;
      LinearLayout searchBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchBarContainer == null) {
        break missingId;
      }

      id = R.id.topBar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.txtAppTitle;
      TextView txtAppTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtAppTitle == null) {
        break missingId;
      }

      id = R.id.txtDateHeader;
      TextView txtDateHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtDateHeader == null) {
        break missingId;
      }

      id = R.id.txtEmptyRecordings;
      TextView txtEmptyRecordings = ViewBindings.findChildViewById(rootView, id);
      if (txtEmptyRecordings == null) {
        break missingId;
      }

      id = R.id.txtFooterVersion;
      TextView txtFooterVersion = ViewBindings.findChildViewById(rootView, id);
      if (txtFooterVersion == null) {
        break missingId;
      }

      id = R.id.txtHelperAlertMsg;
      TextView txtHelperAlertMsg = ViewBindings.findChildViewById(rootView, id);
      if (txtHelperAlertMsg == null) {
        break missingId;
      }

      // Reached only when every lookup found its view; the cast requires the layout's root to be a
      // CoordinatorLayout.
      return new ActivityMainBinding((CoordinatorLayout) rootView, bannerHelperAlert,
          btnCloseSearch, btnConfigureHelper, btnFilterSource, btnFilterStar, btnMenu, btnSearch,
          editSearchQuery, fabRecord, recyclerRecordings, searchBarContainer, topBar, txtAppTitle,
          txtDateHeader, txtEmptyRecordings, txtFooterVersion, txtHelperAlertMsg);
    }
    // Turns the numeric id into a resource name. For example, if btnMenu is absent but the five
    // lookups before it succeed, id is R.id.btnMenu and the name reads like
    // com.lanlato.voiprecorder:id/btnMenu.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the @NonNull return promise and surfaces a
    // layout mismatch at bind time rather than at first use of a view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
