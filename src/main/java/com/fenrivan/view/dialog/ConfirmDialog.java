/*
 * A centred confirmation dialog with two buttons. Its texts and layout variant come from an
 * Options object, read once when the content is built at the first show. The OK button reports
 * onRightBtnClick and both cancel-style buttons report onLeftBtnClick, all through the same
 * OnSelectListener. None of these clicks dismisses the dialog, and back presses and outside
 * touches are blocked, so the listener receives the dialog and decides when to close it. The
 * setters return this so calls can be chained before show.
 */
package com.fenrivan.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenrivan.customviews.R;

/**
 * 确认对话框
 */
public class ConfirmDialog extends BaseDialog implements View.OnClickListener {

    private OnSelectListener onSelectListener;
    private Options options;


    @Override
    protected void init() {
        // Back and outside touches are disabled, so only the listener's handling of a button click
        // can close this dialog.
        setCanNotAutoClose();

    }

    @Override
    protected AnimType onShowAnim() {
        return AnimType.Alert;
    }


    @Override
    protected void onCreateContentView() {
        // Runs on the first show, so setOptions must already have been called. Options changed
        // later do not update the views.
        setContentView(R.layout.dialog_confim);
        TextView titleView = (TextView) findViewById(R.id.title);
        TextView contentView = (TextView) findViewById(R.id.content);

        TextView cancelBtn = (TextView) findViewById(R.id.id_cancel);
        TextView okBtn = (TextView) findViewById(R.id.id_ok);
        TextView bigCancel = (TextView) findViewById(R.id.id_big_cancel);
        // When onBtn is true the sub_btn group is hidden and bigCancel is the only button left.
        // When it is false, bigCancel is hidden and the separate cancel and OK buttons stay.
        if (options.isOnBtn()) {
            View ve = findViewById(R.id.sub_btn);
            ve.setVisibility(View.GONE);
        } else {
            bigCancel.setVisibility(View.GONE);
        }


        // Both cancel buttons show the left title, so either layout variant labels its cancel
        // button the same way.
        bigCancel.setText(options.getLeftTitle());
        cancelBtn.setText(options.getLeftTitle());
        okBtn.setText(options.getRightTitle());
        titleView.setText(options.getTitle());
        contentView.setText(options.getContent());


        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it may be set or replaced after the
                // dialog is shown.
                if (onSelectListener != null) {
                    onSelectListener.onLeftBtnClick(ConfirmDialog.this);
                }
            }
        });
        bigCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectListener != null) {
                    onSelectListener.onLeftBtnClick(ConfirmDialog.this);
                }
            }
        });

        // The OK button goes through this class's own onClick, which sends the right-button
        // callback.
        okBtn.setOnClickListener(this);
    }

    public ConfirmDialog(Context context) {
        super(context);
    }


    public OnSelectListener getOnSelectListener() {
        return onSelectListener;
    }

    /**
     * Returns this for chaining. Passing null makes every button click do nothing.
     */
    public ConfirmDialog setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
        return this;
    }

    @Override
    public void onClick(View v) {
        if (onSelectListener != null) {
            onSelectListener.onRightBtnClick(this);
        }
    }

    public ConfirmDialog setOptions(Options options) {
        this.options = options;
        return this;
    }

    public interface OnSelectListener {

        /**
         * 点击右按钮
         *
         * @param dialog
         */
        void onRightBtnClick(Dialog dialog);

        /**
         * 点击左按钮
         *
         * @param dialog
         */
        void onLeftBtnClick(Dialog dialog);
    }

    /**
     * Holds the dialog's texts. The button labels start with the defaults shown below, and title
     * and content start unset.
     */
    static public class Options {
        private String title;
        private String content;
        private String rightTitle = "确定";
        private String leftTitle = "取消";
        /**
         * Selects the single-button layout when true. See onCreateContentView.
         */
        private boolean onBtn;

        public String getTitle() {
            return title;
        }

        public Options setTitle(String title) {
            this.title = title;
            return this;
        }

        public String getRightTitle() {
            return rightTitle;
        }

        public Options setRightTitle(String rightTitle) {
            this.rightTitle = rightTitle;
            return this;
        }

        public String getContent() {
            return content;
        }

        public Options setContent(String content) {
            this.content = content;
            return this;
        }

        public String getLeftTitle() {
            return leftTitle;
        }

        public Options setLeftTitle(String leftTitle) {
            this.leftTitle = leftTitle;
            return this;
        }

        public boolean isOnBtn() {
            return onBtn;
        }

        public Options setOnBtn(boolean onBtn) {
            this.onBtn = onBtn;
            return this;
        }
    }
}
