/*
 * Android activity hosting the Capacitor web bridge, with no added behavior.
 */
package it.calvitec.perugia.access;

import com.getcapacitor.BridgeActivity;

/**
 * Declares no overrides, so BridgeActivity's default behavior runs unchanged.
 */
public class MainActivity extends BridgeActivity {
}
