/*
 * A centred progress dialog that back presses and outside touches cannot close. It shows a
 * SnailProcess bar and a caption. The caption text must be given through setText before the first
 * show, because it is copied into the view once, when the content is built. setMax and setValue go
 * straight to the bar, which exists only after that first show.
 */
package com.fenrivan.view.dialog;

import android.content.Context;
import android.widget.TextView;

import com.fenrivan.customviews.R;
import com.fenrivan.view.SnailProcess;

/**
 * 进度对话框
 */
public class ProcessDialog extends BaseDialog {

    private SnailProcess snailProcess;

    private TextView textView;

    private String title;

    @Override
    protected void init() {
        setCanNotAutoClose();
    }

    public ProcessDialog(Context context) {
        super(context);
    }

    @Override
    protected AnimType onShowAnim() {
        return AnimType.Alert;
    }

    @Override
    protected void onCreateContentView() {
        setContentView(R.layout.process_layout_bar);
        snailProcess = (SnailProcess) findViewById(R.id.id_snail_process);
        textView = (TextView) findViewById(R.id.id_text_view);
        textView.setText(this.title);
    }

    /**
     * 设置最大值
     *
     * @param max 最大值
     */
    public void setMax(int max) {
        // Only valid after the first show, once snailProcess has been looked up.
        snailProcess.setMax(max);
    }

    /**
     * 设置当前值
     *
     * @param value 当前值
     */
    public void setValue(int value) {
        snailProcess.setValue(value);
    }


    /**
     * 显示文本
     *
     * @param text 文本
     */
    public void setText(String text) {
        // Only stored here. It reaches the screen when onCreateContentView runs, on the first
        // show.
        title = text;
    }
}
