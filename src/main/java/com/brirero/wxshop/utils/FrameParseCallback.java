/*
 * Runs on the main thread after parsing and hands the parsed frames to the parser's task to start
 * playback, if a task is set.
 */
package com.brirero.wxshop.utils;

import java.util.ArrayList;

final class FrameParseCallback implements Runnable {
	private ArrayList frames;
	private FrameParser parser;

	FrameParseCallback(FrameParser inParser, ArrayList parseResult) {
		parser = inParser;
		frames = parseResult;
	}
	
	@Override
	public final void run() {
		if (parser.listener != null) {
			parser.listener.playFrames(frames);
		}
	}
}
