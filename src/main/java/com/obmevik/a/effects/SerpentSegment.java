/*
 * Stores one trail point of a SerpentEffect body: position and heading.
 */
package com.obmevik.a.effects;

final class SerpentSegment
{

    SerpentSegment(SerpentEffect serpent)
    {
        owner = serpent;
    }

    float x;
    float y;
    float angle;
    final SerpentEffect owner; 
}
