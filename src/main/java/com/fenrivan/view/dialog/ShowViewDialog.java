/*
 * Builds a dialog with a title, an arbitrary content view and cancel/OK buttons, all described by
 * an Options object. setOptions must be called before the content view is created, because
 * onCreateContentView reads the options without a null check. Either cancel button reports
 * onLeftBtnClick, and OK reports onRightBtnClick, to a ConfirmDialog.OnSelectListener, passing
 * this dialog. A listener that is still null at click time makes the click do nothing.
 */
package com.fenrivan.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrivan.customviews.R;

public class ShowViewDialog extends BaseDialog implements View.OnClickListener {
    private Options options;
    private ConfirmDialog.OnSelectListener onSelectListener;

    public ShowViewDialog(Context context) {
        super(context);
    }


    @Override
    protected void init() {

    }

    @Override
    protected AnimType onShowAnim() {
        return AnimType.Alert;
    }

    @Override
    protected void onCreateContentView() {
        setContentView(R.layout.dialog_show_view);
        TextView title = (TextView) findViewById(R.id.title);
        LinearLayout idContent = (LinearLayout) findViewById(R.id.id_content);
        TextView idCancel = (TextView) findViewById(R.id.id_cancel);
        TextView idOk = (TextView) findViewById(R.id.id_ok);
        TextView idBigCancel = (TextView) findViewById(R.id.id_big_cancel);
        // With onBtn true the sub_btn view is hidden and only the big cancel button shows; with
        // false the big cancel button is hidden instead. Both cancel buttons get the left title
        // and a click handler either way.
        if(options.isOnBtn()){
            findViewById(R.id.sub_btn).setVisibility(View.GONE);
        }else{
            idBigCancel.setVisibility(View.GONE);
        }
        idBigCancel.setText(options.getLeftTitle());
        idCancel.setText(options.getLeftTitle());
        idOk.setText(options.getRightTitle());
        title.setText(options.getTitle());

        // A View can have only one parent, so the same content view cannot be added to a second
        // dialog while it is still attached to the first.
        idContent.addView(options.content);
        // Both cancel buttons send the same onLeftBtnClick, so the listener does not need to know
        // which layout is shown.
        idCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectListener != null) {
                    onSelectListener.onLeftBtnClick(ShowViewDialog.this);
                }
            }
        });
        idBigCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectListener != null) {
                    onSelectListener.onLeftBtnClick(ShowViewDialog.this);
                }
            }
        });
        // OK goes through this dialog's own onClick, which sends onRightBtnClick.
        idOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (onSelectListener != null) {
            onSelectListener.onRightBtnClick(this);
        }
    }

    /**
     * Returns this so it can be chained with setOptions.
     */
    public ShowViewDialog setOnSelectListener(ConfirmDialog.OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
        return this;
    }

    public ShowViewDialog setOptions(Options options) {
        this.options = options;
        return this;
    }

    /**
     * Its setters return this, so options can be built in one chain before being passed to
     * setOptions.
     */
    public static class Options {
        private String title;
        /**
         * These default labels apply unless setRightTitle or setLeftTitle replaces them. leftTitle
         * labels both cancel buttons.
         */
        private String rightTitle = "确定";
        private String leftTitle = "取消";
        /**
         * Selects the single big-button layout; false by default.
         */
        private boolean onBtn;
        private View content;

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

        public View getContent() {
            return content;
        }

        public Options setContent(View content) {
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
