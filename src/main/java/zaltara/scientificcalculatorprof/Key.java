package zaltara.scientificcalculatorprof;

import MathObjects.MathObject;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.MotionEvent;

/**
 * Key object stores information about an individual calculator key and manages its own
 * appearance, size, and behavior.
 */

public class Key {
    // User interaction objects
    OnTouchListener listener; // On-touch listener
    /**
     * The Handler binds to the constructing thread's Looper, so keys must be created on such a
     * thread.
     */
    Handler longPressHandler = new Handler(); // Used for handling long press
    LongPressRunnable longPressRunnable = new LongPressRunnable(); // Runnable for long press hold

    // Flags
    static boolean longACPress = true; // Long press AC key
    static boolean longPressShift = true; // Long press shift keys
    boolean hasSecond = false; // Key has second function
    boolean baselineAlign = false; // Align text to baseline
    boolean isDisabled = false; // Key is disabled
    boolean changeColors = false; // Overrides disabled setting
    boolean clicking = false; // Key is clicking
    boolean disabledClicking = false; // Disabled key is clicking
    boolean isDRGKey = false; // Special key: DRG key
    boolean isEqualKey = false; // Special key: BODH key
    boolean isACKey = false; // Special key: AC key

    // General parent information
    Keyboard parent; // The parent keyboard that this key belongs to
    final int fAlpha = 100; // The alpha of a faded text
    int id; // Specific key ID
    int row; // Row position on keyboard
    int column; // Column position on keyboard
    int disabledAlpha = 100; // Alpha value for disabled text

    // Size and position
    float x; // X location
    float y; // Y location
    float width; // Width of key
    float height; // Height of key

    // Text
    float textSize; // Size of text
    float secondAsFirstTextSize; // Size of second text shown as first
    float firstAsSecondTextSize; // Size of first text shown as second
    float secondTextsize; // Size of second text
    float baseLineCentre; // Location of the center of the first text baseline
    float baseLineCentreSecond; // Location of the center of the second text baseline
    float widthD; // The width of the letter D
    float widthR; // The width of the letter R
    float widthG; // The width of the letter G
    float widthBn; // The width of the letter B for note text
    float widthOn; // The width of the letter O for note text
    float widthDn; // The width of the letter D for note text
    int textColor = 0xff000000; // Color of the text
    String text; // Main text
    String secondText; // Second text
    Paint textPaint; // Paint for the text
    Paint secondTextPaint; // Paint for the second text
    Paint firstAsSecondPaint; // Paint for the first text shown as second
    Paint secondAsFirstPaint; // Paint for the second text shown as first
    Paint faintPaint; // Dimmed paint for DRG text
    Paint secondFaintTextPaint; // Dimmed paint for BODH note text
    Rect textRect = new Rect(); // Bounds of the first text
    Rect secondTextRect = new Rect(); // Bounds of the second text
    Rect firstAsSecondRect = new Rect(); // Bounds of the first text shown as second
    Rect secondAsFirstRect = new Rect(); // Bounds of the second text shown as first

    // Rectangles
    RectF backgroundRect; // Bounds of the background rectangle

    // Key and key press background color
    int keyBackgroundColor = 0x00000000; // Background color
    Paint backgroundPaint; // Paint for the background rectangle
    Paint keyPressPaint; // Paint of a key being pressed

