/* Stand-in for the channel SDK's registry of the game's callbacks and screen settings. This channel has no exit dialog of its own. */
package com.icefoxuc;

import com.icefoxuc.notifier.ExitNotifier;
import com.icefoxuc.notifier.InitNotifier;
import com.icefoxuc.notifier.LoginNotifier;
import com.icefoxuc.notifier.LogoutNotifier;
import com.icefoxuc.notifier.PayNotifier;
import com.icefoxuc.notifier.SwitchAccountNotifier;

public class Platform {
    private static final Platform instance = new Platform();
    InitNotifier initNotifier;
    LoginNotifier loginNotifier;
    LogoutNotifier logoutNotifier;
    SwitchAccountNotifier switchAccountNotifier;
    PayNotifier payNotifier;
    ExitNotifier exitNotifier;
    boolean landscape;

    public static Platform getInstance() {
        return instance;
    }

    public Platform setInitNotifier(InitNotifier n) { initNotifier = n; return this; }
    public Platform setLoginNotifier(LoginNotifier n) { loginNotifier = n; return this; }
    public Platform setLogoutNotifier(LogoutNotifier n) { logoutNotifier = n; return this; }
    public Platform setSwitchAccountNotifier(SwitchAccountNotifier n) { switchAccountNotifier = n; return this; }
    public Platform setPayNotifier(PayNotifier n) { payNotifier = n; return this; }
    public Platform setExitNotifier(ExitNotifier n) { exitNotifier = n; return this; }
    public Platform setIsLandScape(boolean landscape) { this.landscape = landscape; return this; }

    public boolean isShowExitDialog() {
        return false;
    }
}
