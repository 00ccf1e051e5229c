package com.bigkoo.pickerview.listener;

/**
 * Stand-in for Android-PickerView 3.x's dismiss listener (that API line is served by no registry), written from the
 * app's calls: told when a picker closes, with the picker.
 */
public interface OnDismissListener {
    void onDismiss(Object o);
}
