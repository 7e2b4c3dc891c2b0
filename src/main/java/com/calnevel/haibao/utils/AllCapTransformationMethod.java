/*
 * Swaps each ASCII lower-case letter for its capital only when the text is drawn, while the stored
 * text keeps what was typed.
 */
package com.calnevel.haibao.utils;

import android.text.method.ReplacementTransformationMethod;

/** shows the text typed in capitals */
public class AllCapTransformationMethod extends ReplacementTransformationMethod {

	/**
	 * Paired index by index with UPPER.
	 */
	private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
	private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

	@Override
	protected char[] getOriginal() {
		return LOWER;
	}

	@Override
	protected char[] getReplacement() {
		return UPPER;
	}
}
