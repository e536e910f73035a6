package com.fenrivan.framework.fragment;

/**
 * Posted by BaseFragment: type 1 = pause, 2 = resume, 3 = destroy.
 */
public class FragmentLifeEvent {
    private int type;
    private BaseFragment fragment;

    public FragmentLifeEvent(int type, BaseFragment fragment) {
        this.type = type;
        this.fragment = fragment;
    }
}
