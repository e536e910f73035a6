/*
 * A confirm dialog with a title, a message and two buttons whose texts come from an Options
 * object. Callers set Options and an OnSelectListener through the chained setters before showing
 * it, as LdwDIaLogHelper.showLdwConfirm does, because the content view reads Options without a
 * null check. Neither button closes the dialog here: each click only hands this dialog to the
 * listener, which is left to dismiss it.
 */
package com.example.nframe.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenrivan.view.dialog.BaseDialog;
import com.example.nframe.R;

public class LdwViewDiaLog extends BaseDialog implements View.OnClickListener {


    public LdwViewDiaLog(Context context) {
        super(context);
    }



    @Override
    protected void init() {
        setCanNotAutoClose();
    }

    @Override
    protected AnimType onShowAnim() {
        return AnimType.Alert;
    }

    @Override
    protected void onCreateContentView() {
        setContentView(R.layout.beanview_ldw_dialog);
        TextView title = (TextView) findViewById(R.id.title);
        TextView content = (TextView) findViewById(R.id.id_content);
        TextView cancle = (TextView) findViewById(R.id.id_cancel);
        TextView ok = (TextView) findViewById(R.id.id_ok);
        cancle.setText(options.getLeftTitle());
        ok.setText(options.getRightTitle());
        title.setText(options.getTitle());
        content.setText(options.getContent());
        // The listener is looked up at click time, so it may be set or changed after the view is
        // built; with none set, clicks do nothing.
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectListener != null) {
                    onSelectListener.onLeftBtnClick(LdwViewDiaLog.this);
                }
            }
        });
        ok.setOnClickListener(this);
    }

    private OnSelectListener onSelectListener;


    public OnSelectListener getOnSelectListener() {
        return onSelectListener;
    }

    public LdwViewDiaLog setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
        return this;
    }

    private Options options;

    public LdwViewDiaLog setOptions(Options options) {
        this.options = options;
        return this;
    }

    @Override
    public void onClick(View view) {
        if (onSelectListener != null) {
            onSelectListener.onRightBtnClick(LdwViewDiaLog.this);
        }

    }

    /**
     * Text settings for the dialog; each setter returns this, so the options can be built in one
     * chained expression.
     */
    public static class Options {
        private String title;
        /**
         * Default button labels, used unless the caller sets its own.
         */
        private String rightTitle = "确定";
        private String leftTitle = "取消";
        private String content;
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


    /**
     * onRightBtnClick answers the id_ok button and onLeftBtnClick the id_cancel button; each
     * receives the dialog so it can dismiss it.
     */
    public interface OnSelectListener {
        void onRightBtnClick(Dialog dialog);

        void onLeftBtnClick(Dialog dialog);
    }
}
