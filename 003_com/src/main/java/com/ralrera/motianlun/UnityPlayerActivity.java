/*
 * Empty subclass that inherits all Unity hosting, SDK and pad handling from
 * UnityPlayerNativeActivity.
 */
package com.ralrera.motianlun;

public class UnityPlayerActivity extends UnityPlayerNativeActivity 
{}
