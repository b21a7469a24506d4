package com.brivavan.common;

import android.graphics.Bitmap;
import android.text.Spanned;

public class GameBean {
	public static final int NO_CHECK = 0;
	public static final int CHECK_PACKAGE = 1;
	
	public static final int NOT_GET = 0;
	public static final int GETTED = 1;
	
	public Spanned name;
	public Spanned descript;
	public String url;
	public Bitmap icon;
	public int value;
	public int points;
	public int checkStyle;
}
