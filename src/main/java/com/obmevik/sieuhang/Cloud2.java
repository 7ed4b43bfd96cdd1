/*
 * Animates one decorative cloud sprite on the menu backdrop: each update tick either waits while
 * drifting right, or eases toward a randomly chosen x target, and draw paints it with the owning
 * menu's cloudImage. Mode 0 counts waitTimer down and then picks a target; mode 1 accelerates
 * toward it and falls back to mode 0 with a fresh 5 to 19 tick wait once it reaches it.
 */
package com.obmevik.sieuhang;

final class Cloud2
{

    float posX;
    float posY;
    int kind;
    int mode;
    int waitTimer;
    float targetX;
    float speed;
    final MainMenu owner;

    Cloud2(MainMenu menu, float y, int type)
    {
        owner = menu;
        posX = 240F;
        posY = y;
        kind = type;
        mode = 0;
        waitTimer = 0;
    }

    final void update()
    {
        switch (mode)
        {
        case 0:
            posX += 3F;
            waitTimer--;
            if (waitTimer <= 0)
            {
                // nextInt can be negative, so the remainder is -1, 0 or 1 and only 0 heads right;
                // with posX 240 and nextFloat 0.5, right gives 415, clamped to 330, and left gives
                // 65.
                if (GameManager.random.nextInt() % 2 == 0)
                {
                    targetX = posX + 250F * GameManager.random.nextFloat() + 50F;
                    if (targetX > 330F)
                    {
                        targetX = 330F;
                    }
                } else
                {
                targetX = posX - 250F * GameManager.random.nextFloat() - 50F;
                if (targetX < 50F)
                {
                    targetX = 50F;
                }
                }
                speed = 3F;
                mode = 1;
            }
            break;

        case 1:
            if (posX < targetX)
            {
                posX += speed;
                // Moving right, speed grows by 1 per tick up to 10 while the target is more than
                // 40 away, then drops back toward 3 to slow the approach.
                if (posX < targetX - 40F)
                {
                    if (speed < 10F)
                    {
                        speed++;
                    }
                } else
                if (speed > 3F)
                {
                    speed--;
                }
                if (posX > targetX)
                {
                    posX = targetX;
                    mode = 0;
                    waitTimer = (int) (GameManager.random.nextFloat() * 15F + 5F);
                }
            } else
            {
            posX += speed;
            // Moving left, speed starts at 3 and falls by 1 per tick toward -10 while far away,
            // then rises back toward -1 near the target.
            if (posX > targetX + 40F)
            {
                if (speed > -10F)
                {
                    speed--;
                }
            } else
            if (speed < -1F)
            {
                speed++;
            }
            if (posX < targetX)
            {
                posX = targetX;
                mode = 0;
                waitTimer = (int) (GameManager.random.nextFloat() * 15F + 5F);
            }
            }
            break;
        }
    }

    final void draw(int alpha)
    {
        // The low byte carries the alpha, so the same tint fades with the menu; kinds other than 1
        // and 2 draw nothing.
        int color = 0xffffff00 | alpha;
        if (kind == 1)
        {
            SpriteUtil.drawSprite(owner.cloudImage, posX - 12F, posY - 11F, color);
        } else
        if (kind == 2)
        {
            SpriteUtil.drawSpriteOffset(owner.cloudImage, posX - 11F, posY, 11, color);
        }
    }
}
