/*
 * Subclasses the shared main activity unchanged, so this lite package exposes identical behaviour.
 */
package com.calrinor.mmp.lite;

public class MainActivity extends com.calrinor.mmp.MainActivity {}
