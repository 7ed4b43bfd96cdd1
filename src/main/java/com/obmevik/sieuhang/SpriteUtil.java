/*
 * Collects static helpers around the Renderer singleton. They cover a bounded random integer, thin
 * wrappers that map position, offset, scale and flip onto drawImage, and number drawing from a
 * strip image of ten equal digit cells ordered 0 to 9. They also read every integer from a text
 * asset. The number helpers build on one another: drawDigitsLeft draws digits leftward from x,
 * while drawNumberEnd and drawNumberCentered shift x by the width digitsWidth measures, so the
 * digits start at or centre on x.
 */
package com.obmevik.sieuhang;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.talrivel.core.AdManager;
import com.obmevik.graphics.ImageRegion;
import com.obmevik.graphics.Renderer;

import java.io.IOException;
import java.io.InputStream;

public final class SpriteUtil {

   public static int randomInt(int min, int max) {
      // Returns min to max-1, because the absolute remainder is 0..range-1. For example,
      // randomInt(0, 7) gives 0..6 and randomInt(-3, 1) gives -3..0. Equal bounds make the
      // remainder divide by zero and throw ArithmeticException.
      return Math.abs(GameManager.random.nextInt() % (max - min)) + min;
   }

   public static void drawSpriteEx(ImageRegion image, float x, float y, float flags,
         float offsetX, float offsetY, float scaleX, float scaleY, int color) {
      // flags is truncated to int and passed in the argument slot that drawSpriteFull calls angle.
      Renderer.getInstance().drawImage(image, x, y, offsetX, offsetY, scaleX, scaleY, (int)flags, color);
   }

   public static void drawSpriteScaled(ImageRegion image, float x, float y, float srcX, float srcY,
         float srcW, float srcH, int color) {
      Renderer.getInstance().drawImageScaled(image, srcX, srcY, srcW, srcH, x, y, 0.0F, 0.0F, 1.0F, 1.0F, color);
   }

   public static void drawSpriteTinted(ImageRegion image, float x, float y, float flags,
         float offsetX, float offsetY, int color) {
      Renderer.getInstance().drawImage(image, x, y, offsetX, offsetY, 1.0F, 1.0F, (int)flags, color);
   }

   public static void drawSpriteSized(ImageRegion image, float x, float y, float width, float height, int color) {
      // The scale factors stretch the image to exactly width x height; a 64-wide image drawn at
      // width 32 gets scale 0.5.
      Renderer.getInstance().drawImage(image, x, y, 0.0F, 0.0F,
            width / image.size.width, height / image.size.height, 0, color);
   }

   public static void drawSprite(ImageRegion image, float x, float y, int color) {
      Renderer.getInstance().drawImage(image, x, y, 0.0F, 0.0F, 1.0F, 1.0F, 0, color);
   }

   public static void drawSpriteOffset(ImageRegion image, float x, float y, int offsetY, int color) {
      // A y scale of -1 flips the image vertically, and offsetY shifts where it is placed.
      Renderer.getInstance().drawImage(image, x, y + offsetY, 0.0F, 0.0F, 1.0F, -1.0F, 0, color);
   }

   /**
    * Draws exactly digits cells, right to left, ending at x and padding with zeros. For example, 7
    * with digits 2 draws 07, and any higher digits beyond the count are dropped.
    */
   public static void drawNumber(ImageRegion image, float x, float y, int value, int digits, int color) {
      int digitWidth = (int)(image.size.width / 10.0F);
      int digitHeight = (int)image.size.height;

      for (int i = 0; i < digits; i++) {
         // The source range starts at the cell for value % 10; the value passed as srcW is that
         // cell's left edge plus one cell width.
         drawSpriteScaled(image, x - (float)(digitWidth + 0) * i - (float)(digitWidth + 0), y,
               (float)(value % 10 * digitWidth), 0.0F,
               (float)(value % 10 * digitWidth + digitWidth), digitHeight, color);
         value /= 10;
      }
   }

