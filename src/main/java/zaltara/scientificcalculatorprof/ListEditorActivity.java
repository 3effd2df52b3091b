/*
 * Runs a list-editing screen: a Spreadsheet of numeric columns edited through a Keypad, plus a
 * settings drawer, a title drop-down that switches screens, and a dialog for recoloring keypad
 * keys. The keypad, spreadsheet, close bar, settings menu and dialogs call back into this activity
 * through listener interfaces, and it forwards their events to the spreadsheet, keypad and theme
 * singletons. tableExpanded and colorEditMode are the shared state. slideAnimator resizes the
 * spreadsheet between its two heights, fadeAnimator fades the color dialog, and both end by
 * rebuilding the focus order. Generated columns are computed on a StatsTask worker thread that
 * posts its result back to the UI thread. onPause stores values, themes and line widths, and
 * onCreate reads them back.
 */
package zaltara.scientificcalculatorprof;

import GeneralPackage.CloseBar;
import GeneralPackage.LayoutUtils;
import GeneralPackage.Localizer;
import GeneralPackage.Preferences;
import GeneralPackage.SavedState;
import GeneralPackage.SimpleTextView;
import GeneralPackage.Spreadsheet;
import GeneralPackage.ThemeSettings;

import KeypadPackage.KeyButton;
import KeypadPackage.Keypad;
import KeypadPackage.KeypadTheme;
import KeypadPackage.RepeatKeyButton;

import SettingsPackage.CopyPasteButtonColors;
import SettingsPackage.Settings;
import SettingsPackage.SettingsButtonColor;
import SettingsPackage.SettingsItem;
import SettingsPackage.TitleView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import dialogs.CancelDialogFragment;
import dialogs.ListColumnFragment;
import dialogs.ListPopupFragment;
import dialogs.LoadListFragment;
import dialogs.SaveListFragment;
import dialogs.YesNoFragment;

import helpers.CancellableThread;
import helpers.Distributions;
import helpers.Feedback;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;

/**
 * Implements every callback interface itself, so onCreate and each dialog it opens register this
 * activity directly as the listener.
 */
