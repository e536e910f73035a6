/*
 * A centred loading indicator with a rotating spinner image and an optional caption. setText
 * supplies the caption before the first show. updateText changes it later, and does nothing until
 * the views exist. Back presses and outside touches can close it until its content is built on the
 * first show; from then on they are blocked.
 */
package com.fenrivan.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrivan.customviews.R;

public class ProcessHUD extends BaseDialog {

    private ImageView spinnerView;
    private TextView textView;
    private String text;


    @Override
    protected void init() {

    }

    public ProcessHUD setText(String text) {
        this.text = text;
        return this;
    }

    public void updateText(String text) {
        // textView is null until the first show, so calls made before then are dropped rather than
        // stored. Use setText for text needed before the first show.
        if (textView != null) {
            textView.setText(text);
        }
    }

    @Override
    protected AnimType onShowAnim() {
        return AnimType.Alert;
    }

    @Override
    protected void onCreateContentView() {
        setContentView(R.layout.dialog_process_hud);
        spinnerView = (ImageView) findViewById(R.id.icon_spinner);
        textView = (TextView) findViewById(R.id.id_label_text);
        // A null text keeps whatever caption the layout itself defines.
        if (text != null) {
            textView.setText(text);
        }
        // The spinner rotation starts when the content is built.
        spinnerView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate_spinner));
        setCanNotAutoClose();
    }

    public ProcessHUD(Context context) {
        super(context);
    }

    protected ProcessHUD(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public ProcessHUD(Context context, int themeResId) {
        super(context, themeResId);
    }
}
