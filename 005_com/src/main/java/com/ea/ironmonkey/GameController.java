/*
 * Tracks one game controller's input as bit flags and filtered axis values. processEvent fills the
 * current analog State from a MotionEvent and zeroes small readings. getDpadState turns the hat
 * axes into direction flags, and getKeyCode maps Android key codes to the same button flag set.
 * updateState copies the current axes and D-pad flags into the previous slots so callers can
 * compare the two to detect changes. It must run before the next event overwrites the current
 * values. Button and axis flags are separate masks that reuse the same bit positions.
 */
package com.ea.ironmonkey;

import android.view.KeyEvent;
import android.view.MotionEvent;

public class GameController
{
	private static final String TAG = "IM::GameController";
	
    /**
     * Returns a single-bit mask, e.g. BIT(12) = 4096 for BUTTON_A, so several buttons can be OR-ed
     * into one int.
     */
    private static final int BIT(int bit) {
        return (1<<bit);
    }
    
    // Common controller buttons
    public static final int BUTTON_DPAD_UP          	= BIT(0);
    public static final int BUTTON_DPAD_DOWN      		= BIT(1);
    public static final int BUTTON_DPAD_LEFT     		= BIT(2);
    public static final int BUTTON_DPAD_RIGHT         	= BIT(3);
    public static final int BUTTON_START                = BIT(4);
    public static final int BUTTON_BACK                 = BIT(5);
    public static final int BUTTON_LEFT_THUMB           = BIT(6);
    public static final int BUTTON_RIGHT_THUMB          = BIT(7);
    public static final int BUTTON_LEFT_SHOULDER        = BIT(8);
    public static final int BUTTON_RIGHT_SHOULDER       = BIT(9);

    public static final int BUTTON_A                    = BIT(12);
    public static final int BUTTON_B                    = BIT(13);
    public static final int BUTTON_X                    = BIT(14);
    public static final int BUTTON_Y                    = BIT(15);

    // Common controller axises
    public static final int AXIS_X                      = BIT(0);
    public static final int AXIS_Y                      = BIT(1);
    public static final int AXIS_Z                      = BIT(2);
    public static final int AXIS_RZ                     = BIT(3);
    public static final int AXIS_LTRIGGER               = BIT(4);
    public static final int AXIS_RTRIGGER               = BIT(5);

    
    /**
     * filterDeadZone treats any analog reading whose magnitude is at or below this as zero.
     */
    public static final float DEAD_ZONE               	= 0.05f;

    /**
     * Holds one snapshot of the six filtered analog axes; as an inner class it can only be created
     * through a GameController instance.
     */
    public class State
    {
        public float    axisX;
        public float    axisY;
        public float    axisZ;
        public float    axisRZ;
        public float    axisLTrigger;
        public float    axisRTrigger;
        
    }

    private int 		        m_ControllerIndex;
    private State       		m_CurrentState;
    private State       		m_PreviousState;
    /**
     * D-pad flags from the last getDpadState call, or 0 until one is made.
     */
    private int 	            m_CurrentDpadState 	        = 0;
    private int 	            m_PreviousDpadState         = 0;

    public GameController(int index)
    {
        m_ControllerIndex = index;
        m_CurrentState = new State();
        m_PreviousState = new State();
    }

    /**
     * Only the current State is overwritten; the previous one changes only in updateState.
     */
    public void processEvent(MotionEvent event)
    {
        m_CurrentState.axisX         = filterDeadZone(event.getAxisValue(MotionEvent.AXIS_X));
        m_CurrentState.axisY         = filterDeadZone(event.getAxisValue(MotionEvent.AXIS_Y));
        m_CurrentState.axisZ         = filterDeadZone(event.getAxisValue(MotionEvent.AXIS_Z));
        m_CurrentState.axisRZ        = filterDeadZone(event.getAxisValue(MotionEvent.AXIS_RZ));
        m_CurrentState.axisLTrigger  = filterDeadZone(event.getAxisValue(MotionEvent.AXIS_LTRIGGER));
        m_CurrentState.axisRTrigger  = filterDeadZone(event.getAxisValue(MotionEvent.AXIS_RTRIGGER));
    }
    
