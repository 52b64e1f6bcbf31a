/*
 * Hosts the game engine's view and relays Android lifecycle events to the current platform
 * channel. onCreate hands the activity to Utils, fills the window with a Cocos2dxGLSurfaceView,
 * then tells the channel. Every other override calls super first and forwards afterwards. The
 * channel is fetched through PlatformAndroid.sharePlatform() on each callback instead of being
 * held. Replacing the shared platform later, as the tests do through its static field, therefore
 * redirects all following callbacks.
 */
package com.tencent.tmgp.xianxia.jtlm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.td.PlatformAndroid;
import com.td.Utils;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * 游戏入口：显示引擎视图，并把生命周期转给当前渠道
 */
public class GameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setActivity(this);
        setContentView(new Cocos2dxGLSurfaceView(this));
        PlatformAndroid.sharePlatform().activityCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        PlatformAndroid.sharePlatform().activityStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        PlatformAndroid.sharePlatform().activityRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PlatformAndroid.sharePlatform().activityResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PlatformAndroid.sharePlatform().activityPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        PlatformAndroid.sharePlatform().activityStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PlatformAndroid.sharePlatform().activityDestory(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the intent is forwarded here, not the activity.
        PlatformAndroid.sharePlatform().activityOnNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three result values pass through unchanged.
        PlatformAndroid.sharePlatform().activityResult(requestCode, resultCode, data);
    }
}
