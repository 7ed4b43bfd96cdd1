package com.obmevik.graphics.boss;

public final class GameConfig {
    /** Kills in one stage (Player.scrollOffset) that earn the result screen's first star. */
    public static int starThreshold = 20;
}
