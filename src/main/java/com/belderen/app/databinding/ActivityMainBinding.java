/*
 * Wraps one inflated activity_main layout and exposes its views as typed final fields, so callers
 * do not repeat lookups. Either inflate overload inflates the layout, optionally attaches it to a
 * parent, and hands the root to bind. bind resolves every required id under that root, then passes
 * all of the found views to the private constructor. The instance holds references to the same
 * view objects that live in the hierarchy, so changes made through a field show on screen. bind
 * stops with a NullPointerException naming the first id it cannot find, so no instance is built
 * with a missing view.
 */
package com.belderen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.belderen.app.R;

/**
 * Instances come only from bind, called directly or through inflate, because the constructor is
 * private; every public field is final and set once.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Root of the hierarchy passed to bind and cast to CoordinatorLayout there; it is private and
   * exposed through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Declared as plain View, so the lookup accepts a view of any class under this id, unlike the
   * typed fields below.
   */
  @NonNull
  public final View backgroundScrim;

  @NonNull
  public final FloatingActionButton btnAdd;

  @NonNull
  public final MaterialButton btnExport;

  @NonNull
  public final ImageButton btnFilter;

  @NonNull
  public final MaterialButton btnHelpGuide;

  @NonNull
  public final MaterialButton btnImport;

  @NonNull
  public final MaterialButton btnPickBackground;

  @NonNull
  public final MaterialButton btnRemoveBackground;

  @NonNull
  public final FloatingActionButton btnVoiceAdd;

  @NonNull
  public final LinearLayout calendarContainer;

  @NonNull
  public final LinearLayout calendarContent;

  @NonNull
  public final LinearLayout calendarDayNames;

  @NonNull
  public final GridLayout calendarDaysGrid;

  /**
   * The four ChipGroup fields and the Chip fields after them are each looked up by their own id;
   * bind does not check which group a chip sits in.
   */
  @NonNull
  public final ChipGroup chipGroupFilter;

  @NonNull
  public final ChipGroup chipGroupSnooze;

  @NonNull
  public final ChipGroup chipGroupTheme;

  @NonNull
  public final ChipGroup chipGroupTrash;

  @NonNull
  public final Chip chipSnooze10Min;

  @NonNull
  public final Chip chipSnooze1Hour;

  @NonNull
  public final Chip chipSnooze2Hours;

  @NonNull
  public final Chip chipSnooze30Min;

  @NonNull
  public final Chip chipThemeDark;

  @NonNull
  public final Chip chipThemeLight;

  @NonNull
  public final Chip chipThemeSystem;

  @NonNull
  public final Chip chipTrash1Day;

  @NonNull
  public final Chip chipTrash30Days;

  @NonNull
  public final Chip chipTrash3Days;

  @NonNull
  public final Chip chipTrash7Days;

  @NonNull
  public final Chip chipTrashOff;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final TextInputEditText etSearch;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final TextView labelMonthNotes;

  /**
   * Both RecyclerView fields are bound as bare views with no adapter or layout manager set here,
   * so the caller must supply those before any rows appear.
   */
  @NonNull
  public final RecyclerView monthNotesList;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextInputLayout searchLayout;

  @NonNull
  public final LinearLayout settingsContainer;

  /**
   * The two SwitchMaterial fields are bound without reading or changing their checked state.
   */
  @NonNull
  public final SwitchMaterial switchBiometric;

  @NonNull
  public final SwitchMaterial switchNotifImage;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView textMonthYear;

  /**
   * Takes one argument per field, in the same order bind passes them; only bind calls it, after
   * each view has been checked for null.
   */
  private ActivityMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull View backgroundScrim, @NonNull FloatingActionButton btnAdd,
      @NonNull MaterialButton btnExport, @NonNull ImageButton btnFilter,
      @NonNull MaterialButton btnHelpGuide, @NonNull MaterialButton btnImport,
      @NonNull MaterialButton btnPickBackground, @NonNull MaterialButton btnRemoveBackground,
      @NonNull FloatingActionButton btnVoiceAdd, @NonNull LinearLayout calendarContainer,
      @NonNull LinearLayout calendarContent, @NonNull LinearLayout calendarDayNames,
      @NonNull GridLayout calendarDaysGrid, @NonNull ChipGroup chipGroupFilter,
      @NonNull ChipGroup chipGroupSnooze, @NonNull ChipGroup chipGroupTheme,
      @NonNull ChipGroup chipGroupTrash, @NonNull Chip chipSnooze10Min,
      @NonNull Chip chipSnooze1Hour, @NonNull Chip chipSnooze2Hours, @NonNull Chip chipSnooze30Min,
      @NonNull Chip chipThemeDark, @NonNull Chip chipThemeLight, @NonNull Chip chipThemeSystem,
      @NonNull Chip chipTrash1Day, @NonNull Chip chipTrash30Days, @NonNull Chip chipTrash3Days,
      @NonNull Chip chipTrash7Days, @NonNull Chip chipTrashOff,
      @NonNull FrameLayout contentContainer, @NonNull TextView emptyView,
      @NonNull TextInputEditText etSearch, @NonNull ImageView ivBackground,
      @NonNull TextView labelMonthNotes, @NonNull RecyclerView monthNotesList,
      @NonNull RecyclerView recyclerView, @NonNull TextInputLayout searchLayout,
      @NonNull LinearLayout settingsContainer, @NonNull SwitchMaterial switchBiometric,
      @NonNull SwitchMaterial switchNotifImage, @NonNull TabLayout tabLayout,
      @NonNull TextView textMonthYear) {
    // Only stores references; no listener, text or visibility is changed while binding.
    this.rootView = rootView;
    this.backgroundScrim = backgroundScrim;
    this.btnAdd = btnAdd;
    this.btnExport = btnExport;
    this.btnFilter = btnFilter;
    this.btnHelpGuide = btnHelpGuide;
    this.btnImport = btnImport;
    this.btnPickBackground = btnPickBackground;
    this.btnRemoveBackground = btnRemoveBackground;
    this.btnVoiceAdd = btnVoiceAdd;
    this.calendarContainer = calendarContainer;
    this.calendarContent = calendarContent;
    this.calendarDayNames = calendarDayNames;
    this.calendarDaysGrid = calendarDaysGrid;
    this.chipGroupFilter = chipGroupFilter;
    this.chipGroupSnooze = chipGroupSnooze;
    this.chipGroupTheme = chipGroupTheme;
    this.chipGroupTrash = chipGroupTrash;
    this.chipSnooze10Min = chipSnooze10Min;
    this.chipSnooze1Hour = chipSnooze1Hour;
    this.chipSnooze2Hours = chipSnooze2Hours;
    this.chipSnooze30Min = chipSnooze30Min;
    this.chipThemeDark = chipThemeDark;
    this.chipThemeLight = chipThemeLight;
    this.chipThemeSystem = chipThemeSystem;
    this.chipTrash1Day = chipTrash1Day;
    this.chipTrash30Days = chipTrash30Days;
    this.chipTrash3Days = chipTrash3Days;
    this.chipTrash7Days = chipTrash7Days;
    this.chipTrashOff = chipTrashOff;
    this.contentContainer = contentContainer;
    this.emptyView = emptyView;
    this.etSearch = etSearch;
    this.ivBackground = ivBackground;
    this.labelMonthNotes = labelMonthNotes;
    this.monthNotesList = monthNotesList;
    this.recyclerView = recyclerView;
    this.searchLayout = searchLayout;
    this.settingsContainer = settingsContainer;
    this.switchBiometric = switchBiometric;
    this.switchNotifImage = switchNotifImage;
    this.tabLayout = tabLayout;
    this.textMonthYear = textMonthYear;
  }

  /**
   * Returns the same CoordinatorLayout that bind received, narrowing the View return type of
   * ViewBinding so callers get CoordinatorLayout methods without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached, as when getRoot is later handed to an Activity's setContentView.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attach so that LayoutInflater uses parent, when one is given, only to build
    // the root's layout params; with true it would return the parent instead of the inflated root,
    // and bind needs the root.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // With attachToParent true the parent must be non-null, otherwise addView throws
    // NullPointerException before any lookup runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a view is missing, the root stays attached to parent while
    // the exception propagates.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds every id below; the root must also be a
   * CoordinatorLayout, or the cast in the final return throws ClassCastException after all lookups
   * have passed.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out to the error below.
    int id;
    // Labeled block: a break skips the return at its end and lands on the error code after it,
    // with id still holding the id that failed.
    missingId: {
      // id is reassigned before each lookup so that a break names exactly the absent view; for
      // example, if btnAdd is missing, id equals R.id.btnAdd and no later id is searched.
      id = R.id.backgroundScrim;
      // findChildViewById searches the views below rootView and returns null when none matches,
      // which each check below tests.
      View backgroundScrim = ViewBindings.findChildViewById(rootView, id);
      if (backgroundScrim == null) {
        break missingId;
      }

      id = R.id.btnAdd;
      // The result is cast to the declared widget class; a view of another class under this id
      // throws ClassCastException here instead of reaching the missing-id error.
      FloatingActionButton btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btnExport;
      MaterialButton btnExport = ViewBindings.findChildViewById(rootView, id);
      if (btnExport == null) {
        break missingId;
      }

      id = R.id.btnFilter;
      ImageButton btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.btnHelpGuide;
      MaterialButton btnHelpGuide = ViewBindings.findChildViewById(rootView, id);
      if (btnHelpGuide == null) {
        break missingId;
      }

      id = R.id.btnImport;
      MaterialButton btnImport = ViewBindings.findChildViewById(rootView, id);
      if (btnImport == null) {
        break missingId;
      }

      id = R.id.btnPickBackground;
      MaterialButton btnPickBackground = ViewBindings.findChildViewById(rootView, id);
      if (btnPickBackground == null) {
        break missingId;
      }

      id = R.id.btnRemoveBackground;
      MaterialButton btnRemoveBackground = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveBackground == null) {
        break missingId;
      }

      id = R.id.btnVoiceAdd;
      FloatingActionButton btnVoiceAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnVoiceAdd == null) {
        break missingId;
      }

      id = R.id.calendarContainer;
      LinearLayout calendarContainer = ViewBindings.findChildViewById(rootView, id);
      if (calendarContainer == null) {
        break missingId;
      }

      id = R.id.calendarContent;
      LinearLayout calendarContent = ViewBindings.findChildViewById(rootView, id);
      if (calendarContent == null) {
        break missingId;
      }

      id = R.id.calendarDayNames;
      LinearLayout calendarDayNames = ViewBindings.findChildViewById(rootView, id);
      if (calendarDayNames == null) {
        break missingId;
      }

      id = R.id.calendarDaysGrid;
      GridLayout calendarDaysGrid = ViewBindings.findChildViewById(rootView, id);
      if (calendarDaysGrid == null) {
        break missingId;
      }

      // Lookup order follows the constructor's parameter order, so when several views are missing,
      // only the earliest in this sequence is reported.
      id = R.id.chipGroupFilter;
      ChipGroup chipGroupFilter = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupFilter == null) {
        break missingId;
      }

      id = R.id.chipGroupSnooze;
      ChipGroup chipGroupSnooze = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupSnooze == null) {
        break missingId;
      }

      id = R.id.chipGroupTheme;
      ChipGroup chipGroupTheme = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupTheme == null) {
        break missingId;
      }

      id = R.id.chipGroupTrash;
      ChipGroup chipGroupTrash = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupTrash == null) {
        break missingId;
      }

      id = R.id.chipSnooze10Min;
      Chip chipSnooze10Min = ViewBindings.findChildViewById(rootView, id);
      if (chipSnooze10Min == null) {
        break missingId;
      }

      id = R.id.chipSnooze1Hour;
      Chip chipSnooze1Hour = ViewBindings.findChildViewById(rootView, id);
      if (chipSnooze1Hour == null) {
        break missingId;
      }

      id = R.id.chipSnooze2Hours;
      Chip chipSnooze2Hours = ViewBindings.findChildViewById(rootView, id);
      if (chipSnooze2Hours == null) {
        break missingId;
      }

      id = R.id.chipSnooze30Min;
      Chip chipSnooze30Min = ViewBindings.findChildViewById(rootView, id);
      if (chipSnooze30Min == null) {
        break missingId;
      }

      id = R.id.chipThemeDark;
      Chip chipThemeDark = ViewBindings.findChildViewById(rootView, id);
      if (chipThemeDark == null) {
        break missingId;
      }

      id = R.id.chipThemeLight;
      Chip chipThemeLight = ViewBindings.findChildViewById(rootView, id);
      if (chipThemeLight == null) {
        break missingId;
      }

      id = R.id.chipThemeSystem;
      Chip chipThemeSystem = ViewBindings.findChildViewById(rootView, id);
      if (chipThemeSystem == null) {
        break missingId;
      }

      id = R.id.chipTrash1Day;
      Chip chipTrash1Day = ViewBindings.findChildViewById(rootView, id);
      if (chipTrash1Day == null) {
        break missingId;
      }

      id = R.id.chipTrash30Days;
      Chip chipTrash30Days = ViewBindings.findChildViewById(rootView, id);
      if (chipTrash30Days == null) {
        break missingId;
      }

      id = R.id.chipTrash3Days;
      Chip chipTrash3Days = ViewBindings.findChildViewById(rootView, id);
      if (chipTrash3Days == null) {
        break missingId;
      }

      id = R.id.chipTrash7Days;
      Chip chipTrash7Days = ViewBindings.findChildViewById(rootView, id);
      if (chipTrash7Days == null) {
        break missingId;
      }

      id = R.id.chipTrashOff;
      Chip chipTrashOff = ViewBindings.findChildViewById(rootView, id);
      if (chipTrashOff == null) {
        break missingId;
      }

      // A missing container such as contentContainer fails the whole bind in the same way as a
      // missing button, not just this one field.
      id = R.id.contentContainer;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.emptyView;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.etSearch;
      TextInputEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.labelMonthNotes;
      TextView labelMonthNotes = ViewBindings.findChildViewById(rootView, id);
      if (labelMonthNotes == null) {
        break missingId;
      }

      id = R.id.monthNotesList;
      RecyclerView monthNotesList = ViewBindings.findChildViewById(rootView, id);
      if (monthNotesList == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      TextInputLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.settingsContainer;
      LinearLayout settingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingsContainer == null) {
        break missingId;
      }

      id = R.id.switchBiometric;
      SwitchMaterial switchBiometric = ViewBindings.findChildViewById(rootView, id);
      if (switchBiometric == null) {
        break missingId;
      }

      id = R.id.switchNotifImage;
      SwitchMaterial switchNotifImage = ViewBindings.findChildViewById(rootView, id);
      if (switchNotifImage == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // Last required lookup; passing it means every local is non-null and the constructor can be
      // called.
      id = R.id.textMonthYear;
      TextView textMonthYear = ViewBindings.findChildViewById(rootView, id);
      if (textMonthYear == null) {
        break missingId;
      }

      // The cast of rootView happens only here, after all lookups, so a root of the wrong type
      // still goes through every search before failing.
      return new ActivityMainBinding((CoordinatorLayout) rootView, backgroundScrim, btnAdd,
          btnExport, btnFilter, btnHelpGuide, btnImport, btnPickBackground, btnRemoveBackground,
          btnVoiceAdd, calendarContainer, calendarContent, calendarDayNames, calendarDaysGrid,
          chipGroupFilter, chipGroupSnooze, chipGroupTheme, chipGroupTrash, chipSnooze10Min,
          chipSnooze1Hour, chipSnooze2Hours, chipSnooze30Min, chipThemeDark, chipThemeLight,
          chipThemeSystem, chipTrash1Day, chipTrash30Days, chipTrash3Days, chipTrash7Days,
          chipTrashOff, contentContainer, emptyView, etSearch, ivBackground, labelMonthNotes,
          monthNotesList, recyclerView, searchLayout, settingsContainer, switchBiometric,
          switchNotifImage, tabLayout, textMonthYear);
    }
    // Turns the numeric id into its full resource name in package:id/name form; a missing btnAdd
    // gives the message "Missing required view with ID: " followed by package:id/btnAdd.
    String missingId = rootView.getResources().getResourceName(id);
    // bind signals a missing view only through this exception and never returns null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
