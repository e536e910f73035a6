package com.galvedor.base;

import android.view.View;

/**
 * Drawer操作
 */
public interface DrawerOption {
    /**
     * 打开Drawer抽屉
     *
     * @param gravity 侧滑方向
     */
    void openDrawer(int gravity);

    /**
     * 关闭Drawer抽屉
     */
    void closeDrawer();

    /**
     * 如果还想自己在Drawer里面添加自己的view，可以调用此方法
     */
    void addDrawer(View view);
}
