/* Stand-in for the gamepad service's key event. */
package com.ngds.pad;

public class PadKeyEvent {
}
