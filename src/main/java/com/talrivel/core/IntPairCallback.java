package com.talrivel.core;

public interface IntPairCallback {
    void onUpdate(int remaining, int total);
}
