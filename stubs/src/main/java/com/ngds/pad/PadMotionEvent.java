/* Stand-in for the gamepad service's stick event. */
package com.ngds.pad;

public class PadMotionEvent {
}
