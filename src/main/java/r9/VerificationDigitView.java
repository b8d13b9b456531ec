package r9;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatTextView;

import host.DigitRefresher;

/**
 * One box of a VerificationCodeView. A masked box shows its character briefly, then a dot.
 */
public final class VerificationDigitView extends AppCompatTextView {
    public float progress = 0.0F;
    /** A masked box shows its character while this is true. */
    public boolean contentVisible = false;
    public String displayText = "";
    public DigitRefresher refresher = null;
    public boolean masked = false;
    public float radius = 0.0F;

    public VerificationDigitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRadius(float radius) {
        this.radius = radius;
        if (radius > 0) {
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), VerificationDigitView.this.radius);
                }
            });
            setClipToOutline(true);
        }
    }

    public void setContentMasked(String text, boolean masked) {
        this.masked = masked;
        contentVisible = true;
        setContent(text);
        if (masked && refresher != null) {
            refresher.postDelayed(new Runnable() {
                @Override
                public void run() {
                    contentVisible = false;
                    invalidate();
                }
            }, 500);
        }
    }

    public void setContent(String text) {
        displayText = text == null ? "" : text;
        setText(displayText);
    }

    public String getContent() {
        return displayText;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (masked && !contentVisible && !TextUtils.isEmpty(displayText)) {
            getPaint().setColor(getCurrentTextColor());
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, getTextSize() / 4f, getPaint());
            return;
        }
        super.onDraw(canvas);
    }
}
