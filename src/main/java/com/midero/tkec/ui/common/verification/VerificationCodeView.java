/*
 * Code-entry widget that draws one box per character beside a single PwdEditText, which takes the
 * actual typing and is capped at codeLength characters. The constructor binds the layout and reads
 * styled attributes with fallbacks, then buildUpUI creates the boxes and attaches the listeners
 * built with this view. setText fills the box at currentIndex and advances it, clearContent resets
 * every box, and refreshBackgrounds recomputes the active box from box contents; currentIndex is
 * the state they share. getInputContent joins the trimmed box contents into the code.
 */
package com.midero.tkec.ui.common.verification;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.c;
import com.tkec.kuai3c.R;

import app.binding.VariantHolder;

import r9.VerificationDigitView;
import r9.DigitKeyListener;
import r9.DigitFocusListener;
import r9.InputCompleteListener;

import callback.AddressTextWatcher;

import host.DigitRefresher;

public class VerificationCodeView extends RelativeLayout {
    public VariantHolder binding;
    public VerificationDigitView[] digitViews;
    /**
     * Both are fixed once the attributes are read; codeLength sets the box count and the input
     * length limit, and digitHeight is used as both box width and height.
     */
    public final int codeLength, digitHeight;
    public float textSize;
    /**
     * currentIndex is the box that the next setText call writes into.
     */
    public int textColor, currentIndex;
    public Drawable dividerDrawable;
    public Drawable activeBackground;
    public Drawable defaultBackground;
    public boolean highlightCurrent, masked;
    public float cornerRadius;
    public InputCompleteListener inputListener;
    

    public VerificationCodeView(final Context context, final AttributeSet attrs) {
        super(context, attrs, 0);
        binding = null;
        digitViews = null;
        highlightCurrent = false;
        currentIndex = 0;
        inputListener = null;
        final View view = LayoutInflater.from(context).inflate(R.layout.layout_identifying_code, null);
        addView(view);
        //=== Binding views & check for Nonnullable fields ===
        int missingId = R.id.container_et;
        LinearLayout containerEt = (LinearLayout) c.c(view, R.id.container_et);
        if (containerEt != null) {
            missingId = R.id.etPwd;
            PwdEditText etPwd = (PwdEditText) c.c(view, R.id.etPwd);
            if (etPwd != null) {
                // Built only when both views exist; primary is later cast back to the container
                // and secondary to the edit text.
                binding = new VariantHolder(containerEt, 4, etPwd);
            }
        }
        if (binding == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
        }
        //=========================================================
        final TypedArray attrArr = context.obtainStyledAttributes(attrs, R.styleable.VerificationCodeView, 0, 0);
        // Attributes are read by styleable index. codeLength defaults to 1 box and digitHeight to
        // 42 pixels, since getDimensionPixelSize takes its default in pixels.
        codeLength = attrArr.getInteger(3, 1);
        digitHeight = attrArr.getDimensionPixelSize(8, 42);
        dividerDrawable = attrArr.getDrawable(2);
        textSize = attrArr.getDimensionPixelSize(7,
                getResources().getDimensionPixelSize(R.dimen.textsize_16sp));
        textColor = attrArr.getColor(6, 0xff000000);
        activeBackground = attrArr.getDrawable(0);
        defaultBackground = attrArr.getDrawable(1);
        masked = attrArr.getBoolean(4, false);
        cornerRadius = attrArr.getDimensionPixelSize(5, 0);
        highlightCurrent = attrArr.getBoolean(9, false);
        attrArr.recycle();
        if (dividerDrawable == null) {
            dividerDrawable = context.getDrawable(R.drawable.edit_divider_identifying);
        }
        if (activeBackground == null) {
            activeBackground = context.getDrawable(R.drawable.edit_text_bg_active);
        }
        if (defaultBackground == null) {
            defaultBackground = context.getDrawable(R.drawable.edit_text_bg_default);
        }
        buildUpUI();
    }

    private void buildUpUI() {
        /*-- Config 'etPwd' ---*/
        Context context = getContext();
        int pwdLength = codeLength;
        int digitHeight = this.digitHeight;
        Drawable dividerDrawable = this.dividerDrawable;
        float textSize = this.textSize;
        int textColor = this.textColor;
        ((PwdEditText) binding.secondary).setCursorVisible(false);
        ((PwdEditText) binding.secondary).setFilters(new InputFilter[]{new InputFilter.LengthFilter(pwdLength)});
        ((PwdEditText) binding.secondary).setHeight(digitHeight);
        if (highlightCurrent) {
            ((PwdEditText) binding.secondary).requestFocus();
        }
        /*-- Divider ---*/
        if (dividerDrawable != null) {
            dividerDrawable.setBounds(0, 0, dividerDrawable.getMinimumWidth(), dividerDrawable.getMinimumHeight());
            ((LinearLayout) binding.primary).setDividerDrawable(dividerDrawable);
        }
        /*-- Digit boxes ---*/
        digitViews = new VerificationDigitView[pwdLength];
        // Boxes are square and not focusable, so focus and key input stay with the edit text. Only
        // box 0 starts with the active background, and only when highlightCurrent is set.
        for (int i = 0; i < digitViews.length; i++) {
            Drawable background = defaultBackground;
            if (highlightCurrent && i == 0) {
                background = activeBackground;
            }
            VerificationDigitView digit = new VerificationDigitView(context, null, 0);
            digit.progress = 0.0F;
            digit.contentVisible = false;
            digit.displayText = "";
            digit.refresher = new DigitRefresher(3, digit);
            digit.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            digit.setTextColor(textColor);
            digit.setWidth(digitHeight);
            digit.setHeight(digitHeight);
            digit.setBackgroundDrawable(background);
            digit.setGravity(Gravity.CENTER);
            digit.setFocusable(false);
            digit.setRadius(cornerRadius);
            digitViews[i] = digit;
        }
        // The three listener fields are initialized before the constructor body runs, so they are
        // already non-null when attached below even though they are declared later.
        for (VerificationDigitView digitView : digitViews) {
            ((LinearLayout) binding.primary).addView(digitView);
        }
        ((PwdEditText) binding.secondary).addTextChangedListener(textWatcher);
        ((PwdEditText) binding.secondary).setOnKeyListener(keyListener);
        ((PwdEditText) binding.secondary).setOnFocusChangeListener(focusListener);
    }

