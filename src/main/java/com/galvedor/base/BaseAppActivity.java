package com.galvedor.base;

import android.support.v7.app.AppCompatActivity;

/**
 * 基础Activity：不承载Fragment的单页（通知消息、账户预览、详情等）继承它。
 */
public class BaseAppActivity extends AppCompatActivity {
}
