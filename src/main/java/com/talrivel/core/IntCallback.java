package com.talrivel.core;

public interface IntCallback {
    void onSelected(int value);
}