    public final AddressTextWatcher textWatcher = new AddressTextWatcher(1, this);

    public static void applyText(VerificationCodeView view, String text) {
        view.setText(text);
    }

    private void setText(String text) {
        // Empty or null text changes nothing, so currentIndex does not move.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Only the box at currentIndex is written, then the loop stops. With codeLength 4 and
        // currentIndex 1, box 1 gets the text and the default background, currentIndex becomes 2
        // and box 2 turns active.
        for (int i = 0; i < digitViews.length; i++) {
            final VerificationDigitView digit = digitViews[i];
            if (i == currentIndex) {
                if (masked) {
                    digit.setContentMasked(text, true);
                } else {
                    digit.setContentMasked(text, false);
                }
                // On the last box, currentIndex stays put, the box gets the active background and
                // the listener, if set, is told that input is complete. A further call writes the
                // same last box again.
                if (i == codeLength - 1) {
                    currentIndex = i;
                    digitViews[i].setBackgroundDrawable(activeBackground);
                    if (inputListener != null) {
                        inputListener.onInputComplete(this);
                    }
                } else {
                    digit.setBackgroundDrawable(defaultBackground);
                }
                if (i < codeLength - 1) {
                    currentIndex = i + 1;
                    digitViews[currentIndex].setBackgroundDrawable(activeBackground);
                }
                break;
            }
        }
    }

    public final DigitKeyListener keyListener = new DigitKeyListener(this);
    /**
     * Resets to box 0, which becomes active whether or not highlightCurrent is set, and empties
     * every box.
     */
    public final void clearContent() {
        currentIndex = 0;
        for (int i = 0; i < digitViews.length; i++) {
            final VerificationDigitView digit = digitViews[i];
            if (i == currentIndex) {
                digit.setBackgroundDrawable(activeBackground);
            } else {
                digit.setBackgroundDrawable(defaultBackground);
            }
            // Masked boxes have contentVisible cleared and are redrawn before their content is
            // emptied.
            if (masked) {
                digit.contentVisible = false;
                digit.invalidate();
            }
            digit.setContent("");
        }
    }

    public final DigitFocusListener focusListener = new DigitFocusListener(this);
    public final void requestInputFocus() {
        ((PwdEditText) binding.secondary).requestFocus();
    }

    /**
     * Makes the box after the last filled box active, capped at the last box. With codeLength 4
     * and boxes "1","2","","", the last filled box is 1, so box 2 turns active and currentIndex
     * becomes 2. All empty gives -1, so box 0; all full stays on box 3. Without highlightCurrent,
     * every box gets the default background and currentIndex is left as it is.
     */
    public static void refreshBackgrounds(VerificationCodeView view) {
        int curNotNullIdx = view.getHasContentIdx();
        if (curNotNullIdx < view.codeLength - 1) {
            curNotNullIdx += 1;
        }
        for (int idx = 0; idx < view.digitViews.length; idx++) {
            final VerificationDigitView digit = view.digitViews[idx];
            if (view.highlightCurrent) {
                if (idx == curNotNullIdx) {
                    view.currentIndex = idx;
                    digit.setBackgroundDrawable(view.activeBackground);
                } else {
                    digit.setBackgroundDrawable(view.defaultBackground);
                }
            } else {
                digit.setBackgroundDrawable(view.defaultBackground);
            }
        }
    }

    /**
     * Scans from the end and returns the highest index whose trimmed content is non-empty, or -1
     * when every box is blank; whitespace-only content counts as blank.
     */
    private int getHasContentIdx() {
        for (int i = digitViews.length - 1; i >= 0; i--) {
            String text = digitViews[i].getContent().trim();
            if (!TextUtils.isEmpty(text)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Blank boxes add nothing, so the result can be shorter than codeLength, and a gap in the
     * middle is closed up.
     */
    public String getInputContent() {
        StringBuffer stringBuffer = new StringBuffer();
        for (VerificationDigitView digit : digitViews) {
            stringBuffer.append(digit.getContent().trim());
        }
        return stringBuffer.toString();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST height, such as wrap_content gives, is replaced by an exact padding_50dp
        // height; EXACTLY and UNSPECIFIED specs pass through unchanged.
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec,
                heightMode == MeasureSpec.AT_MOST
                ? MeasureSpec.makeMeasureSpec(getResources().getDimensionPixelSize(R.dimen.padding_50dp), MeasureSpec.EXACTLY) : heightMeasureSpec);
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputListener = inputCompleteListener;
    }
}