    /**
     * Uses its own 0.5 threshold on the hat axes and records the result as the current D-pad
     * state. Left/right are mutually exclusive, as are up/down, but one of each may combine: hatX
     * -1 and hatY 1 give LEFT | DOWN = 4 | 2 = 6.
     */
    public int getDpadState(MotionEvent event)
    {
        final float AXIS_DEAD_ZONE = 0.5f;
    	
        float hatX = event.getAxisValue(MotionEvent.AXIS_HAT_X);
        float hatY = event.getAxisValue(MotionEvent.AXIS_HAT_Y);
        
        int dpadState = 0;
        
        if (hatX < -AXIS_DEAD_ZONE)	dpadState = BUTTON_DPAD_LEFT;
        else if (hatX > AXIS_DEAD_ZONE) dpadState = BUTTON_DPAD_RIGHT;
        
        if (hatY < -AXIS_DEAD_ZONE) dpadState = dpadState | BUTTON_DPAD_UP;
        else if (hatY > AXIS_DEAD_ZONE) dpadState = dpadState | BUTTON_DPAD_DOWN;
        
        m_CurrentDpadState = dpadState;
        return dpadState;
    }
    
    public int getPreviousDpadState()
    {
    	return m_PreviousDpadState;
    }
    
    /**
     * Returns 0 for any key code without a mapping, so callers can treat 0 as not a controller
     * button.
     */
    public int getKeyCode(int keyCode)
    {
    	int buttonCode = 0;
    	
    	switch (keyCode)
    	{
    		case KeyEvent.KEYCODE_BUTTON_A:		
    			buttonCode = BUTTON_A; 
    			break;
    			
    		case KeyEvent.KEYCODE_BUTTON_B:		
    			buttonCode = BUTTON_B; 
    			break;
    			
    		case KeyEvent.KEYCODE_BUTTON_X:		
    			buttonCode = BUTTON_X; 
    			break;
    			
    		case KeyEvent.KEYCODE_BUTTON_Y:		
    			buttonCode = BUTTON_Y; 
    			break;
    			
    		case KeyEvent.KEYCODE_BUTTON_L1: 	
    			buttonCode = BUTTON_LEFT_SHOULDER; 
    			break;

    		case KeyEvent.KEYCODE_BUTTON_R1: 	
    			buttonCode = BUTTON_RIGHT_SHOULDER; 
    			break;

    		case KeyEvent.KEYCODE_BUTTON_THUMBL: 
    			buttonCode = BUTTON_LEFT_THUMB; 
    			break;

    		case KeyEvent.KEYCODE_BUTTON_THUMBR: 
    			buttonCode = BUTTON_RIGHT_THUMB; 
    			break;

    		case KeyEvent.KEYCODE_BUTTON_START: 
    			buttonCode = BUTTON_START; 
    			break;

    		case KeyEvent.KEYCODE_BUTTON_SELECT: 
    			buttonCode = BUTTON_BACK; 
    			break;

    		default:
    			 break;
    	}
    	
    	return buttonCode;
    }

    public State getCurrentState()
    {
        return m_CurrentState;
    }

    public State getPreviousState()
    {
        return m_PreviousState;
    }
    
    /**
     * Copies values field by field rather than swapping references, so the two State objects stay
     * distinct and the ones returned by the getters remain valid.
     */
    public void updateState()
    {
        // cache the current state
        m_PreviousState.axisX        = m_CurrentState.axisX;
        m_PreviousState.axisY        = m_CurrentState.axisY;
        m_PreviousState.axisZ        = m_CurrentState.axisZ;
        m_PreviousState.axisRZ       = m_CurrentState.axisRZ;
        m_PreviousState.axisLTrigger = m_CurrentState.axisLTrigger;
        m_PreviousState.axisRTrigger = m_CurrentState.axisRTrigger;
        
        m_PreviousDpadState = m_CurrentDpadState;
    }
    
    /**
     * Keeps a value only when its magnitude exceeds DEAD_ZONE: 0.03 and exactly 0.05 become 0,
     * while -0.3 is kept as -0.3.
     */
    public float filterDeadZone(float value)
    {
    	float filteredValue = 0.0f;

    	if (Math.abs(value) > DEAD_ZONE) filteredValue = value;
    	
    	return filteredValue;
    }
    
    public int getControllerIndex()
    {
    	return m_ControllerIndex;
    }
 }