    Key(int id, int row, int column, String firstText, String secondText, Keyboard p) {
        // Set identifications
        this.id = id; // Identification number
        this.parent = p; // Parent keyboard
        this.row = row; // Row position in the keyboard
        this.column = column; // Column position in the keyboard

        // Set text
        text = firstText;
        this.secondText = secondText;
        if (secondText != null) {
            hasSecond = true;
        }
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        // firstText must be non-null. The size fields still hold their default here, so
        // setTextSize and setSecondTextsize recompute these bounds.
        textPaint.getTextBounds(firstText, 0, firstText.length(), textRect);
        textPaint.setStrokeWidth(Keyboard.shiftKeyOutline); // Small outline

        // Copies take color, anti-aliasing and stroke width from textPaint, so they must be made
        // after those are set.
        firstAsSecondPaint = new Paint(textPaint);
        firstAsSecondPaint.setTextSize(secondTextsize);

        faintPaint = new Paint(textPaint);
        faintPaint.setAlpha(fAlpha);

        keyPressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        keyPressPaint.setColor(CalculatorActivity.transparentSelect);

        secondTextPaint = new Paint(textPaint);
        secondTextPaint.setTextSize(secondTextsize);

        secondFaintTextPaint = new Paint(secondTextPaint);
        secondFaintTextPaint.setAlpha(fAlpha);

        secondAsFirstPaint = new Paint(textPaint);
        secondAsFirstPaint.setTextSize(textSize);

        // With no second text, secondTextRect stays empty until setSecondText is given one.
        if (hasSecond) {
            secondTextPaint.getTextBounds(secondText, 0, secondText.length(), secondTextRect);
        }

        // Set background
        backgroundPaint = new Paint();
        backgroundPaint.setColor(keyBackgroundColor);
    }

    /**
     * Sets the width, height, x location, and y location of the key during initialization.
     * @param width The desired width of the key in pixels
     * @param height The desired height of the key in pixels
     * @param x The X position of the key
     * @param y The Y position of the key
     */
    public void setSizes(float width, float height, float x, float y) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;

        // Anchored at the origin because draw translates the canvas to (x, y).
        backgroundRect = new RectF(0, 0, width, height);

