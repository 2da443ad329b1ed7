/*
 * Implements FrameTimer with start, finish and print all left empty.
 */
package com.tornelix.pigment.features.editor.util;

public final class NoopFrameTimer implements FrameTimer {
	@Override public void start() {

	}

	@Override public void finish() {

	}

	@Override public void print() {

	}
}
