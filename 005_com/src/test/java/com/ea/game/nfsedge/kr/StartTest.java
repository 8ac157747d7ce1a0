/*
 * One Robolectric test of a plain qh start: the surface view must be an IsisSurfaceView, the
 * engine gets exactly two calls, the channel id is 203 and the Matrix log begins with init.
 */
package com.ea.game.nfsedge.kr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ea.ironmonkey.IsisSurfaceView;
import com.telvafen.eanfs.qh.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import testkit.Screen;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startsTheGameOnTheEngineWithThe360Channel() {
        NFSActivity game = Engine.start("qh");
        Screen.print(game);
        assertTrue(game.findViewById(R.id.surfaceview) instanceof IsisSurfaceView);
        // resolution 0 is sent because no width limit has been saved.
        assertEquals("[breakpad " + game.getFilesDir() + ", resolution 0]", Engine.calls.toString());
        assertEquals("203", NFSActivity.ChannleID);
        assertEquals("init", ShadowLog.getLogsForTag("Matrix").get(0).msg);
    }
}
