/*
 * Persists game progress in one app file: save writes the static fields and the shop, hero, hangar
 * and high-score arrays in a fixed order through DataOutputStream, and load reads them back in
 * exactly that order into the same statics. Any exception while loading resets everything to
 * starting values and then saves, so a missing or unreadable file yields a fresh save. The record
 * has no header or length fields, so its layout follows the current array lengths.
 */
package com.obmevik.sieuhang;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class GameSave {

	/**
	 * Name passed to both openFileInput and openFileOutput; changing it leaves existing saves
	 * unread.
	 */
	public static String fileName = "flashplaneData";
	public static boolean isBuy = true;
	public static int burstCount = 0;
	public static int tutorialStep = 0;
	public static int progress = 0;

	public static void load() {
		try {
			InputStream in = MID.instance.openFileInput(fileName);
			// The whole file is read into memory in one buffer sized by available().
			byte[] ba = new byte[in.available()];
			in.read(ba);
			in.close();
			ByteArrayInputStream bain = new ByteArrayInputStream(ba);
			DataInputStream din = new DataInputStream(bain);
			// Read order must match save field for field, or every later value shifts.
			tutorialStep = din.readInt();
			progress = din.readInt();
			isBuy = din.readBoolean();
			burstCount = din.readInt();
			Player.coins = din.readInt();
			// Loop counts come from the live arrays, not from the file, so resizing any array
			// changes how many values are read; a file that ends early throws and falls into the
			// reset below.
			for (int i = 0; i < ShopMenu.levels.length; i++) {
				ShopMenu.levels[i] = din.readInt();
			}
			for (int i = 0; i < HeroWheel.heroLevels.length; i++) {
				HeroWheel.heroLevels[i] = din.readInt();
			}
			for (int i = 0; i < HangarScreen.planeUnlocked.length; i++) {
				HangarScreen.planeUnlocked[i] = din.readBoolean();
			}

			for (int i = 0; i < ResultScreen2.highScores.length; i++) {
				ResultScreen2.highScores[i][0] = din.readInt();
				ResultScreen2.highScores[i][1] = din.readInt();
				Log.d("******   load   ******", ResultScreen2.highScores[i][0]
						+ "         " + ResultScreen2.highScores[i][1]);

			}

			din.close();
			bain.close();
		} catch (Exception e) {
			// No readable save: reset to defaults and write a fresh file
			tutorialStep = 0;
			progress = 0;
			isBuy = true;
			// After a reset the burst count starts at 3, unlike the field's initial 0.
			burstCount = 3;
			Player.coins = 0;
			for (int i = 0; i < ShopMenu.levels.length; i++) {
				ShopMenu.levels[i] = 0;
			}
			ShopMenu.levels[3] = 3;
			// A fresh 8-slot array replaces the old one, so the next save writes 8 hero levels
			// whatever the previous length was; only hero 0 starts at level 1.
			HeroWheel.heroLevels = new int[8];
			HeroWheel.heroLevels[0] = 1;
			for (int i = 0; i < HangarScreen.planeUnlocked.length; i++) {
				HangarScreen.planeUnlocked[i] = false;
			}
			for (int i = 0; i < ResultScreen2.highScores.length; i++) {
				ResultScreen2.highScores[i][0] = 0;
				ResultScreen2.highScores[i][1] = 0;
			}
			// Writes the defaults so the next load finds a complete record.
			save();
		}
	}

	public static void save() {
		try {
			Log.d("******   save   ******", "begin !");
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			dos.writeInt(tutorialStep);
			dos.writeInt(progress);
			Log.d("******   save   ******", tutorialStep + "    tutorialStep     ");
			dos.writeBoolean(isBuy);
			Log.d("******   save   ******", isBuy + "       isBuy  ");
			dos.writeInt(burstCount);
			Log.d("******   save   ******", burstCount + "      burstCount   ");
			// Narrowed to int here; load reads it back with readInt.
			dos.writeInt((int) Player.coins);
			Log.d("******   save   ******", Player.coins + "    Player.coins     ");
			for (int i = 0; i < ShopMenu.levels.length; i++) {
				dos.writeInt(ShopMenu.levels[i]);
				Log.d("******   save   ******", ShopMenu.levels[i]
						+ "         ");
			}
			for (int i = 0; i < HeroWheel.heroLevels.length; i++) {
				dos.writeInt(HeroWheel.heroLevels[i]);
				Log.d("******   save   ******", HeroWheel.heroLevels[i]
						+ "         ");
			}
			for (int i = 0; i < HangarScreen.planeUnlocked.length; i++) {
				dos.writeBoolean(HangarScreen.planeUnlocked[i]);
				Log.d("******   save   ******", HangarScreen.planeUnlocked[i]
						+ "         ");
			}
			for (int i = 0; i < ResultScreen2.highScores.length; i++) {
				dos.writeInt(ResultScreen2.highScores[i][0]);
				dos.writeInt(ResultScreen2.highScores[i][1]);
				Log.d("******   save   ******", ResultScreen2.highScores[i][0]
						+ "         " + ResultScreen2.highScores[i][1]);

			}
		// The flush comes before the bytes are taken, and the file is then written in a single
		// call with mode 0 (Context.MODE_PRIVATE, which replaces the old file).
		dos.flush();
		byte[] ba  = baos.toByteArray();
		dos.close();
		baos.close();
		try (OutputStream os = MID.instance.openFileOutput(fileName,0)) {
			os.write(ba);
		}
		} catch (Exception e) {
			Log.d("******   save   ******", "********* worng  *****");
		}
	}
}
