/*
 * A bottom-sheet payment-password pad with ten digit buttons, a back button and six masked slots.
 * It runs in one of two modes. In the raw mode, PwdInputListener receives each key press, and
 * onHide when the dialog is dismissed. Calling setPwdNoInputListener switches to the built-in
 * mode: it installs ownPwdInputListener, which collects up to six digits, fills the slots with
 * dots and sends the whole string to PwdNoInputListener after each change. It also shows the pad
 * container in place of the close button. The pad keeps the dialog open against back presses and
 * outside touches, and only the cancel and close buttons dismiss it.
 */
package com.fenrivan.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.fenrivan.customviews.R;

/**
 * 支付密码输入框
 */
public class PwdInputDialog extends BaseDialog implements DialogInterface.OnDismissListener, View.OnClickListener {


    /**
     * Used in the built-in mode. onPwd gets the full digit string after every change, along with
     * this dialog.
     */
    public interface PwdNoInputListener {
        public void onPwd(String pwd, Dialog dialog);

        void onHide();
    }


    /**
     * Receives the raw key presses: one digit string per press, onBack for the back key, and
     * onHide on dismiss.
     */
    public interface PwdInputListener {
        public void onInput(String text);

        public void onBack();

        public void onHide();
    }

    private static final String pwdText = "●";
    private static final String pwdNoText = "";

    PwdInputListener pwdInputListener;

    PwdNoInputListener pwdNoInputListener;

    /**
     * Holds the six masked slots. It is filled in onCreateContentView, so setLength only works
     * after the first show.
     */
    private TextView[] textViews;

    /**
     * Built-in mode listener. Its field initializer runs after the base constructor, so init must
     * not use it.
     */
    private PwdInputListener ownPwdInputListener = new PwdInputListener() {
        @Override
        public void onInput(String text) {
            // Digits beyond six are ignored. For example, with "123456" already entered, a seventh
            // press changes nothing and sends no callback.
            if (stringBuilder.length() < 6) {
                stringBuilder.append(text);
                setLength(stringBuilder.length());
                if (pwdNoInputListener != null) {
                    pwdNoInputListener.onPwd(stringBuilder.toString(), PwdInputDialog.this);
                }
            }
        }

        @Override
        public void onBack() {
            // Back on an empty string is ignored. Otherwise it removes the last digit: "123"
            // becomes "12", two slots stay filled and onPwd receives "12".
            if (stringBuilder.length() > 0) {
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                setLength(stringBuilder.length());
                if (pwdNoInputListener != null) {
                    pwdNoInputListener.onPwd(stringBuilder.toString(), PwdInputDialog.this);
                }
            }
        }

        @Override
        public void onHide() {
            if (pwdNoInputListener != null) {
                pwdNoInputListener.onHide();
            }
        }
    };


    /**
     * Assigned in init. It must not get a field initializer, since that would run after init and
     * replace it.
     */
    private StringBuilder stringBuilder;

    @Override
    protected void init() {
        stringBuilder = new StringBuilder(6);
        // onDismiss depends on this registration. Setting another dismiss listener would replace
        // it and stop the onHide callbacks.
        this.setOnDismissListener(this);
        setCanNotAutoClose();
    }

    @Override
    protected AnimType onShowAnim() {
        return AnimType.Bottom;
    }