   /**
    * Extract all integers from a text asset file.
    * Handles positive and negative integers.
    */
   public static int[] loadIntsFromAsset(String assetPath, Context context) {
      AssetManager assets = context.getResources().getAssets();

      try {
         InputStream inputStream = AdManager.openAsset(assets, assetPath);
         // The buffer is sized from available() and filled by one read.
         byte[] buffer = new byte[inputStream.available()];
         inputStream.read(buffer);
         inputStream.close();

         // First pass: count numbers
         int count = 0;
         // The first pass counts runs of digits, so the array is sized before parsing.
         boolean inNumber = false;
         for (int i = 0; i < buffer.length; i++) {
            if (!inNumber) {
               if (buffer[i] >= '0' && buffer[i] <= '9') {
                  inNumber = true;
                  count++;
               }
            } else if (buffer[i] < '0' || buffer[i] > '9') {
               inNumber = false;
            }
         }

         Log.d("=== ret = new int[n]  ===", "  " + count);
         int[] result = new int[count];
         int resultIdx = 0;

         // Second pass: parse numbers with sign handling
         int number = 0;
         boolean parsing = false;
         boolean negative = false;

         for (int i = 0; i < buffer.length; i++) {
            // A '-' counts as a sign only when a digit follows it directly. For example, "-12 3-4"
            // yields -12, 3 and 4, because a '-' right after a digit just ends the number.
            if (!parsing) {
               if (buffer[i] >= '0' && buffer[i] <= '9') {
                  number = buffer[i] - '0';
                  parsing = true;
                  negative = false;
               } else if (buffer[i] == '-' && i + 1 < buffer.length && buffer[i + 1] >= '0' && buffer[i + 1] <= '9') {
                  parsing = true;
                  negative = true;
                  number = 0;
               }
            } else if (buffer[i] >= '0' && buffer[i] <= '9') {
               number = number * 10 + buffer[i] - '0';
            } else {
               result[resultIdx] = number;
               if (negative) result[resultIdx] *= -1;
               resultIdx++;
               parsing = false;
            }
         }
         // Handle last number if still parsing
         if (parsing) {
            // Stores a number that runs to the end of the buffer without a trailing separator.
            result[resultIdx] = number;
            if (negative) result[resultIdx] *= -1;
         }

         return result;
      } catch (IOException e) {
         // Any IOException while opening or reading yields null rather than an array.
         return null;
      }
   }

   // === Offset and scale variants ===

   public static void drawSpriteFull(ImageRegion image, float x, float y, float offsetX,
         float offsetY, float scaleX, float scaleY, float angle, int color) {
      Renderer.getInstance().drawImage(image, x, y, offsetX, offsetY, scaleX, scaleY, (int)angle, color);
   }

   public static void drawSpriteBlend(ImageRegion image, float x, float y, float offsetX,
         float offsetY, float scaleX, float scaleY, int color) {
      Renderer.getInstance().drawImage(image, x, y, offsetX, offsetY, scaleX, scaleY, 0, color);
   }

   public static void drawSpriteMirrorRight(ImageRegion image, float x, float y, int color) {
      // Shifting x by the image width while the x scale is -1 mirrors the image horizontally.
      Renderer.getInstance().drawImage(image, x + image.size.width, y, 0.0F, 0.0F, -1.0F, 1.0F, 0, color);
   }

   public static void drawSpriteMirrorOffset(ImageRegion image, float x, float y, int offsetX, int color) {
      // Applies the same horizontal mirror, shifted by a caller-chosen offsetX instead of the
      // image width.
      Renderer.getInstance().drawImage(image, x + offsetX, y, 0.0F, 0.0F, -1.0F, 1.0F, 0, color);
   }

   // === Digit rendering ===

   public static void drawDigitsLeft(ImageRegion image, float x, float y, int value, int color) {
      float digitWidth = image.size.width / 10.0F;
      float digitHeight = image.size.height;
      int position = 0;

      // The do-while draws at least one digit, so 0 shows as a single 0. Digit n from the right
      // ends at x - n*cellWidth, which makes x the right edge.
      do {
         drawSpriteScaled(image, x - (float)position * (digitWidth + 0.0F) - (digitWidth + 0.0F), y,
               digitWidth * (value % 10), 0.0F, digitWidth + value % 10 * digitWidth, digitHeight, color);
         value /= 10;
         position++;
      } while (value > 0);
   }

   private static float digitsWidth(ImageRegion image, int value) {
      int digitCount = 0;
      float digitWidth = image.size.width / 10.0F;
      int temp = value;

      do {
         digitCount++;
         temp /= 10;
      } while (temp > 0);

      // The digit count times one cell; for example, 345 on a 200-wide strip is 3 * 20 = 60.
      return digitCount > 0 ? digitCount * (digitWidth + 0.0F) : digitWidth + 0.0F;
   }

   public static void drawNumberEnd(ImageRegion image, float x, float y, int value, int color) {
      // Shifting x right by the full width makes the digits start at x.
      drawDigitsLeft(image, x + digitsWidth(image, value), y, value, color);
   }

   public static void drawNumberCentered(ImageRegion image, float x, float y, int value, int color) {
      // Shifting by half the width centres the digits on x.
      drawDigitsLeft(image, x + digitsWidth(image, value) / 2.0F, y, value, color);
   }
}
