/*
 * Stores one trail point of a DragonEffect body: position and heading.
 */
package com.obmevik.a.effects;

final class DragonSegment
{

	DragonSegment(DragonEffect dragon)
	{
		owner = dragon;
	}

	float x;
	float y;
	float angle;
    final DragonEffect owner; 
}
