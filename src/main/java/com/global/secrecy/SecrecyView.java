/*
 * Privacy-consent panel inflated from XML. Once inflation ends it wires its two buttons and turns
 * the tail of the consent text into a clickable span. A tap on the accept or decline button is
 * forwarded to the SecrecyListener set by the host, and taps are ignored while none is set.
 */
package com.global.secrecy;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dmstudio.weather.R;

public class SecrecyView extends RelativeLayout implements View.OnClickListener {
    
    private TextView okButton, noButton;
    private SecrecyListener listener;

    /**
     * Only this two-argument constructor exists, so the view is built through layout inflation.
     */
    public SecrecyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    private void setupSecrecyContent() {

        SpannableString securityText = new SpannableString(
                getContext().getString(R.string.browser_user_secrecy_content_3));

        // Overriding updateDrawState with nothing keeps the span from taking the link colour and
        // underline that ClickableSpan applies by default; tapping it does nothing.
        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // No specific drawing update needed
            }

            @Override
            public void onClick(@NonNull View widget) {
                // No specific click handling needed
            }
        };

        // The span covers as many characters as the end string has and stops one before the last
        // character: for a 20-character text and a 5-character end string it runs from index 14 up
        // to 19.
        int spanLength = securityText.length();
        securityText.setSpan(clickableSpan,
                spanLength - getContext().getString(R.string.browser_user_secrecy_content_end).length() - 1,
                spanLength - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        TextView textView = findViewById(R.id.secrecy_content_3);
        textView.setText(securityText);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // A zero highlight colour is transparent, so tapping the span shows no highlight.
        textView.setHighlightColor(0);

    }
    
    private void bindButtons() {
        noButton = findViewById(R.id.secrecy_no);
        okButton = findViewById(R.id.secrecy_ok);
        noButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
        case R.id.secrecy_no:
            if (listener != null) {
                listener.onDeclined();
            }
            
            break;
        case R.id.secrecy_ok:
            if (listener != null) {
                listener.onAccepted();
            }
            
            break;
        default:
            break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Child views exist only after inflation finishes, so they are looked up here and not in the
     * constructor.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindButtons();
        setupSecrecyContent();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
    
    public void setSecrecyListener(SecrecyListener listener) {
        this.listener = listener;
    }
    
    public interface SecrecyListener {
        void onAccepted();
        void onDeclined();
    }
}
