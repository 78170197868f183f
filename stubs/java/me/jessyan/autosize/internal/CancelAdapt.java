// Stand-in for AutoSize (me.jessyan.autosize): small working replacement, called members only.
package me.jessyan.autosize.internal;

/**
 * Marks an activity or fragment whose screen is left unadapted.
 */
public interface CancelAdapt {
}