public class ListEditorActivity extends BaseActivity
        implements Keypad.KeypadListener, Spreadsheet.SpreadsheetListener, CloseBar.CloseBarListener,
        SettingsItem.SettingsListener, CopyPasteButtonColors.ButtonColorsListener,
        ListColumnFragment.ListColumnListener, LoadListFragment.LoadListListener,
        SaveListFragment.SaveListListener, ListPopupFragment.ListPopupListener,
        CancelDialogFragment.CancelListener {
    public Spreadsheet spreadsheet;
    public Keypad keypad;
    public FrameLayout topLevel;
    public LinearLayout keypadHolder;
    public CloseBar closeBar;
    /**
     * Set by expandTable and cleared by collapseTable. While true, spreadsheetTargetHeight leaves
     * room for keypadHolder, keypad keys and the close bar take focus, and positionColorDialog
     * adds no keypad margin.
     */
    public boolean tableExpanded = false;
    public ValueAnimator slideAnimator;
    public CopyPasteButtonColors copyButtons;
    public CopyPasteButtonColors pasteButtons;
    public LinearLayout dropDownMenu;
    /**
     * While true, key presses choose a key to recolor instead of editing cells. Every change is
     * mirrored into keypad.colorEditMode, and the mode is switched off before the table collapses.
     */
    public boolean colorEditMode = false;
    public Settings settingsMenu;
    public SettingsButtonColor buttonColorBox;
    public SettingsButtonColor buttonTextColorBox;
    public Preferences appSettings;
    public ThemeSettings themeManager;
    public KeypadTheme keypadTheme;
    public boolean dropDownShown = false;
    ValueAnimator fadeAnimator = new ValueAnimator();
    /**
     * Current alpha of buttonColorDialog, written on every fade frame. animateColorDialog starts
     * each new fade from it, so a fade reversed halfway continues from its current alpha.
     */
    float fadeAlpha = 0f;
    DrawerLayout drawerLayout;
    ViewGroup settingsDrawer;
    Localizer languageManager;
    LinearLayout buttonColorDialog;
    /**
     * Set by onCreate and resizeColorDialog. animateColorDialog repositions the dialog once and
     * then clears it.
     */
    boolean needsLayout;
    /**
     * Latest worker started by onStatsRequested. Earlier workers are only flagged as cancelled and
     * stop on their own.
     */
    StatsTask calcTask;
    /**
     * Written by the worker in StatsTask.run and by the UI thread, hence volatile. The delayed
     * runnable and onPostResume show the progress dialog only while it is true.
     */
    volatile boolean calculating;
    CancelDialogFragment progressDialog;
    /**
     * Set when the delayed progress dialog is held back. onPostResume shows the dialog and clears
     * the flag.
     */
    boolean cancelPending;
    View settingsButton;
    SimpleTextView appTitle;

    public void hideDropDown() {
        dropDownShown = false;
        dropDownMenu.setVisibility(View.GONE);
    }

    public void showDropDown() {
        dropDownShown = true;
        // Places the menu directly under the title (action-bar top plus title top plus title
        // height, e.g. 0 + 12 + 48 = 60 px) and aligns it with the title's left edge.
        dropDownMenu.setY(findViewById(R.id.action_bar).getY() +
                          findViewById(R.id.appTitile).getY() + findViewById(R.id.appTitile).getHeight());
        dropDownMenu.setX(findViewById(R.id.appTitile).getX());
        dropDownMenu.setVisibility(View.VISIBLE);
        findViewById(R.id.goCalc).requestFocus();
    }

    // Opens the settings drawer
    public void settingsPress(View v) {
        Feedback.buttonFeedback();
        drawerLayout.G(settingsDrawer);
    }

    /**
     * Only resetColors opens the yes/no dialog. Its yesNoCode 0 is the code onPreferenceChanged
     * checks before restoring default colors. Every id, resetColors included, is still passed on
     * to handleSettingClick.
     */
    @Override
    public void onSettingClicked(int idGroup, int id) {
        if (id == R.id.resetColors) {
            YesNoFragment confirmOKFragment = new YesNoFragment();
            Bundle args = new Bundle();
            args.putInt("textInt", R.string.reset_yes_no);
            args.putInt("yesNoCode", 0);
            confirmOKFragment.C1(args);
            confirmOKFragment.setCallback(this);
            confirmOKFragment.V1(F0(), "tagynfrag");
        }
        handleSettingClick(id);
    }

    /**
     * Puts the dialog's bottom at the spreadsheet's bottom when expanded, and keypadHolder's
     * height above it when collapsed, then centers it horizontally. Example: spreadsheet y 150,
     * height 950, dialog height 400, expanded gives y = 150 + 950 - 400 = 700. A topLevel width of
     * 1080 and dialog width of 900 give x = 90.
     */
    public void positionColorDialog() {
        int bottomMargin = tableExpanded ? 0 : keypadHolder.getHeight();
        buttonColorDialog.setY(spreadsheet.getY() + spreadsheet.getHeight() -
                               buttonColorDialog.getHeight() - bottomMargin);
        buttonColorDialog.setX(0.5f * (topLevel.getWidth() - buttonColorDialog.getWidth()));
        buttonColorDialog.requestLayout();
    }

    /**
     * Only the width changes: available height minus 1.9 box strokes, divided by 0.58125, capped
     * at topLevel's width. Example: collapsed, spreadsheet 1650, keypad 700, stroke 4 gives (950 -
     * 7.6) / 0.58125 ≈ 1621, so a 1080-wide screen uses 1080.
     */
    public void resizeColorDialog() {
        int bottomMargin = tableExpanded ? 0 : keypadHolder.getHeight();
        float targetHeightFloat = spreadsheet.getHeight() - bottomMargin;

        // The new width exists only after layout, so this listener repositions the dialog once and
        // then removes itself. needsLayout also makes the next animateColorDialog reposition.
        buttonColorDialog.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                                       int oldRight, int oldBottom) {
                view.removeOnLayoutChangeListener(this);
                positionColorDialog();
            }
        });

        ViewGroup.LayoutParams params = buttonColorDialog.getLayoutParams();
        int targetWidth = topLevel.getWidth();
        int targetHeight = (int) ((double) (targetHeightFloat - getResources().getDimensionPixelSize(R.dimen.box_stroke) *
                                                                1.9f) / 0.58125);
        params.width = Math.min(targetWidth, targetHeight);
        buttonColorDialog.requestLayout();
        needsLayout = true;
    }

    /**
     * Rebuilds focus links for the current state and runs at the end of every slide and fade. When
     * expanded, the keys and close bar become focusable, and the bottom-right key forwards to the
     * settings button, closing the cycle.
     */
    public void updateFocusOrder() {
        if (tableExpanded) {
            closeBar.setFocusable(true);
            keypad.setKeysFocusable(true);
            keypad.keys[keypad.rows - 1][keypad.columns - 1].setNextFocusForwardId(settingsButton.getId());

            // In color edit mode the spreadsheet leaves the chain. Focus goes from the title to
            // buttonColorBox, then buttonTextColorBox, then copyButtons, and pasteButtons forwards
            // to the close bar. Up and down links join the two boxes to the settings button and
            // the title.
            if (colorEditMode) {
                spreadsheet.setFocusable(false);
                appTitle.setNextFocusForwardId(buttonColorBox.getId());
                spreadsheet.setNextFocusForwardId(spreadsheet.getId());
                pasteButtons.setNextFocusForwardId(closeBar.getId());

                buttonColorBox.setNextFocusForwardId(buttonTextColorBox.getId());
                buttonColorBox.setNextFocusUpId(settingsButton.getId());
                buttonTextColorBox.setNextFocusForwardId(copyButtons.getId());
                buttonTextColorBox.setNextFocusUpId(appTitle.getId());

                settingsButton.setNextFocusDownId(buttonColorBox.getId());
                appTitle.setNextFocusDownId(buttonTextColorBox.getId());
            } else {
                spreadsheet.setFocusable(true);
                appTitle.setNextFocusForwardId(spreadsheet.getId());
                spreadsheet.setNextFocusForwardId(closeBar.getId());

                settingsButton.setNextFocusDownId(spreadsheet.getId());
                appTitle.setNextFocusDownId(spreadsheet.getId());
            }
        } else {
            // Keys are not focusable when collapsed, so the last key forwards to itself, and the
            // spreadsheet forwards to the settings button instead of the close bar.
            keypad.keys[keypad.rows - 1][keypad.columns - 1].setNextFocusForwardId(
                    keypad.keys[keypad.rows - 1][keypad.columns - 1].getId());
            spreadsheet.setFocusable(true);
            keypad.setKeysFocusable(false);
            closeBar.setFocusable(false);
            appTitle.setNextFocusForwardId(spreadsheet.getId());
            spreadsheet.setNextFocusForwardId(settingsButton.getId());
        }
    }

    /**
     * Example: topLevel 1800, spreadsheet y 150, keypadHolder 700 gives 950 when expanded and 1650
     * when collapsed. The y value is truncated to int before subtracting.
     */
    public int spreadsheetTargetHeight() {
        if (tableExpanded) {
            return topLevel.getHeight() - (int) spreadsheet.getY() - keypadHolder.getHeight();
        } else {
            return topLevel.getHeight() - (int) spreadsheet.getY();
        }
    }

    // Resize spreadsheet to holder.
    @Override
    public void expandTable() {
        // The flag flips before spreadsheetTargetHeight is read, so the slide targets the expanded
        // height. Repeat calls while expanded do nothing.
        if (!tableExpanded) {
            tableExpanded = true;
            slideAnimator.setIntValues(spreadsheet.getHeight(), spreadsheetTargetHeight());
            slideAnimator.start();
        }
    }

    // Resize spreadsheet to fill screen.
    @Override
    public void collapseTable() {
        if (tableExpanded) {
            // Color edit mode is ended first (its switch, the keypad flag and a fade-out), so the
            // mode never outlasts an expanded table.
            if (colorEditMode) {
                settingsMenu.getSetting(R.id.button_colors_on).setIsOn(false);
                colorEditMode = false;
                keypad.colorEditMode = false;
                keypad.invalidate();
                animateColorDialog();
            }

            tableExpanded = false;
            slideAnimator.setIntValues(spreadsheet.getHeight(), spreadsheetTargetHeight());
            // The spreadsheet is told the keypad is hidden before the slide starts, whereas
            // onKeypadShown waits for an expand slide to finish.
            spreadsheet.onKeypadHidden();
            slideAnimator.start();
        }
    }

    @Override
    public void onDrawerToggled(boolean lock) {
        // lock chooses between LOCK_MODE_LOCKED_OPEN and LOCK_MODE_UNLOCKED for the settings
        // drawer only.
        drawerLayout.O(lock ? DrawerLayout.LOCK_MODE_LOCKED_OPEN : DrawerLayout.LOCK_MODE_UNLOCKED, settingsDrawer);
    }

    @Override
    public void onSettingSelected(int idGroup, int id, int selected, String selectedText) {
        // A language change re-translates both the screen's views and the settings menu.
        if (id == R.id.language) {
            appSettings.language = selected;
            languageManager.setLanguage(this, selected);

            languageManager.translateViews(this);
            languageManager.translateSettings(this);
        } else if (id == R.id.decimalMarker) {
            appSettings.decimalMarker = selected;

            if (selected == 0) {
                keypad.getKey(10).setText(String.valueOf('\u00b7'));
                settingsMenu.getSetting(R.id.thouSepType).setOptions(
                        new String[]{languageManager.getString(R.string.space), languageManager.getString(R.string.comma)},
                        appSettings.thousandsSeparatorType);

            } else {
                keypad.getKey(10).setText(String.valueOf('\u1808'));
                settingsMenu.getSetting(R.id.thouSepType).setOptions(
                        new String[]{languageManager.getString(R.string.space), languageManager.getString(R.string.point)},
                        appSettings.thousandsSeparatorType);
            }

            // Every formatting change runs the same three steps: number format, then layout, then
            // redraw.
            spreadsheet.updateNumberFormat();
            spreadsheet.updateLayout();
            spreadsheet.invalidate();
        } else if (id == R.id.thouSepType) {
            appSettings.thousandsSeparatorType = selected;

            spreadsheet.updateNumberFormat();
            spreadsheet.updateLayout();
            spreadsheet.invalidate();
        } else if (id == R.id.colorScheme) {
            appSettings.colorScheme = selected;

            // The current colors are committed before being read back, so the load that follows
            // sees exactly what was just written. apply and updateColors then repaint.
            SharedPreferences.Editor colorEditor = appSettings.edit(this);
            keypadTheme.save(colorEditor);
            themeManager.save(colorEditor);
            colorEditor.commit();

            SharedPreferences loadedColors = appSettings.getPreferences(this);
            themeManager.load(loadedColors, this);
            keypadTheme.load(loadedColors, this);

            themeManager.apply(this);
            keypad.updateColors();
        } else if (id == R.id.customNumber) {
            // Selection 0 leaves color edit mode and hides the custom color rows, and 1 shows
            // them. Other values change neither, but the save and reload below still run.
            if (selected == 0) {
                colorEditMode = false;
                keypad.colorEditMode = false;
                settingsMenu.getSetting(R.id.button_colors_on).setIsOn(false);
                keypad.invalidate();

                animateColorDialog();

                settingsMenu.hideCustomColors();
            }

            if (selected == 1) {
                settingsMenu.showCustomColors();
            }

            // save runs while Preferences.customNumber still holds the old value, and both loads
            // run after it is changed.
            SharedPreferences.Editor editor = appSettings.edit(this);
            keypadTheme.save(editor);
            themeManager.save(editor);
            editor.commit();

            Preferences.customNumber = selected;
            SharedPreferences loadedColors = appSettings.getPreferences(this);
            keypadTheme.load(loadedColors, this);
            themeManager.load(loadedColors, this);

            keypad.updateColors();
            themeManager.apply(this);
        }
    }

    @Override
    public void onSettingSlid(int idGroup, int id, float slid) {
    }

    @Override
    public void onSettingOther(int idGroup, int id, int selected) {
    }

    /**
     * Type 0 recolors only the paste buttons. Any other type applies the background and text
     * colors to the selected key, both color boxes and the copy buttons. onCreate gives
     * copyButtons type 0 and pasteButtons type 1.
     */
    @Override
    public void onButtonColorsChanged(int colorType, int background, int value) {
        if (colorType == 0) {
            pasteButtons.setColors(background, value);
        } else {
            keypad.setKeyColor(appSettings.selectedButton, background);
            keypad.setKeyTextColor(appSettings.selectedButton, value);
            buttonColorBox.setValueColor(background);
            buttonTextColorBox.setValueColor(value);
            copyButtons.setColors(background, value);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list_editor;
    }

    @Override
    public void onColorPicked(int idGroup, int id, int color) {
        // Ignored entirely while Preferences.customNumber is 0. A key color pick also refreshes
        // copyButtons with the key's other color. Unknown ids return before apply and invalidate.
        if (Preferences.customNumber != 0) {
            if (id == R.id.themeColor) {
                themeManager.themeColor = color;
            } else if (id == R.id.themeTextColor) {
                themeManager.themeTextColor = color;
            } else if (id == R.id.backgroundColor) {
                themeManager.backgroundColor = color;
            } else if (id == R.id.textColor) {
                themeManager.textColor = color;
            } else if (id == R.id.linesColor) {
                themeManager.linesColor = color;
            } else if (id == R.id.borderColor) {
                themeManager.borderColor = color;
            } else if (id == R.id.borderTextColor) {
                themeManager.borderTextColor = color;
            } else if (id == R.id.buttonColorBox) {
                keypad.setKeyColor(appSettings.selectedButton, color);
                copyButtons.setColors(color, keypad.getKeyTextColor(appSettings.selectedButton));
            } else if (id == R.id.buttonTextColorBox) {
                keypad.setKeyTextColor(appSettings.selectedButton, color);
                copyButtons.setColors(keypad.getKeyColor(appSettings.selectedButton), color);
            } else {
                return;
            }

            themeManager.apply(this);
            keypad.invalidate();
        }
    }

    @Override
    public void onSettingToggled(int idGroup, int id, boolean toggled) {
        if (id == R.id.hideStatusBar) {
            appSettings.hideStatusBar = toggled;
            applyStatusBarVisibility();
            // The new size is known only after the next layout pass, so a one-shot listener
            // resizes the color dialog and sets the spreadsheet to its new target height at that
            // point.
            topLevel.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    topLevel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    resizeColorDialog();
                    spreadsheet.getLayoutParams().height = spreadsheetTargetHeight();
                    spreadsheet.requestLayout();
                }
            });
        } else if (id == R.id.hideNavigationBar) {
            appSettings.hideNavigationBar = toggled;
            applyNavigationBarVisibility();
            topLevel.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    topLevel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    resizeColorDialog();
                    spreadsheet.getLayoutParams().height = spreadsheetTargetHeight();
                    spreadsheet.requestLayout();
                }
            });
        } else if (id == R.id.keepPhoneOn) {
            appSettings.keepPhoneOn = toggled;
            Window window = getWindow();

            if (toggled) {
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        } else if (id == R.id.thouSep) {
            appSettings.thousandsSeparator = toggled;
            settingsMenu.getSetting(R.id.thouSepType).setVisibility(toggled ? View.VISIBLE : View.GONE);

            spreadsheet.updateNumberFormat();
            spreadsheet.updateLayout();
            spreadsheet.invalidate();
        } else if (id == R.id.button_colors_on) {
            // Turning the mode on also expands the table. Turning it off leaves the table at its
            // current size.
            colorEditMode = toggled;
            keypad.colorEditMode = toggled;
            keypad.invalidate();
            boolean enabled = colorEditMode;

            animateColorDialog();

            if (enabled) {
                expandTable();
            }
        }
    }

    @Override
    public void onKeyPressed(KeyButton pressed) {
        Feedback.buttonFeedback();

        // In color edit mode the pressed key becomes the selected key: its colors fill both boxes
        // and the copy buttons, and keypad.selectedKey is updated for drawing. No cell is edited.
        if (colorEditMode) {
            appSettings.selectedButton = pressed.index;
            buttonColorBox.setValueColor(keypad.getKeyColor(pressed.index));
            buttonTextColorBox.setValueColor(keypad.getKeyTextColor(appSettings.selectedButton));
            copyButtons.setColors(keypad.getKeyColor(appSettings.selectedButton),
                    keypad.getKeyTextColor(appSettings.selectedButton));
            keypad.selectedKey = keypad.getKey(appSettings.selectedButton);
            keypad.invalidate();
        } else {
            // Keys 0 to 9 enter their own labels. Key 10 enters '.' for decimalMarker 0 and ','
            // otherwise, and keys 12 to 19 edit, move or copy. Any other index does nothing.
            switch (pressed.index) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                spreadsheet.input(pressed.label);
                break;
            case 10:
                spreadsheet.input(appSettings.decimalMarker == 0 ? "." : ",");
                break;
            case 11:
                spreadsheet.input(String.valueOf('\ue86d'));
                break;
            case 12:
                spreadsheet.backspace();
                break;
            case 13:
                spreadsheet.moveDown();
                break;
            case 14:
                spreadsheet.moveUp();
                break;
            case 15:
                spreadsheet.input("-");
                break;
            case 16:
                spreadsheet.moveLeft();
                break;
            case 17:
                spreadsheet.moveRight();
                break;
            case 18:
                spreadsheet.paste();
                break;
            case 19:
                spreadsheet.copy();
                break;
            }
        }
    }

    @Override
    public void onStatsRequested(int columnType, double double1, double double2, int segmentType, int numToGen,
                                 int rows) {

        // A running task is only flagged. Arguments reach the StatsTask constructor by position,
        // so segmentType becomes its rowCount, numToGen its sampleCount and rows its targetColumn.
        if (calcTask != null) {
            calcTask.cancelled = true;
        }

        calcTask = new StatsTask(columnType, double1, double2, segmentType, numToGen, rows);
        calculating = true;
        calcTask.start();
        progressDialog = new CancelDialogFragment();
        Bundle args = new Bundle();
        args.putInt("textInt", R.string.pop_calculating);
        args.putInt("cancelCode", 14539);
        progressDialog.C1(args);
        progressDialog.setCallback(this);

        // Show the progress dialog only if the calculation takes longer than 100 ms
        spreadsheet.postDelayed(new Runnable() {
            public void run() {
                // If the F0().e() check is true at the 100 ms mark, showing is deferred to
                // onPostResume through cancelPending. If the task already finished, the unshown
                // dialog is dropped.
                if (calculating) {
                    if (F0().e()) {
                        cancelPending = true;
                    } else {
                        progressDialog.V1(F0(), "cancelfrag");
                    }
                } else {
                    progressDialog = null;
                }
            }
        }, 100L);
    }

    @Override
    public void onDialogCancelled(int idCode) {
        // Only 14539 (the code onStatsRequested gives the progress dialog) cancels. calculating is
        // cleared here because a cancelled task returns without clearing it.
        if (idCode == 14539) {
            if (calcTask != null) {
                calcTask.cancelled = true;
                calculating = false;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Each press undoes one level, in this order: open drawer, color edit mode, expanded
        // table, drop-down. Only when none of these applies does the default back handling run.
        if (drawerLayout.A(settingsDrawer)) {
            drawerLayout.d(settingsDrawer);
        } else if (colorEditMode) {
            settingsMenu.getSetting(R.id.button_colors_on).setIsOn(false);
            colorEditMode = false;

            keypad.colorEditMode = false;
            keypad.invalidate();
            animateColorDialog();
        } else if (tableExpanded) {
            collapseTable();
        } else if (dropDownShown) {
            hideDropDown();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onColumnOptionsRequested(int columnNum) {
        ListColumnFragment optionsFragment = new ListColumnFragment();
        Bundle columnInfo = new Bundle();
        columnInfo.putInt("listNum", columnNum);
        optionsFragment.C1(columnInfo);
        optionsFragment.setListener(this);
        optionsFragment.V1(F0(), "listcolfrag");
    }

    @Override
    public void onListActionSelected(int selection, int listNum) {
        androidx.fragment.app.c_2 frag = null;
        String tag = null;

        // Selection 0 clears the list at once. Selections 1, 2 and 3 open the popup, save and load
        // dialogs, each given listNum and this as listener. Any other value does nothing, because
        // frag stays null.
        switch (selection) {
        case 1: {
            ListPopupFragment popFrag = new ListPopupFragment();
            frag = popFrag;
            popFrag.setListener(this);
            Bundle listNumBundle = new Bundle();
            listNumBundle.putInt("listNum", listNum);
            popFrag.C1(listNumBundle);
            tag = "popListFrag";
            break;
        }
        case 2: {
            SaveListFragment saveFrag = new SaveListFragment();
            frag = saveFrag;
            saveFrag.setListener(this);
            Bundle listNumBundle = new Bundle();
            listNumBundle.putInt("listNum", listNum);
            saveFrag.C1(listNumBundle);
            tag = "savelistfrag";
            break;
        }
        case 3: {
            LoadListFragment loadFrag = new LoadListFragment();
            frag = loadFrag;
            loadFrag.setListener(this);
            Bundle listNumBundle = new Bundle();
            listNumBundle.putInt("listNum", listNum);
            loadFrag.C1(listNumBundle);
            tag = "loadlistfrag";
            break;
        }
        case 0:
            spreadsheet.clearList(listNum);
            break;
        }

        if (frag != null) {
            frag.V1(F0(), tag);
        }
    }

    @Override
    public void onFileExported(int listNum, File destination) {
        // Writes one BigDecimal.toString per line, which may use exponent form such as 1E+3;
        // onFileLoaded's parser accepts that form. PrintWriter does not throw on write errors, so
        // checkError after close turns them into an IOException. Every failure ends in a long
        // Toast showing the exception text. An empty list gives an empty file.
        try {
            BigDecimal[] theList = spreadsheet.getList(listNum);
            PrintWriter out = new PrintWriter(destination);

            for (int i = 0; i < theList.length; i++) {
                out.println(theList[i].toString());
            }

            out.flush();
            out.close();

            if (out.checkError()) {
                throw new java.io.IOException(destination.getPath());
            }
        } catch (Exception e) {
            android.widget.Toast.makeText(this, e.toString(), android.widget.Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFileLoaded(int listNum, File source) {
        // Reads one number per line and replaces every comma with a point, so "1,5" loads as 1.5,
        // while "1,000.5" becomes "1.000.5" and fails. An unreadable file or any unparsable line
        // (a blank one included) throws before setList, leaving the column unchanged with nothing
        // reported.
        try {
            BufferedReader in = new BufferedReader(new FileReader(source));
            ArrayList<BigDecimal> decimals = new ArrayList<>();
            String line;

            try {
            while ((line = in.readLine()) != null) {
                line = line.replace(',', '.');
                decimals.add(new BigDecimal(line));
            }
            } finally {
                in.close();
            }
            BigDecimal[] newList = new BigDecimal[decimals.size()];
            decimals.toArray(newList);
            spreadsheet.setList(newList, listNum);
        } catch (Exception e) {
        }
    }

    @Override
    public void onPreferenceChanged(boolean preference, int code) {
        super.onPreferenceChanged(preference, code);
        // Code 0 answered yes is the resetColors confirmation. Defaults are loaded and applied for
        // both theme and keypad, then committed so later loads keep them.
        if (code == 0 && preference) {
            themeManager.loadDefaults(this);
            themeManager.apply(this);
            keypadTheme.loadDefaults(this);
            keypad.updateColors();

            SharedPreferences.Editor editor = appSettings.edit(this);
            keypadTheme.save(editor);
            themeManager.save(editor);
            editor.commit();
        }
    }

    // Enlarges the touch areas of the settings button and the title
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // While the drop-down is open, a touch outside it closes the menu and returns false
        // without dispatching the event. Otherwise the settings button's area grows to 1.4 times
        // its width and height, measured from x 0 rather than its left edge, and touches in that
        // area are moved to its center. Example: a 100x100 button at (0, 50) catches (120, 180)
        // and receives it at (50, 100).
        if (dropDownShown && LayoutUtils.touchedOutside(dropDownMenu, e)) {
            hideDropDown();
            return false;
        } else {
            int[] coordinates = new int[2];
            settingsButton.getLocationInWindow(coordinates);
            float width = settingsButton.getWidth();
            float height = settingsButton.getHeight();
            float enlargedRight = coordinates[0] + 1.4f * width, enlargedTop = coordinates[1],
                    enlargedBottom = coordinates[1] + 1.4f * height;
            float eX = e.getX(), eY = e.getY();

            if (eX > 0 && eX < enlargedRight && eY > enlargedTop && eY < enlargedBottom) {
                e.setLocation(coordinates[0] + width * 0.5f, coordinates[1] + height * 0.5f);
            }

            // The title's area grows only downward, to 1.4 times its height, and only while the
            // drop-down is closed. Both tests use the original coordinates, so a touch inside both
            // areas ends at the title's center.
            if (!dropDownShown) {
                appTitle.getLocationInWindow(coordinates);
                width = appTitle.getWidth();
                height = appTitle.getHeight();
                float enlargedLeft = coordinates[0], enlargedRight2 = coordinates[0] + width,
                        enlargedTop2 = coordinates[1], enlargedBottom2 = coordinates[1] + 1.4f * height;

                if (eX > enlargedLeft && eX < enlargedRight2 && eY > enlargedTop2 && eY < enlargedBottom2) {
                    e.setLocation(coordinates[0] + width * 0.5f, coordinates[1] + height * 0.5f);
                }
            }

            return super.dispatchTouchEvent(e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Before API 19 the navigation-bar option is hidden and its preference forced off.
        if (Build.VERSION.SDK_INT < 19) {
            findViewById(R.id.hideNavigationBar).setVisibility(View.GONE);
            Preferences.getInstance().hideNavigationBar = false;
        }

        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        Typeface mainFont = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");

        settingsButton = findViewById(R.id.settings_button);

        appTitle = (SimpleTextView) findViewById(R.id.appTitile);
        appTitle.setTypeface(mainFont);
        appTitle.setOnClickListener(new DropDownClickListener());

        SimpleTextView tempButton = (SimpleTextView) findViewById(R.id.goGraph);
        tempButton.setTypeface(mainFont);
        tempButton.setOnClickListener(new NavigationClickListener());

        tempButton = (SimpleTextView) findViewById(R.id.goGraph3D);
        tempButton.setTypeface(mainFont);
        tempButton.setOnClickListener(new NavigationClickListener());

        tempButton = (SimpleTextView) findViewById(R.id.goGraphFZ);
        tempButton.setTypeface(mainFont);
        tempButton.setOnClickListener(new NavigationClickListener());

        tempButton = (SimpleTextView) findViewById(R.id.goCalc);
        tempButton.setTypeface(mainFont);
        tempButton.setOnClickListener(new NavigationClickListener());

        tempButton = (SimpleTextView) findViewById(R.id.goTable);
        tempButton.setTypeface(mainFont);
        tempButton.setOnClickListener(new NavigationClickListener());

        TitleView settingsTitle = (TitleView) findViewById(R.id.settingsTitle);
        settingsTitle.setFont(mainFont);

        dropDownMenu = (LinearLayout) findViewById(R.id.dropDownMenu);
        dropDownMenu.setVisibility(View.GONE);

        appSettings = Preferences.getInstance();
        themeManager = ThemeSettings.getInstance();
        keypadTheme = KeypadTheme.getInstance();

        needsLayout = true;

        // Defaults load first, then the stored preferences. Keypad colors must be loaded before
        // the copy/paste buttons and color boxes read them further down.
        themeManager.loadDefaults(this);
        themeManager.load(appSettings.getPreferences(this), this);
        keypadTheme.loadDefaults(this);
        keypadTheme.load(appSettings.getPreferences(this), this);

        settingsMenu = (Settings) findViewById(R.id.menuTop);
        settingsMenu.setup(this);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_top_level);
        // The overrides request focus on the language setting when c runs outside touch mode, and
        // collapse every settings group when d runs for the settings drawer.
        drawerLayout.a(new DrawerLayout.g_2() {
            @Override
            public void c(View drawerView) {
                super.c(drawerView);

                if (drawerLayout.isInTouchMode() == false) {
                    findViewById(R.id.language).requestFocus();
                }
            }

            @Override
            public void d(View drawerView) {
                super.d(drawerView);

                if (drawerView.getId() == R.id.settingsDrawer) {
                    settingsMenu.collapseAll();
                }
            }
        });

        settingsDrawer = (ViewGroup) findViewById(R.id.settingsDrawer);

        languageManager = Localizer.getInstance();
        languageManager.setLanguage(this, appSettings.language);

        spreadsheet = (Spreadsheet) findViewById(R.id.spread_sheet);
        spreadsheet.setSpreadsheetListener(this);
        keypad = (Keypad) findViewById(R.id.keypad);
        keypad.setKeypadListener(this);

        topLevel = (FrameLayout) findViewById(R.id.top_level);
        keypadHolder = (LinearLayout) findViewById(R.id.keypad_holder);
        closeBar = (CloseBar) findViewById(R.id.close_bar);
        closeBar.setCloseBarListener(this);
        slideAnimator = new ValueAnimator();
        // Each frame writes the animated value as the spreadsheet's height. When a slide ends,
        // onKeypadShown runs only after an expand, and the focus order is rebuilt either way.
        slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator value) {
                spreadsheet.getLayoutParams().height = (int) value.getAnimatedValue();
                spreadsheet.requestLayout();
            }
        });

        slideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (tableExpanded) {
                    spreadsheet.onKeypadShown();
                }

                updateFocusOrder();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        slideAnimator.setDuration(200);

        copyButtons = (CopyPasteButtonColors) findViewById(R.id.copyButtons);
        pasteButtons = (CopyPasteButtonColors) findViewById(R.id.pasteButtons);
        copyButtons.setType(0);
        pasteButtons.setType(1);
        copyButtons.setColors(keypad.getKeyColor(appSettings.selectedButton),
                keypad.getKeyTextColor(appSettings.selectedButton));
        pasteButtons.setColors(keypad.getKeyColor(appSettings.selectedButton),
                keypad.getKeyTextColor(appSettings.selectedButton));
        keypad.selectedKey = keypad.getKey(appSettings.selectedButton);
        copyButtons.setListener(this);
        pasteButtons.setListener(this);

        buttonColorDialog = (LinearLayout) findViewById(R.id.dialogButtonColor);
        // The dialog starts transparent and, because colorEditMode is still false here, invisible.
        // animateColorDialog makes it visible before fading in.
        buttonColorDialog.setAlpha(0f);
        buttonColorBox = (SettingsButtonColor) findViewById(R.id.buttonColorBox);
        buttonTextColorBox = (SettingsButtonColor) findViewById(R.id.buttonTextColorBox);

        keypad.updateColors();
        themeManager.apply(this);
        languageManager.translateViews(this);
        languageManager.translateSettings(this);

        if (!colorEditMode) {
            buttonColorDialog.setVisibility(View.INVISIBLE);
        }

        buttonColorBox.setValueColor(keypad.getKeyColor(appSettings.selectedButton));
        buttonTextColorBox.setValueColor(keypad.getKeyTextColor(appSettings.selectedButton));
        buttonColorBox.listener = this;
        buttonTextColorBox.listener = this;

        fadeAnimator.setDuration(200);
        fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator value) {
                fadeAlpha = (float) value.getAnimatedValue();
                buttonColorDialog.setAlpha(fadeAlpha);
            }
        });

        // Hides the dialog when a fade ends, but only if the mode is off at that moment, so a
        // fade-out cut short by a new fade-in leaves it visible.
        fadeAnimator.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator a) {
                if (!colorEditMode) {
                    buttonColorDialog.setVisibility(View.INVISIBLE);
                }

                updateFocusOrder();
            }
        });

        SharedPreferences loadedColors = appSettings.getPreferences(this);
        // Ten widths are stored under lineWidth0 to lineWidth9 (the keys onPause writes),
        // defaulting to spreadsheet.defaultLineWidth.
        int[] lineWidths = new int[10];

        for (int i = 0; i < 10; i++) {
            lineWidths[i] = loadedColors.getInt("lineWidth" + i, spreadsheet.defaultLineWidth);
        }

        spreadsheet.setLineWidths(lineWidths);
        spreadsheet.setValues(SavedState.spreadsheetValues);
        // 4 marks this screen. NavigationClickListener's targets 0, 1, 2, 3 and 5 leave it out.
        appSettings.currentActivity = 4;

        if (appSettings.keepPhoneOn) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // 183 and 6152 are the code points 0x00B7 and 0x1808 that onSettingSelected also puts on
        // key 10.
        if (appSettings.decimalMarker == 0) {
            keypad.getKey(10).setText(String.valueOf((char) 183));
        } else {
            keypad.getKey(10).setText(String.valueOf((char) 6152));
        }

        // The settings button and title are linked left and right, and the title's right link
        // points to itself, so focus stops there.
        settingsButton.setNextFocusRightId(appTitle.getId());
        appTitle.setNextFocusLeftId(settingsButton.getId());
        appTitle.setNextFocusRightId(appTitle.getId());
        updateFocusOrder();

        topLevel.getViewTreeObserver().addOnGlobalLayoutListener(new ListEditorLayoutListener(this));
    }

    @Override
    protected void onDestroy() {
        // A running task is only flagged; it stops at its next per-sample check.
        if (calcTask != null) {
            calcTask.cancelled = true;
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Keys 12, 16 and 17 (backspace, left and right in onKeyPressed) are cast to
        // RepeatKeyButton so their repeating stops on pause. Values, settings, themes and the ten
        // line widths are then committed for onCreate to restore.
        super.onPause();

        ((RepeatKeyButton) keypad.getKey(12)).stopRepeating();
        ((RepeatKeyButton) keypad.getKey(16)).stopRepeating();
        ((RepeatKeyButton) keypad.getKey(17)).stopRepeating();

        SavedState.spreadsheetValues = spreadsheet.values;

        appSettings.save(this);
        SharedPreferences.Editor editor = appSettings.edit(this);
        themeManager.save(editor);
        keypadTheme.save(editor);

        for (int i = 0; i < 10; i++) {
            editor.putInt("lineWidth" + i, spreadsheet.lineWidths[i]);
        }

        editor.commit();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        // Shows a dialog deferred by onStatsRequested only while its task still runs. The flag is
        // cleared in every case.
        if (cancelPending && progressDialog != null && calculating) {
            progressDialog.V1(F0(), "cancelfrag");
        }

        cancelPending = false;
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The haptic feedback option is hidden when Feedback has no vibrator or the vibrator
        // reports none. onStop releases what this init set up.
        Feedback.init(this);

        if (Feedback.vibrator != null) {
            if (Feedback.vibrator.hasVibrator() == false) {
                settingsMenu.getSetting(R.id.hapticFeedback).setVisibility(View.GONE);
            }
        } else {
            settingsMenu.getSetting(R.id.hapticFeedback).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        Feedback.release();
    }

    /**
     * Cancels any running fade and starts a new one from fadeAlpha, toward 1 in color edit mode
     * and 0 otherwise. It repositions first when needsLayout is set, makes the dialog visible
     * before a fade-in, and leaves hiding to the fade's end listener.
     */
    public void animateColorDialog() {
        fadeAnimator.cancel();
        float alpha;

        if (needsLayout) {
            positionColorDialog();
            needsLayout = false;
        }

        if (colorEditMode) {
            alpha = 1.0f;
            buttonColorDialog.setVisibility(View.VISIBLE);
        } else {
            alpha = 0f;
        }

        fadeAnimator.setFloatValues(fadeAlpha, alpha);
        fadeAnimator.start();
    }

    /**
     * Title taps toggle the drop-down between shown and hidden.
     */
    class DropDownClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Feedback.buttonFeedback();
            if (dropDownShown) {
                hideDropDown();
            } else {
                showDropDown();
            }
        }
    }

    /**
     * Maps drop-down entries to goToActivity indices: goCalc 0, goGraph 1, goGraph3D 2, goGraphFZ
     * 3, goTable 5. Other views do nothing.
     */
    class NavigationClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Feedback.buttonFeedback();
            int id = v.getId();

            if (id == R.id.goCalc) {
                goToActivity(0);
            } else if (id == R.id.goGraph) {
                goToActivity(1);
            } else if (id == R.id.goGraph3D) {
                goToActivity(2);
            } else if (id == R.id.goGraphFZ) {
                goToActivity(3);
            } else if (id == R.id.goTable) {
                goToActivity(5);
            }
        }
    }

    // Fills a column with rows, each the mean of several generated samples
    public class StatsTask extends CancellableThread {
        /**
         * calcType picks the Distributions call in run: 0 normal, 1 uniform, 2 exponential, 3
         * poisson, 4 binomial, 5 lognormal. Any other value adds nothing, so every row is zero.
         */
        int calcType;
        double value1;
        double value2;
        int rowCount;
        int sampleCount;
        int targetColumn;

        StatsTask(int calcType, double value1, double value2, int rowCount, int sampleCount, int targetColumn) {
            this.calcType = calcType;
            this.value1 = value1;
            this.value2 = value2;
            this.rowCount = rowCount;
            this.sampleCount = sampleCount;
            this.targetColumn = targetColumn;
        }

        /**
         * Each row is the mean of sampleCount draws, built by adding draw / sampleCount. For
         * example, draws 1, 2, 3 and 6 with sampleCount 4 give 0.25 + 0.5 + 0.75 + 1.5 = 3.0. A
         * sampleCount of 0 makes every row 0, and a rowCount of 0 posts an empty list.
         */
        @Override
        public void run() {
            BigDecimal[] results = new BigDecimal[rowCount];
            // Rounds each row to 15 significant digits, so the double nearest 0.1 becomes
            // 0.100000000000000.
            MathContext oneMore = new MathContext(15);

            for (int i = 0; i < rowCount; i++) {
                double sum = 0;

                for (int j = 0; j < sampleCount; j++) {
                    switch (calcType) {
                    case 0:
                        // Case 0 passes value2 squared, so value2 = 3 sends 9.
                        sum += Distributions.normal(value1, value2 * value2) / sampleCount;
                        break;
                    case 1:
                        sum += Distributions.uniform(value1, value2) / sampleCount;
                        break;
                    case 2:
                        sum += Distributions.exponential(value1) / sampleCount;
                        break;
                    case 3:
                        sum += Distributions.poisson(value1) / sampleCount;
                        break;
                    case 4:
                        sum += Distributions.binomial(value1, value2) / sampleCount;
                        break;
                    case 5:
                        sum += Distributions.lognormal(value1, value2) / sampleCount;
                        break;
                    }

                    // Cancellation is checked after every draw, so a cancelled task stops within
                    // one sample and never posts partial results.
                    if (cancelled) {
                        return;
                    }
                }

                results[i] = new BigDecimal(sum, oneMore);
            }

            // A cancelled task leaves calculating for onDialogCancelled or the next request to
            // set. A finished task clears it before posting, so a delayed runnable that has not
            // yet run will not show the dialog.
            if (cancelled) {
                return;
            } else {
                calculating = false;
            }

            // progressDialog and the spreadsheet are touched only inside this UI-thread runnable.
            // progressDialog becomes null after the M1 call, and the results then replace
            // targetColumn.
            runOnUiThread(new Runnable() {
                public void run() {
                    if (progressDialog != null && progressDialog.o0()) {
                        progressDialog.M1();
                        progressDialog = null;
                    }

                    spreadsheet.setList(results, targetColumn);
                }
            });
        }
    }
}