    public PwdInputDialog(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    public PwdInputDialog setPwdInputListener(PwdInputListener pwdInputListener) {
        this.pwdInputListener = pwdInputListener;
        return this;
    }

    public PwdInputDialog setPwdNoInputListener(PwdNoInputListener pwdNoInputListener) {
        this.pwdNoInputListener = pwdNoInputListener;
        // Points the key buttons at the built-in collector. Calling setPwdInputListener afterwards
        // would undo this and take the buttons back to raw mode.
        setPwdInputListener(ownPwdInputListener);
        // Read only in onCreateContentView, so it has to be set before the first show.
        showInput = true;
        return this;
    }

    private boolean showInput;

    public void setShowInput(boolean showInput) {
        this.showInput = showInput;
    }

    private void setLength(int len) {
        // Shows a dot in the first len slots and pwdNoText in the rest. For example, len 2 fills
        // slots 0 and 1 and clears slots 2 to 5.
        for (int i = 0; i < 6; i++) {
            if (i < len) {
                textViews[i].setText(pwdText);
            } else {
                textViews[i].setText(pwdNoText);
            }
        }
    }

    @Override
    protected void onCreateContentView() {
        setContentView(R.layout.dialog_pwd_input);
        // When showInput is true, the close button is hidden and the pad container is shown. When
        // it is false, the layout keeps its own visibility for both.
        if (showInput) {
            findViewById(R.id.id_close_pwd_dialog).setVisibility(View.GONE);
            findViewById(R.id.id_pwd_input_container).setVisibility(View.VISIBLE);
        }
        textViews = new TextView[6];
        textViews[0] = (TextView) findViewById(R.id.id_text_1);
        textViews[1] = (TextView) findViewById(R.id.id_text_2);
        textViews[2] = (TextView) findViewById(R.id.id_text_3);
        textViews[3] = (TextView) findViewById(R.id.id_text_4);
        textViews[4] = (TextView) findViewById(R.id.id_text_5);
        textViews[5] = (TextView) findViewById(R.id.id_text_6);
        // Starts with all six slots showing pwdNoText.
        setLength(0);

        // Cancel and close both go through onClick, which only dismisses. onDismiss then sends the
        // hide callbacks.
        findViewById(R.id.id_cancel).setOnClickListener(this);
        findViewById(R.id.id_close_pwd_dialog).setOnClickListener(this);

        findViewById(R.id.id_click_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each key reads pwdInputListener at click time, so a later set takes effect
                // without rebuilding the pad.
                if (pwdInputListener != null) {
                    pwdInputListener.onInput("1");
                }
            }
        });

        findViewById(R.id.id_click_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pwdInputListener != null) {
                    pwdInputListener.onInput("2");
                }
            }
        });

        findViewById(R.id.id_click_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pwdInputListener != null) {
                    pwdInputListener.onInput("3");
                }
            }
        });

        findViewById(R.id.id_click_4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pwdInputListener != null) {
                    pwdInputListener.onInput("4");
                }
            }
        });

        findViewById(R.id.id_click_5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pwdInputListener != null) {
                    pwdInputListener.onInput("5");
                }
            }
        });

        findViewById(R.id.id_click_6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pwdInputListener != null) {
                    pwdInputListener.onInput("6");
                }
            }
        });

        findViewById(R.id.id_click_7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pwdInputListener != null) {
                    pwdInputListener.onInput("7");
                }
            }
        });

        findViewById(R.id.id_click_8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pwdInputListener != null) {
                    pwdInputListener.onInput("8");
                }
            }
        });
        findViewById(R.id.id_click_8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pwdInputListener != null) {
                    pwdInputListener.onInput("8");
                }
            }
        });
        findViewById(R.id.id_click_9).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pwdInputListener != null) {
                    pwdInputListener.onInput("9");
                }
            }
        });

        findViewById(R.id.id_click_10).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This key enters the digit 0.
                if (pwdInputListener != null) {
                    pwdInputListener.onInput("0");
                }
            }
        });

        findViewById(R.id.id_click_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pwdInputListener != null) {
                    pwdInputListener.onBack();
                }
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.hide();
        // In built-in mode this calls ownPwdInputListener.onHide, which passes the hide on to
        // pwdNoInputListener.
        if (pwdInputListener != null) {
            pwdInputListener.onHide();
        }
        // The identity check prevents a second onHide. With the built-in listener installed,
        // pwdNoInputListener has already been told through the call above. Only when the caller
        // has replaced it with a raw listener are both notified.
        if (pwdNoInputListener != null && pwdInputListener != ownPwdInputListener) {
            pwdNoInputListener.onHide();
        }
    }
}
