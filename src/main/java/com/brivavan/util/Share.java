/*
 * Builds an ACTION_SEND intent with a PNG attachment given as a file URI, plus a subject, body
 * text and one recipient address. It then starts a chooser so the user picks the app that sends
 * it.
 */
package com.brivavan.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class Share {
	/**
	 * Sends the picture with the text through the chooser titled chooserTitle.
	 */
	public static void sharePic(Context ctx, File pic, String chooserTitle, String subject, String text, String email) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/png");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(pic));
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] { email });
		ctx.startActivity(Intent.createChooser(intent, chooserTitle));
	}
}