        // Midpoint of ascent (negative) and descent. With ascent -40 and descent 10 this gives
        // -15, so drawing at height/2 + 15 centres the font's box rather than the glyphs.
        baseLineCentre = textPaint.ascent() * 0.5f + textPaint.descent() * 0.5f;
    }

    /**
     * Returns the key's identification number.
     * @return the id number of the key
     */
    public int getId() {
        return id;
    }

    /**
     * Gets the key's x location from the keyboardLayout view.
     * @return The x location
     */
    public float getX() {
        return x;
    }

    /**
     * Gets the key's y location from the keyboardLayout view.
     * @return The y location
     */
    public float getY() {
        return y;
    }

    /**
     * Sets the key's primary text.
     * @param text The text to set the key's primary text to
     */
    public void setText(String text) {
        this.text = text;
        // text must be non-null. baseLineCentre is left alone because it depends only on the
        // paint, not the text.
        textPaint.getTextBounds(text, 0, text.length(), textRect);
        firstAsSecondPaint.getTextBounds(text, 0, text.length(), firstAsSecondRect);
        parent.invalidate();
    }

    /**
     * Sets the key's secondary text.
     * @param secondText The text to set the key's secondary text to
     */
    public void setSecondText(String secondText) {
        this.secondText = secondText;
        // Clearing the text stops all second-text drawing; the old bounds are kept but unused.
        if (secondText == null) {
            hasSecond = false;
        }
        else {
            secondTextPaint.getTextBounds(secondText, 0, secondText.length(), secondTextRect);
            secondAsFirstPaint.getTextBounds(secondText, 0, secondText.length(), secondAsFirstRect);
            hasSecond = true;
        }
        parent.invalidate();
    }

    /**
     * Sets the key's text baseline center alignment, default is vertical centering
     * @param y Whether or not to base vertical centering from the center of the baseline
     */
    public void setBaselineAlign(boolean y) {
        baselineAlign = y;
    }

    /**
     * Gets the key's primary text.
     * @return String containing the key's primary text
     */
    public String getText() {
        return text;
    }

    /**
     * Gets the key's secondary text.
     * @return The key's secondary text, returns null if there is no secondary text
     */
    public String getSecondText() {
        return secondText;
    }

    /**
     * Sets both the primary and secondary text color as well as the color of various
     * special keys within the keyboard.
     * @param col The color to set all non disabled text to
     */
    public void setTextColor(int col) {
        textColor = col;

        textPaint.setColor(textColor);
        secondTextPaint.setColor(textColor);
        firstAsSecondPaint.setColor(textColor);
        secondAsFirstPaint.setColor(textColor);
        // setColor also replaces the alpha, so the disabled or full alpha has to be applied again
        // after it.
        if (isDisabled) {
            textPaint.setAlpha(disabledAlpha);
            secondTextPaint.setAlpha(disabledAlpha);
            firstAsSecondPaint.setAlpha(disabledAlpha);
            secondAsFirstPaint.setAlpha(disabledAlpha);
        }
        else {
            textPaint.setAlpha(255);
            secondTextPaint.setAlpha(255);
            firstAsSecondPaint.setAlpha(255);
            secondAsFirstPaint.setAlpha(255);
        }

        // The faint paints keep alpha 100 of 255 whether or not the key is disabled.
        faintPaint.setColor(textColor);
        faintPaint.setAlpha(fAlpha);

        secondFaintTextPaint.setColor(textColor);
        secondFaintTextPaint.setAlpha(fAlpha);
        parent.invalidate();
    }

    /**
     * Gets the key's text color.
     * @return The text color of the key
     */
    public int getTextColor() {
        return textColor;
    }

    /**
     * Sets the text size of the key and stores the new bounds of the text for centering purposes
     * as well as sizes for special text keys.
     * @param sz The new text size
     */
    public void setTextSize(float sz) {
        textSize = sz;
        textPaint.setTextSize(textSize);
        textPaint.getTextBounds(text, 0, text.length(), textRect);

        baseLineCentre = textPaint.ascent() * 0.5f + textPaint.descent() * 0.5f;
        // This resets the second-as-first size and baseline to the primary ones, so call
        // setSecondAsFirstTextSize after this to keep a different size.
        baseLineCentreSecond = baseLineCentre;

        secondAsFirstTextSize = sz;
        secondAsFirstPaint.setTextSize(secondAsFirstTextSize);
        if (hasSecond) {
            secondAsFirstPaint.getTextBounds(secondText, 0, secondText.length(), secondAsFirstRect);
        }

        faintPaint.setTextSize(sz);
        // Advance widths that place R after D and G after D + R on the DRG key.
        widthD = textPaint.measureText("D");
        widthR = textPaint.measureText("R");
        widthG = textPaint.measureText("G");

        parent.invalidate();
    }

    /**
     * Sets the text size of the secondary text shown as the first text and stores
     * the new bounds of the text.
     * @param sz The new secondary text shown as first text size
     */
    public void setSecondAsFirstTextSize(float sz) {
        secondAsFirstTextSize = sz;
        secondAsFirstPaint.setTextSize(secondAsFirstTextSize);
        if (hasSecond) {
            secondAsFirstPaint.getTextBounds(secondText, 0, secondText.length(), secondAsFirstRect);
        }

        baseLineCentreSecond = secondAsFirstPaint.ascent() * 0.5f + secondAsFirstPaint.descent() * 0.5f;

        parent.invalidate();
    }

    /**
     * Sets the text size of the secondary text and stores the new bounds of the text.
     * @param sz The new secondary text size
     */
    public void setSecondTextsize(float sz) {
        secondTextsize = sz;
        secondTextPaint.setTextSize(secondTextsize);
        if (hasSecond) {
            secondTextPaint.getTextBounds(secondText, 0, secondText.length(), secondTextRect);
        }

        firstAsSecondTextSize = sz;
        firstAsSecondPaint.setTextSize(firstAsSecondTextSize);
        // text must be non-null, unlike secondText.
        firstAsSecondPaint.getTextBounds(text, 0, text.length(), firstAsSecondRect);

        secondFaintTextPaint.setTextSize(sz);
        // Advance widths that place O, D and H after B on the equal key.
        widthBn = secondFaintTextPaint.measureText("B");
        widthOn = secondFaintTextPaint.measureText("O");
        widthDn = secondFaintTextPaint.measureText("D");

        parent.invalidate();
    }

    /**
     * Sets the key's background color and changes it accordingly.
     * @param col The color to set the key's background color to
     */
    public void setKeyBackgroundColor(int col) {
        keyBackgroundColor = col;
        backgroundPaint.setColor(keyBackgroundColor);
        parent.invalidate();
    }

    /**
     * Gets the key's background color.
     * @return The key's background color
     */
    public int getKeyBackgroundColor() {
        return keyBackgroundColor;
    }

    /**
     * Sets the typeface of the key.
     * @param face The typeface to be set
     */
    public void setTypeface(Typeface face) {
        // Only text bounds are refreshed here; widths and baselines update on the next size
        // setter, and no redraw is requested.
        textPaint.setTypeface(face);
        textPaint.getTextBounds(text, 0, text.length(), textRect);

        secondTextPaint.setTypeface(face);
        if (hasSecond) {
            secondTextPaint.getTextBounds(secondText, 0, secondText.length(), secondTextRect);
        }

        firstAsSecondPaint.setTypeface(face);
        firstAsSecondPaint.getTextBounds(text, 0, text.length(), firstAsSecondRect);

        secondAsFirstPaint.setTypeface(face);
        if (hasSecond) {
            secondAsFirstPaint.getTextBounds(secondText, 0, secondText.length(), secondAsFirstRect);
        }
    }

    /**
     * Creates and returns a copy of the key's paint object for duplication.
     * @return A copy of the key's paint
     */
    public Paint getPaint() {
        // A separate copy, so changes by the caller do not reach this key's drawing.
        return new Paint(textPaint);
    }

    /**
     * Disables the key so that its touches are reported as disabled clicks and
     * its text is dimmed.
     * @param set Disable the key
     */
    public void setDisabled(boolean set) {
        // The alpha change shows on the next redraw; nothing is invalidated here.
        isDisabled = set;
        if (set) {
            textPaint.setAlpha(disabledAlpha);
            secondTextPaint.setAlpha(disabledAlpha);
            firstAsSecondPaint.setAlpha(disabledAlpha);
            secondAsFirstPaint.setAlpha(disabledAlpha);
        }
        else {
            textPaint.setAlpha(255);
            secondTextPaint.setAlpha(255);
            firstAsSecondPaint.setAlpha(255);
            secondAsFirstPaint.setAlpha(255);
        }
    }

    // Overall touch event method handling ActionDown, ActionUp, ActionMove, and ActionCancel
    public void touchEvent(MotionEvent e) {
        // Copy the event so shifting it into key-local coordinates leaves the caller's event
        // unchanged; outOfBounds relies on these local values.
        MotionEvent e2 = MotionEvent.obtain(e);
        e2.setLocation(e2.getX() - x, e2.getY() - y);

        // This block and the one below have opposite conditions, so exactly one runs; changeColors
        // makes a disabled key behave as enabled.
        if (!isDisabled || changeColors) {
            // A listener sees every event first; with a listener set, the parent gets no click or
            // disabledClick, and only key id 11 can start a long press.
            if (listener != null) {listener.onTouch(this, e2);}

            switch(e2.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Drop any pending long press so a repeated down never leaves two queued.
                    longPressHandler.removeCallbacks(longPressRunnable);
                    // Key id 11 waits only on longACPress; other keys also need longPressShift, no
                    // listener and a second text. The runnable fires after 500 ms unless cleared.
                    if ((id == 11 && longACPress) || (id != 11 && longPressShift && listener == null && secondText != null)){longPressHandler.postDelayed(longPressRunnable, 500);}
                    clicking = true;
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    // clicking is already false after a move off the key, a cancel or a fired long
                    // press, so those releases send no click.
                    if (clicking) {
                        if (listener == null) {parent.click(id);}
                        clicking = false;
                        longPressHandler.removeCallbacks(longPressRunnable);
                    }
                    invalidate();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    if (clicking) {
                        clicking = false;
                        longPressHandler.removeCallbacks(longPressRunnable);
                        invalidate();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Leaving the key cancels the press for good; moving back in does not restore
                    // it.
                    if (outOfBounds(e2) && clicking) {
                        clicking = false;
                        longPressHandler.removeCallbacks(longPressRunnable);
                        invalidate();
                    }
                    break;
            }
        }

        // A disabled key shows no highlight and never starts a long press; only a release without
        // leaving the key reports disabledClick.
        if (isDisabled && !changeColors) {
            switch(e2.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    disabledClicking = true;
                    break;
                case MotionEvent.ACTION_UP:
                    if (disabledClicking) {
                        if (listener == null) {parent.disabledClick(id);}
                        disabledClicking = false;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    if (disabledClicking) {disabledClicking = false;}
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (outOfBounds(e2) && disabledClicking) {disabledClicking = false;}
                    break;
            }
        }
    }
    // Returns true if the touch event is outside of the bounds of the key
    public boolean outOfBounds(MotionEvent e) {
        // Local coordinates from touchEvent; points exactly on an edge still count as inside.
        return (e.getX() < 0 || e.getX() > width || e.getY() < 0 || e.getY() > height);
    }

    // The AC key only counts touches in its central half
    public boolean isInside(MotionEvent e) {
        if (isACKey) {
            // Unlike outOfBounds, this takes parent coordinates and uses strict bounds. For
            // example, with x 200 and width 80, an AC key accepts only 220 < X < 260.
            return (e.getX() > x + (width * 0.25f) && e.getX() < x + (width * 0.75f) && e.getY() > y + (height * 0.25f) && e.getY() < y + (height * 0.75f));
        }
        else return (e.getX() > x && e.getX() < x + width && e.getY() > y && e.getY() < y + height);
    }

    // Adds a listener
    public void addOnTouchListener(OnTouchListener l) {listener = l;}

    // Returns the height
    public float getHeight() {
        return height;
    }

    // Returns the width
    public float getWidth() {
        return width;
    }

    // Invalidate by telling the parent keyboard to invalidate
    public void invalidate() {parent.invalidate();}

    // Render key
    public void draw(Canvas c) {
        // Every coordinate below is key-local until restore.
        c.save();
        c.translate(x, y);

        // Draw key background
        c.drawRect(backgroundRect, backgroundPaint);

        // Draw text
        if(isEqualKey || isDRGKey) {
            // Each letter is drawn separately so only the active one is at full strength.
            if (isEqualKey) {
                // Draw equal key custom
                if (CalculatorActivity.BODH == 0) {
                    // -top puts the glyph tops at keyPadding. For example, with top -12 and
                    // padding 4 the baseline sits at 16.
                    c.drawText("B", Keyboard.keyPadding, -secondTextRect.top + Keyboard.keyPadding, secondTextPaint);
                }
                else {
                    c.drawText("B", Keyboard.keyPadding, -secondTextRect.top + Keyboard.keyPadding, secondFaintTextPaint);
                }

                if (CalculatorActivity.BODH == 1) {
                    c.drawText("O", Keyboard.keyPadding + widthBn, -secondTextRect.top + Keyboard.keyPadding, secondTextPaint);
                }
                else {
                    c.drawText("O", Keyboard.keyPadding + widthBn, -secondTextRect.top + Keyboard.keyPadding, secondFaintTextPaint);
                }

                if (CalculatorActivity.BODH == 2) {
                    c.drawText("D", Keyboard.keyPadding + widthBn + widthOn, -secondTextRect.top + Keyboard.keyPadding, secondTextPaint);
                }
                else {
                    c.drawText("D", Keyboard.keyPadding + widthBn + widthOn, -secondTextRect.top + Keyboard.keyPadding, secondFaintTextPaint);
                }

                if (CalculatorActivity.BODH == 3) {
                    c.drawText("H", Keyboard.keyPadding + widthBn + widthOn + widthDn, -secondTextRect.top + Keyboard.keyPadding, secondTextPaint);
                }
                else {
                    c.drawText("H", Keyboard.keyPadding + widthBn + widthOn + widthDn, -secondTextRect.top + Keyboard.keyPadding, secondFaintTextPaint);
                }

                if (baselineAlign) {
                    c.drawText(text, width * 0.5f - textRect.centerX(), (height * 0.5f) - baseLineCentre, textPaint);
                }
                else {
                    c.drawText(text, width * 0.5f - textRect.centerX(), (height * 0.5f) - textRect.centerY(), textPaint);
                }
            }
            if (isDRGKey) {
                // Draw DRG key custom
                if (MathObject.DRG == 0) {
                    c.drawText("D", width * 0.5f - textRect.centerX(), height * 0.5f - textRect.centerY(), textPaint);
                }
                else {
                    c.drawText("D", width * 0.5f - textRect.centerX(), height * 0.5f - textRect.centerY(), faintPaint);
                }

                if (MathObject.DRG == 1) {
                    c.drawText("R", width * 0.5f - textRect.centerX() + widthD, height * 0.5f - textRect.centerY(), textPaint);
                }
                else {
                    c.drawText("R", width * 0.5f - textRect.centerX() + widthD, height * 0.5f - textRect.centerY(), faintPaint);
                }

                if (MathObject.DRG == 2) {
                    c.drawText("G", width * 0.5f - textRect.centerX() + widthD + widthR, height * 0.5f - textRect.centerY(), textPaint);
                }
                else {
                    c.drawText("G", width * 0.5f - textRect.centerX() + widthD + widthR, height * 0.5f - textRect.centerY(), faintPaint);
                }
            }
        }
        else if (hasSecond && parent.switch2ndText && !isDisabled) {
            // While switching, keyAlpha replaces the usual alpha on every frame; disabled keys
            // skip this branch and keep their dimmed alpha.
            textPaint.setAlpha(parent.keyAlpha);
            secondTextPaint.setAlpha(parent.keyAlpha);
            firstAsSecondPaint.setAlpha(parent.keyAlpha);
            secondAsFirstPaint.setAlpha(parent.keyAlpha);
            // In shift mode the two texts swap places and paints.
            if (parent.shift) { // Draw secondText as primary and text as secondary
                if (baselineAlign) {
                    c.drawText(secondText, width * 0.5f - secondAsFirstRect.centerX(), height * 0.5f - baseLineCentreSecond, secondAsFirstPaint);
                }
                else {
                    c.drawText(secondText, width * 0.5f - secondAsFirstRect.centerX(), height * 0.5f - secondAsFirstRect.centerY(), secondAsFirstPaint);
                }
                if (parent.show2ndText) {
                    c.drawText(text, Keyboard.keyPadding,-firstAsSecondRect.top + Keyboard.keyPadding, firstAsSecondPaint);
                }
            }
            else { // Draw text as primary and secondText as secondary
                if (baselineAlign) {
                    c.drawText(text, width * 0.5f - textRect.centerX(), height * 0.5f - baseLineCentre, textPaint);
                }
                else {
                    c.drawText(text, width * 0.5f - textRect.centerX(), height * 0.5f - textRect.centerY(), textPaint);
                }
                if (parent.show2ndText) {
                    c.drawText(secondText, Keyboard.keyPadding, -secondTextRect.top + Keyboard.keyPadding, secondTextPaint);
                }
            }
        }
        else {
            if (baselineAlign) {
                c.drawText(text, width * 0.5f - textRect.centerX(), height * 0.5f - baseLineCentre, textPaint);
            }
            else {
                c.drawText(text, width * 0.5f - textRect.centerX(), height * 0.5f - textRect.centerY(), textPaint);
            }
            if (hasSecond && parent.show2ndText) { // Draw secondText in the corner
                c.drawText(secondText, Keyboard.keyPadding, -secondTextRect.top + Keyboard.keyPadding, secondTextPaint);
            }
        }

        // The press overlay is drawn last so it tints the text as well.
        if (clicking) {
            c.drawRect(backgroundRect, keyPressPaint);
        }

        c.restore();
    }

    // Runnable fired when a key is held down long enough
    public class LongPressRunnable implements Runnable {
        @Override
        public void run() {
            // A release, cancel or move off the key clears clicking first, so a late run does
            // nothing. Clearing it here stops the following release from also clicking.
            if (clicking) {
                clicking = false;
                parent.longPressed(id);
                invalidate();
            }
        }
    }

    // Listener
    interface OnTouchListener {
        void onTouch(Key v, MotionEvent e);
    }
}
