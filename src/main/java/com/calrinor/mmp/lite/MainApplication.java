/*
 * Subclasses the shared application class with an empty body, inheriting all behaviour.
 */
package com.calrinor.mmp.lite;

public class MainApplication extends com.calrinor.mmp.MainApplication {

}
