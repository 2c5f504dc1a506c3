/*
 * Stand-in for the cocos2d-x game engine's activity, which is not rebuilt here. It is a plain
 * Activity so that SanGuo can start under its host; the engine's rendering and native calls are
 * left out.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
}
