/*
 * Keeps LifeCycle listeners so they can be added and removed.
 */
package com.fenrivan.framework.iface;

public interface LifeCycleManager {
    LifeCycle registerLifeCycle(LifeCycle lifeCycle);

    void unregisterLifeCycle(LifeCycle lifeCycle);
}
