package com.galvedor.base;

import android.support.v7.app.AppCompatActivity;

/**
 * 基础Activity：承载Fragment的页面（主页、注册、资金记录、个人信息）都继承它。
 */
public class BaseActivity extends AppCompatActivity {
}
