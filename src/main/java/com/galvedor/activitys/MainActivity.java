package com.galvedor.activitys;

/**
 * The launcher. NMainActivity already does the main screen's job (bottom menu, "bundle" /
 * "selectedMenu" extras), so the name the other screens start joins it.
 */
public class MainActivity extends NMainActivity {
}
